package com.teltatra.game.client.ui.info;

import com.teltatra.commands.SelectAttackBattleCardAction;
import com.teltatra.unit.UnitInfo;

/**
 * The event a battle card of the battle inventory fires: "SelectAttackBattleCard(id)".
 */
public class ItemDescriptions {

    public static String describe(UnitInfo card) {
        return SelectAttackBattleCardAction.buildKey(card);
    }
}
