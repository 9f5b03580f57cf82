/*
 * PropertyMap whose put wraps every value with TypedValue.ofObject. putTyped instead stores a
 * TypedValue as given, through the base put.
 */
package com.teltatra.engine;

public class TypedPropertyMap extends PropertyMap {
    public final TypedPropertyMap initTyped() {
        super.init();
        return this;
    }

    public static TypedPropertyMap createTyped() {
        return new TypedPropertyMap().initTyped();
    }

    public final TypedValue getTyped(String key) {
        return (TypedValue) super.get(key);
    }

    /**
     * The key must exist: for a missing key, get returns null and the getInt call throws
     * NullPointerException.
     */
    public final int getIntValue(String key) {
        return ((TypedValue) super.get(key)).getInt();
    }

    public final int getValue(String key) {
        return getIntValue(key);
    }

    public final TypedPropertyMap putTyped(String key, TypedValue value) {
        super.put(key, value);
        return this;
    }

    @Override
    public PropertyMap put(String key, Object value) {
        super.put(key, TypedValue.ofObject(value));
        return this;
    }
}
