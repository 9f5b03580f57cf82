package com.teltatra.a.j.h.pathing;

public class KeyValue {
    public int key;
    public int value;

    /**
     * Plain int pair: the first argument becomes key and the second value.
     */
    public static KeyValue create(int i, int i2) {
        return new KeyValue().init(i, i2);
    }

    public final KeyValue init(int i, int i2) {
        this.key = i;
        this.value = i2;
        return this;
    }
}
