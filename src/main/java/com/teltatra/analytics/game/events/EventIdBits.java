package com.teltatra.analytics.game.events;

/**
 * Event ids carry a flag in the most significant bit; the remaining bits are the
 * index of the event name in its name table.
 */
public class EventIdBits {
	/**
	 * Ids with this bit set are negative ints, so isFlagged is true exactly for negative ids.
	 */
	final public static int FLAG=0x80000000;
	final public static int MASK=0x7fffffff;

	public static int getIndex(int compressedEventId){
		// Drops the flag bit. For example, 0x80000003 gives index 3, and 3 gives 3 too.
		return compressedEventId & MASK;
	}
	public static boolean isFlagged(int compressedEventId){
		return (compressedEventId & FLAG) != 0;
	}
}
