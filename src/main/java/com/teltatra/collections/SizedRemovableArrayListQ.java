package com.teltatra.collections;

/**
 * The ProjectileList under the name some callers use.
 */
public class SizedRemovableArrayListQ extends ProjectileList {
    public static SizedRemovableArrayListQ create(int initialCapacity) {
        return (SizedRemovableArrayListQ) new SizedRemovableArrayListQ().allocate(initialCapacity);
    }
}
