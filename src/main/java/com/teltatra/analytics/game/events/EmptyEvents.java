/*
 * Supplies a zero-length eventNames array; indexing it at any position throws.
 */
package com.teltatra.analytics.game.events;

public class EmptyEvents {

    public static String[] eventNames;

    public static void initEmpty()
    {
        eventNames = new String[]{};
    }
}
