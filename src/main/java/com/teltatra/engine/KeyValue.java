/*
 * Pairs a string key with an arbitrary object value, both stored exactly as given by the factory.
 */
package com.teltatra.engine;

public class KeyValue {
    public String key;
    public Object  value;
    public static KeyValue of(String key, Object value) {
        return new KeyValue().setEntry(key, value);
    }
    public final KeyValue setEntry(String key, Object value) {
        this.key = key;
        this.value  = value;
        return this;
    }
}
