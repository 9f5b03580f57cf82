/*
 * Keeps one static FireCustomEvent array, null until initEmpty assigns it an empty array.
 */
package com.teltatra.collections;

import com.teltatra.hugo.FireCustomEvent;

public class FireCustomEventStore {
    public static FireCustomEvent[] entries;

    public static void initEmpty() {
        FireCustomEventStore.entries = new FireCustomEvent[0];
    }
}
