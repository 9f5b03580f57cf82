/*
 * Mutable pair of two ints. create allocates one and init sets both fields, returning the same
 * instance.
 */
package com.teltatra.a.j.h.pathing;

public class KeyValue {
    public int key;
    public int value;

    public static KeyValue create(int key, int value) {
        return new KeyValue().init(key, value);
    }

    public final KeyValue init(int key, int value) {
        this.key = key;
        this.value = value;
        return this;
    }
}
