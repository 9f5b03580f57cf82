package com.teltatra.collections;

/**
 * The SceneElementList under the name some callers use.
 */
public class DiList extends SceneElementList {
    public static DiList withCapacity(int initialCapacity) {
        return (DiList) new DiList().initCapacity(initialCapacity);
    }
}
