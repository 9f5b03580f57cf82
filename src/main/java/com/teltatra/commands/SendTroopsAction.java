/*
 * Sends queued troops from one slot to a co-op battle and settles the result when the reply
 * arrives. layout stores slot and count and asks the battle scene to send if that slot is queued,
 * with this object as listener. It always closes page 16. handle acts only on a finished
 * SendCoopTroops task: if the returned value exceeds the region's contribution maximum, it updates
 * that region's display and stops. Otherwise it deletes the sent count, releases the queue, shows
 * a confirmation page and rebuilds the troop bars.
 */
package com.teltatra.commands;

import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.DataTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.hugo.AllianceInvite;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SendTroopsAction extends ViewDefinition implements MessageHandler
{
    public SendTroopsAction()
    {
    }

    public static SendTroopsAction create()
    {
        SendTroopsAction instance;
        instance = new SendTroopsAction();
        instance.init();
        return instance;
    }

    public static String commandName;

    public static void initStatics()
    {
        commandName = "SendTroops";
    }

    /**
     * Example: slot 2 and count 10 give "SendTroops(2,10)", which layout reads back as args[0] and
     * args[1].
     */
    public static String buildKey(int slot, int count)
    {
        String key = commandName;
        key = StringUtils.concat(key, "(");
        key = StringUtils.concat(key, NumberFormat.format(slot));
        key = StringUtils.concat(key, ",");
        key = StringUtils.concat(key, NumberFormat.format(count));
        key = StringUtils.concat(key, ")");
        return key;
    }

    public final SendTroopsAction init()
    {
        self();
        return this;
    }

    /**
     * slot and count are saved by layout and read again in handle; a later layout call replaces
     * them.
     */
    public int slot;
    public int count;

    @Override
    public void layout(Widget owner, ArgsHolder args)
    {
        this.slot = StringUtil.parseInt(args.args[0]);
        this.count = StringUtil.parseInt(args.args[1]);
        BattleScene btlScreen = HudScreen.getInstance().getState();
        // If the slot has no queued troops, nothing is sent and no callback is requested, but page
        // 16 is still closed below.
        if (btlScreen.queuedTroops.contains(this.slot))
        {
            btlScreen.sendCoopTroops(this.slot, this);
            if (GameScreen.getInstance().hud != null && !GameScreen.getInstance().hud.isPageActive(43, 0))
            {
                GameScreen.getInstance().hud.showPage(43, -1);
            }
        }
        GameScreen.getInstance().hud.closeStackPage(GameScreen.getInstance().hud.getPageById(16));
    }

    @Override
    public void handle(CallbackTask msg)
    {
        if (msg.isDeferredAndFinished() && StringUtils.equals(msg.label, "SendCoopTroops"))
        {
            PageStackManager mgr = GameScreen.getInstance().hud;
            int troopCap = mgr.battlePages.combatMenu.regionItems.get(this.slot).getContributionMax();
            // The task's first returned value is compared with the contribution maximum of the
            // region item for the stored slot.
            int addedCap = ((DataTask) msg.target).values[0];
            if (addedCap > troopCap)
            {
                GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(1740404610), StringTableAccess.lookupString(283100752));
                mgr.battlePages.combatMenu.regionItems.get(this.slot).setContribution(addedCap);
                // Progress is the contribution as a truncated percentage of its maximum: 30 of 40
                // gives 0.75 * 100 = 75. The division is in float, so a zero maximum does not
                // throw.
                mgr.battlePages.combatMenu.regionItems.get(this.slot).setContributionProgress((int) (((float) mgr.battlePages.combatMenu.regionItems.get(this.slot).getContribution() / mgr.battlePages.combatMenu.regionItems.get(this.slot).getContributionMax()) * 100.0F));
                // The player's own progress uses the same formula with myContribution and its own
                // maximum.
                mgr.battlePages.combatMenu.regionItems.get(this.slot).setMyContributionProgress((int) (((float) mgr.battlePages.combatMenu.regionItems.get(this.slot).getMyContribution() / mgr.battlePages.combatMenu.regionItems.get(this.slot).getMyContributionMax()) * 100.0F));
                mgr.battlePages.combatMenu.regionItems.get(this.slot).setContributionColour(16776960);
                // Returning here skips the record deletion and the queue release, so the troops
                // stay queued.
                return;
            }
            // The deletion task is queued before the local queue is released and the confirmation
            // page is shown.
            GameScreen.taskQueue.push(AllianceInvite.deleteRecord(GameScreen.taskQueue, this.count));
            HudScreen.getInstance().getState().releaseQueue(this.slot, this.count);
            GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(910765374), StringTableAccess.lookupString(-329828183), StringTableAccess.lookupString(-1827542998), null, null, null, true, 0, false, null);
            // The bars are rebuilt last, so they reflect the released queue.
            GameScreen.getInstance().hud.battlePages.combatMenu.rebuildTroopBars();
        }
    }

    @Override
    public String getKey()
    {
        return commandName;
    }
}// END CLASS SendTroopsAction
