/*
 * Skips the remaining upgrade time of a placed unit, found by id when one argument is given or
 * else taken as the first selected unit. Remaining time is cooldownStart plus the definition's
 * upgrade time minus the current time; if it is zero or less, nothing happens. With an argument,
 * the command charges resource 21 for that time and, on success, dispatches a skip action followed
 * by a completion action. Without one, it pushes a confirmation page whose call, format(e.id),
 * re-enters with the id and so takes the paying branch.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.c.commands.CommandRegistry;
import com.teltatra.a.j.c.commands.CompleteBuildAction;
import com.teltatra.a.j.c.commands.SkipConstructionAction;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SkipUpgradeCommand extends ViewDefinition {

    @Override
    public String getKey() {
        return commandName;
    }

    public static SkipUpgradeCommand create() {
        return new SkipUpgradeCommand().init();
    }

    public final SkipUpgradeCommand init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget pParent, ArgsHolder args) {
        // find the building in question.
        PlacedUnit e;
        if(args.args.length == 1) {
            e = HudScreen.getInstance().getUnits().findById(StringUtil.parseInt(args.args[0]));
        } else {
            // With no arguments, the first world selection is used, so the selection must not be
            // empty.
            e = HudScreen.getInstance().getState().getWorld().selection.get(0);
        }

        if(e!=null) {
            ItemDefinition bt = e.getDef();

            // For example, a start at 1000 s with a 600 s upgrade, checked at 1300 s, leaves 300
            // s.
            double timeRemaining = e.cooldownStart + bt.upgradeTimeInSeconds - TimeOffset.instance.getTime();
            if (timeRemaining > 0) {
                // Any argument count above zero pays right away; the confirmation page is pushed
                // only when there are no arguments.
                if(args.args.length>0) {// pay and skip right away
                    // toCellIndex turns the remaining seconds into a quantity; the id and quantity
                    // arrays are parallel, with one entry each.
                    int[] qty = new int[] {GameScreen.getInstance().toCellIndex(timeRemaining)};
                    int[] id = new int[] {21};
                    if(GameScreen.getInstance().hud.attackWithTroops(id, qty, false, format(e.id), true)) {
                        // The skip is dispatched before the completion action; the completion
                        // casts the unit to StaticUnit.
                        CommandRegistry.getBuildingQueue().dispatch(SkipConstructionAction.create(e, timeRemaining));
                        CommandRegistry.getBuildingQueue().dispatch(CompleteBuildAction.create((StaticUnit)e));
                    } else {
                        // A refused charge sets the shared MultiCommand.aborted flag instead of
                        // dispatching anything.
                        MultiCommand.aborted = true;
                    }
                } else {
                    // The string-table text for the definition's cost id replaces %%1 in the
                    // title.
                    String title = StringUtils.replace(StringTableAccess.lookupString(-61709998),
                            "%%1", StringTableAccess.lookupString(bt.cost)
                    );

                    // %%1 in the message becomes the resource status for the same quantity of
                    // resource 21 that the paying branch charges.
                    String msg = StringUtils.replace(StringTableAccess.lookupString(-357231506),
                            "%%1", GameScreen.getInstance().hud.getResourceStatus(null, GameScreen.getInstance().toCellIndex(timeRemaining), 21, -1));

                    // Confirming runs format(e.id), which passes one argument and so reaches the
                    // paying branch for the same unit.
                    GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(-12253356), title, msg,
                            SkipUpgradeCommand.format(e.id), StringTableAccess.lookupString(1118847158), null, true, 0, false, null);
                }
            }
        }
    }

    /**
     * "SkipUpgrade()" carries no id, so layout falls back to the current selection.
     */
    public static String getCallString() {
        return StringUtils.concat(commandName, "()");
    }

    /**
     * Null until initName runs; getKey, format and getCallString all read it.
     */
    public static String commandName;

    public static void initName() {
        commandName = "SkipUpgrade";
    }

    public static String format(int unitId) {
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(commandName, "("), NumberFormat.format(unitId)), ")");
    }

}
