package com.teltatra.game.client.ui.info;

import com.teltatra.commands.SelectAttackTroopAction;
import com.teltatra.unit.Unit;

/**
 * The event a troop card of the battle inventory fires: "SelectAttackTroop(id)".
 */
public class SkillDescriptions {

    public static String describe(Unit troop) {
        return SelectAttackTroopAction.buildKey(troop);
    }
}
