/*
 * Wraps a long array, storing the given reference directly, so later writes to the array show
 * through.
 */
package com.teltatra.engine;

public class LongArrayValue {
    public long[] longs;
    public static LongArrayValue of(long[] longs) {
        return new LongArrayValue().setLongs(longs);
    }
    public final LongArrayValue setLongs(long[] longs) {
        this.longs = longs;
        return this;
    }
}
