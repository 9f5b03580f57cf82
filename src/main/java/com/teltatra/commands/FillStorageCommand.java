/*
 * Fills a storage slot up to a fraction of its capacity in exchange for resource id 21, in two
 * passes. Called with two arguments, layout only shows a dialog with the cost; its confirm action
 * re-runs the command with a third argument of true. The confirmed pass charges the cost through
 * attackWithTroops. It then either queues a FillStorage task whose reply arrives in handle, or
 * adds to the slot directly. The slot field is the state shared between layout and handle.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.spriter.game.quest.system.ComponentBase;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.scene.Registry;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.game.client.combat.replay.ReplayStepper;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.DataTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.hugo.FillStorage;
import com.teltatra.unit.ResourceRef;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class FillStorageCommand extends ViewDefinition implements MessageHandler
{
    /**
     * Set on every layout call and read by handle when a task finishes, so a newer layout call
     * before the reply changes which slot gets credited.
     */
    public int slot;
    
    public static FillStorageCommand create() {
        return new FillStorageCommand().initialize();
    }
    
    public final FillStorageCommand initialize() {
        self();
        return this;
    }
    
    @Override
    public void layout(final Widget widget, final ArgsHolder argsHolder) {
        this.slot = StringUtil.parseInt(argsHolder.args[0]);
        // The fraction of the slot's capacity to fill, such as 0.5 for half.
        final float fraction = StringUtil.parseFloat(argsHolder.args[1]);
        boolean confirm = false;
        // Only a three-argument call can be confirmed; with two arguments the dialog branch runs.
        if (argsHolder.args.length == 3) {
            confirm = StringUtil.parseBool(argsHolder.args[2]);
        }
        if (confirm) {
            final ReplayStepper replayStepper = (ReplayStepper)HudScreen.getInstance().getMenu().eventContext;
            final int entryValue = replayStepper.getEntryValue(this.slot);
            final int entryEnd = replayStepper.getEntryEnd(this.slot);
            // The fill is capped by the free space: with end 1000, value 800 and fraction 0.5,
            // min(200, 500.0) gives 200. The cast truncates any fraction of a unit.
            final int amount = (int)MathUtil.min(entryEnd - entryValue, entryEnd * fraction);
            // scaleValue turns the fill amount into the cost charged in resource id 21 below.
            final int scaleValue = GameScreen.getInstance().scaleValue(this.slot, amount);
            // Only slots 1 and 2 play a sound; other slots fill silently.
            switch (this.slot) {
                case 1: {
                    HudScreen.getInstance().getMenu().getSoundSystem().play(-46701518, true);
                    break;
                }
                case 2: {
                    HudScreen.getInstance().getMenu().getSoundSystem().play(-1427702622, true);
                    break;
                }
            }
            // When attackWithTroops returns false, no fill is requested, but page 43 is still
            // shown below.
            if (GameScreen.getInstance().hud.attackWithTroops(new int[] { 21 }, new int[] { scaleValue }, true, null, true)) {
                final FillStorage fillStorage = FillStorage.create();
                fillStorage.fillStorageResource = this.slot;
                fillStorage.fillStoragePercentage = fraction;
                final Registry saveState = PersistentDataScreen.getInstance().getSaveState();
                // Capacities of the slots found by ids 0 and 1 travel with the request.
                fillStorage.primaryGrindMax = replayStepper.getEntryEnd(saveState.findSlotById(0).id);
                fillStorage.secondaryGrindMax = replayStepper.getEntryEnd(saveState.findSlotById(1).id);
                // delayB of -1 selects the server request; any other value adds 100000000 straight
                // to the slot's store resource with no request.
                if (PlayerOptions.getInstance().delayB == -1) {
                    GameScreen.taskQueue.enqueue(GameScreen.taskQueue.buildAdd(fillStorage).wrapWithListener(this, "FillStorage"));
                }
                else {
                    final BattleScene battleScene = HudScreen.getInstance().getState();
                    battleScene.getScreen().getMenu().eventContext.computeOffset(ComponentBase.getInstance().store.findResource(this.slot), 100000000, 1, false);
                }
            }
            if (!GameScreen.getInstance().hud.isPageActive(43, 0)) {
                GameScreen.getInstance().hud.showPage(43, -1);
            }
        }
        else {
            final ReplayStepper replayStepper = (ReplayStepper)HudScreen.getInstance().getMenu().eventContext;
            final int entryValue = replayStepper.getEntryValue(this.slot);
            final int entryEnd = replayStepper.getEntryEnd(this.slot);
            final int amount = (int)MathUtil.min(entryEnd - entryValue, entryEnd * fraction);
            final int scaleValue = GameScreen.getInstance().scaleValue(this.slot, amount);
            final String confirmText = StringUtils.replace(StringTableAccess.lookupString(-357231506), "%%1", GameScreen.getInstance().hud.getResourceStatus(null, scaleValue, 21, -1));
            // Both texts use the same cost; the body also substitutes the fill amount, recomputed
            // by the same formula, for %%2.
            final String bodyText = StringUtils.replace(StringUtils.replace(StringTableAccess.lookupString(1962405850), "%%1", GameScreen.getInstance().hud.getResourceStatus(null, scaleValue, 21, -1)), "%%2", GameScreen.getInstance().hud.getResourceStatus(null, (int)MathUtil.min(entryEnd - entryValue, entryEnd * fraction), this.slot, -1));
            // The confirm action is describeFill(slot, fraction, true), which re-enters layout on
            // the confirmed branch.
            GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(959402026), bodyText, confirmText, describeFill(this.slot, fraction, true), StringTableAccess.lookupString(1118847158), null, true, 0, false, null);
        }
    }
    
    @Override
    public void handle(final CallbackTask callbackTask) {
        // A task that is not deferred and finished only raises an alert, and nothing is credited.
        if (callbackTask.isDeferredAndFinished()) {
            final int n = ((DataTask)callbackTask.target).values[0];
            // The first value of the task data is the amount granted; only a positive amount is
            // credited to the slot and closes page 43, while zero or less leaves the page open.
            if (n > 0) {
                final ResourceRef slotById = PersistentDataScreen.getInstance().getSaveState().lookup(this.slot);
                final BattleScene battleScene = HudScreen.getInstance().getState();
                battleScene.getScreen().getMenu().eventContext.computeOffset(slotById, n, 1, false);
                GameScreen.getInstance().hud.closeStackPage(GameScreen.getInstance().hud.getPageById(43));
            }
        }
        else {
            GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(-1587469187), StringTableAccess.lookupString(516171593));
        }
    }
    
    @Override
    public String getKey() {
        return "FillStorage";
    }
    
    public static String describeFill(final int slot, final float fraction, final boolean confirm) {
        // For example, describeFill(1, 0.5f, true) builds "FillStorage(1,0.5,true)" when
        // formatFloat and boolToString render the values that way.
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("FillStorage", "("), NumberFormat.format(slot)), ","), StringUtil.formatFloat(fraction)), ","), StringUtil.boolToString(confirm)), ")");
    }
}
