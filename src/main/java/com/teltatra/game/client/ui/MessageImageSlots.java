package com.teltatra.game.client.ui;

/**
 * Image ids of the message menu's downloaded image slots; like the other id tables in this tree,
 * it holds none.
 */
public class MessageImageSlots {
    /**
     * Starts as null, so any reader must handle the unset case.
     */
    public static int[] imageIds = null;
}
