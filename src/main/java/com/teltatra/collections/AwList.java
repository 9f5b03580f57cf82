package com.teltatra.collections;

/**
 * The EffectActionList under the name some callers use.
 */
public class AwList extends EffectActionList {
    public static AwList withCapacity(int initialCapacity) {
        return (AwList) new AwList().initCapacity(initialCapacity);
    }
}
