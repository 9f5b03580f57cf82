/*
 * Pays to finish a unit's production at once. With no argument the target is the current
 * selection; otherwise it is the menu entity with the given id. attackWithTroops is charged with
 * the unit class's immediate-cost resources and amounts and receives this unit's call string. A
 * skip command is queued on the building queue only when that call returns true.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SkipProductionCommand extends ViewDefinition {

    @Override
    public String getKey() {
        return "SkipProduction";
    }

    public static SkipProductionCommand create() {
        return new SkipProductionCommand().init();
    }

    public final SkipProductionCommand init() {
        self();
        return this;
    }

    @Override
    public void layout(Widget pParent, ArgsHolder args) {

        StaticUnit e;
        BattleScene bs = HudScreen.getInstance().getState();

        if(args.args.length == 0) {
            // With nothing selected the command does nothing; a selection is cast to StaticUnit
            // and must be one.
            if(bs.getSelected() == null) {
                return;
            }
            e = (StaticUnit)bs.getSelected();
        } else {
            int id = StringUtil.parseInt(args.args[0]);
            e = (StaticUnit)bs.getScreen().getMenu().getEntity(id);
        }

        StaticUnitClass b = e.getUnitClass();

        // For example, unit id 42 makes buildCallFor return "SkipProduction(42)", which is passed
        // along as the call for this unit.
        if(GameScreen.getInstance().hud.attackWithTroops(b.productionImmediateCostResources, b.productionImmediateCosts, true, buildCallFor(e), true)) {
            // Fully qualified because the queued command shares this class's simple name.
            BuildingQueue.getInstance().enqueue(com.teltatra.a.j.c.commands.SkipProductionCommand.create(e));
        }
    }

    public static String buildCallFor(StaticUnit e) {
        return StringUtils.concat(StringUtils.concat("SkipProduction(", NumberFormat.format(e.id)), ")");
    }

    /**
     * With no arguments, layout resolves the target from the current selection.
     */
    public static String skipProductionCall() {
        return "SkipProduction()";
    }

}
