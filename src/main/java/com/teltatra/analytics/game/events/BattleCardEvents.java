/*
 * Turns a compressed event id into a name and sends it, with an amount and the flag bit, to the
 * HUD owner when a HUD exists.
 */
package com.teltatra.analytics.game.events;

import com.teltatra.ui.hud.HudScreen;

public class BattleCardEvents {
    public static String[] eventNames;

    public static void trackIfActive(int compressedEventId, int amount) {
        if (HudScreen.getInstance() != null) {
            HudScreen.getInstance().getOwner().send(eventNames[EventIdBits.getIndex(compressedEventId)], amount, EventIdBits.isFlagged(compressedEventId));
        }
    }

    public static void initNames() {
        // Must run before trackIfActive, since eventNames stays null until then.
        eventNames =
            new String[]{
                /*00*/ "BattleCard.CardBoughtBonus[ StreakDay ]",
                /*01*/ "BattleCard.CardBoughtStandard[ StreakDay ]",
                /*02*/ "BattleCard.PirateShipClicked[ StreakDay ]",
            };
    }
}
