/*
 * Sends battle events to the HUD owner: each method clears the flag bit of a compressed id to
 * index eventNames, then passes the name, a value and the flag. initNames must run first, and
 * these methods do not check for a missing HUD instance.
 */
package com.teltatra.analytics.game.events;

import com.teltatra.ui.hud.HudScreen;

public class BattleEvents {
	public static String[] eventNames;

	/**
	 * The index is the id with bit 31 cleared, so id 4 and id 4 with FLAG set both pick
	 * "Battle.Won"; only the second sends true as the flag.
	 */
	public static void trackCount(int compressedEventId, int amount) {
		HudScreen.getInstance().getOwner().send(eventNames[EventIdBits.getIndex(compressedEventId)],amount, EventIdBits.isFlagged(compressedEventId));
	}

	public static void trackAmount(int compressedEventId, int amount) {
		HudScreen.getInstance().getOwner().send(eventNames[EventIdBits.getIndex(compressedEventId)],amount, EventIdBits.isFlagged(compressedEventId));
	}

	/**
	 * Sends null in place of an amount, for events that carry no value.
	 */
	public static void trackEvent(int compressedEventId) {
		HudScreen.getInstance().getOwner().send(eventNames[EventIdBits.getIndex(compressedEventId)], null, EventIdBits.isFlagged(compressedEventId));
	}

	// always tracks event 11 (CampaignUnlockAwarded) with the flag set
	public static void trackFixedEvent(int amount) {
		// The id is a literal rather than a parameter, so callers supply only the amount.
		HudScreen.getInstance().getOwner().send(eventNames[EventIdBits.getIndex(-2147483637)], amount, EventIdBits.isFlagged(-2147483637));
	}

	public static void initNames() {
		eventNames =
			new String []{
			/*00*/	"Battle.SinglePlayer.Started",
			/*01*/	"Battle.OnlineMatch.Started",
			/*02*/	"Battle.Began",
			/*03*/	"Battle.Ended",
			/*04*/	"Battle.Won",
			/*05*/	"Battle.Lost",
			/*06*/	"Battle.ReturnedHome",
			/*07*/	"Battle.CampaignWon",
			/*08*/	"Battle.TownHallDestroyed",
			/*09*/	"Battle.UsedPotion",
			/*10*/	"Battle.CoopWon", 
			/*11*/	"Battle.CampaignUnlockAwarded[ CampaignUnlock ]",
			/*12*/	"Battle.LootedGold[ Amount ]",
			/*13*/	"Battle.LootedWax[ Amount ]",
			/*14*/	"Battle.WallDestroyed",
			/*15*/	"Battle.EmbassyDestroyed",
			/*16*/	"Battle.BannerMan.Deployed",
			/*17*/	"Battle.BannerMan.Victory",
			/*18*/	"Battle.HasBeenAttacked",
			};
	}
}
