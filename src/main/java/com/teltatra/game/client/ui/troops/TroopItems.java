package com.teltatra.game.client.ui.troops;

import com.teltatra.game.definitions.TroopDefinition;
import com.teltatra.game.layout.rows.Frame;
import com.teltatra.game.layout.rows.TroopRow;
import com.teltatra.model.ListStyle;
import com.teltatra.ui.hud.PersistentDataScreen;

/**
 * Troop rows of the battle log: the troop's image for the player's side, its count, and one star
 * per tier step.
 */
public class TroopItems {

    /**
     * The defender sees the right image, the attacker the left one. Tier 0 shows one star.
     */
    public static ListStyle create(int type, int count, boolean isDefend, TroopDefinition troop, int overlayImageId) {
        ListStyle row = TroopRow.create(isDefend ? troop.rightImage : troop.leftImage, count,
                Frame.create(troop.getTier() + 1, -1446361022), "", overlayImageId, false);
        return row;
    }

    /**
     * Looks the troop up in the save state by its type id.
     */
    public static ListStyle create(int type, int count, boolean isDefend) {
        TroopDefinition troop = (TroopDefinition) PersistentDataScreen.getInstance().getSaveState().lookup(type);
        return create(type, count, isDefend, troop, 0);
    }
}
