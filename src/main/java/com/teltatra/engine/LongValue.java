/*
 * Keeps a single mutable long; TypedValue uses it as the holder for type code 2.
 */
package com.teltatra.engine;

public class LongValue {
    public static LongValue of(long lValue) {
        return new LongValue().setValue(lValue);
    }
    public final LongValue setValue(long lviv3) {
        value = lviv3;
        return this;
    }
    public long value;
}
