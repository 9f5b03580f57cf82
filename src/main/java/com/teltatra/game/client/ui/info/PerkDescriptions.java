package com.teltatra.game.client.ui.info;

import com.teltatra.commands.SelectAttackPotionAction;
import com.teltatra.unit.ResourceRecord;

/**
 * The event a potion card of the battle inventory fires: "SelectAttackPotion(id)".
 */
public class PerkDescriptions {

    public static String describe(ResourceRecord potion) {
        return SelectAttackPotionAction.buildKey(potion);
    }
}
