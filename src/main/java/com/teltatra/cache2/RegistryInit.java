/*
 * Builds a static map from each NameMessage's code to that message.
 */
package com.teltatra.cache2;

import com.teltatra.collections.IntNameMessageMap;
import com.teltatra.collections.NameMessage;

public class RegistryInit {
    public static IntNameMessageMap registry;

    public static void registerAll(NameMessage[] messages) {
        // Each call starts a new map, so messages from earlier calls are not kept.
        registry = IntNameMessageMap.create();
        for (int i = 0; i < messages.length; i++) {
            registry.put(messages[i].code, messages[i]);
        }
    }
    
    public static void reset() {}
}
