/*
 * A name and value string pair. Walker uses the name as a controller key and the value as a gauge
 * value.
 */
package com.teltatra.unit;

public class Marker {
    public String name;
    public String value;

    public static Marker create(String name, String value) {
        return new Marker().set(name, value);
    }

    public final Marker set(String name, String value) {
        this.name = name;
        this.value = value;
        return this;
    }
}
