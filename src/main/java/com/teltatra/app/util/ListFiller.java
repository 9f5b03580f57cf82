/*
 * Builds a stack as long as the input, with every slot holding the input's first id.
 */
package com.teltatra.app.util;

import com.teltatra.collections.IntStack;

public class ListFiller {
    public static IntStack repeatFirst(IntStack resourceIds) {
        IntStack repeated = IntStack.createWithCapacity(resourceIds.getSize());
        // For an empty input the loop runs zero times, so index 0 is never read.
        for (int i = 0; i < resourceIds.getSize(); i++) {
            repeated.push(resourceIds.get(0));
        }
        return repeated;
    }
}
