/*
 * Handles TrainMercMenu commands, which carry an embassy id, a unit id and a count change, and
 * also builds that command string. layout looks up the unit in the saved state and the embassy in
 * the battle menu. It then checks capacity with canTrain and either shows an alert or changes that
 * unit's count in the embassy's training queue.
 */
package com.teltatra.commands;

import com.teltatra.engine.ScriptEventContext;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.EmbassyMercAdapter;
import com.teltatra.unit.EmbassyScreen;
import com.teltatra.unit.Unit;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TrainMercMenuCommand extends ViewDefinition {
    public static TrainMercMenuCommand create() {
        return new TrainMercMenuCommand().initialize();
    }

    /**
     * Produces text such as TrainMercMenu(12,5,-1) for embassy 12, unit 5 and delta -1, matching
     * the three arguments that layout reads.
     */
    public static String buildTrainMercCommand(int embassyId, int unitId, int delta) {
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("TrainMercMenu", "("), NumberFormat.format(embassyId)), ","), NumberFormat.format(unitId)), ","), NumberFormat.format(delta)), ")");
    }

    public final TrainMercMenuCommand initialize() {
        self();
        return this;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public void layout(Widget widget, ArgsHolder argsHolder) {
        // All three arguments must be present, and each one is parsed as an integer.
        int embassyId = StringUtil.parseInt(argsHolder.args[0]);
        int unitId = StringUtil.parseInt(argsHolder.args[1]);
        int delta = StringUtil.parseInt(argsHolder.args[2]);
        BattleScene state = HudScreen.getInstance().getState();
        // The unit comes from the saved state and is cast to Unit, so an id of another object type
        // throws ClassCastException.
        Unit unit = (Unit) PersistentDataScreen.getInstance().getSaveState().getUnit(unitId);
        EmbassyMercAdapter wrap = EmbassyMercAdapter.wrap(unit);
        // The embassy is found by id among the battle menu's objects and cast to EmbassyScreen. It
        // must exist, because canTrain dereferences it right away.
        EmbassyScreen embassyScreen = (EmbassyScreen) state.getBattleData().getMenu().findObject(embassyId);
        if (!canTrain(unit, embassyScreen)) {
            GameScreen.getInstance().hud.createAlert(StringTableAccess.getString(-2094570251), StringTableAccess.getString(-252933229));
        } else {
            // Reached only when capacity allows. The wrapped unit's count in the queue changes by
            // delta.
            embassyScreen.getTrainingQueue().changeCount(wrap, delta, true);
        }
    }

    /**
     * Returns true when the embassy tile's used capacity plus the capacity already pending for
     * this unit id stays strictly below the maximum. For example, used 8, pending 1 and max 10
     * gives 9 < 10 and allows training, while pending 2 gives 10 and refuses.
     */
    public final boolean canTrain(Unit unit, EmbassyScreen embassyScreen) {
        int usedCapacity = embassyScreen.getTile().getUsedCapacity(unit.capacity);
        int maxCapacity = embassyScreen.getTile().getMaxCapacity(unit.capacity);
        ScriptEventContext scriptEventContext = HudScreen.getInstance().getMenu().eventContext;
        PersistentDataScreen.getInstance().getSaveState();
        return usedCapacity + embassyScreen.controller.getPendingCapacity(unit.id) < maxCapacity;
    }

    @Override // com.teltatra.layout.ViewDefinition
    public String getKey() {
        return "TrainMercMenu";
    }
}
