/*
 * Mutable box for one String. of creates it, and setValue returns the box for chaining.
 */
package com.teltatra.engine;

public class StringHolder {
    public String value;

    public static StringHolder of(String value) {
        StringHolder temp = new StringHolder();
        return temp.setValue(value);
    }

    public final StringHolder setValue(String value) {
        this.value = value;
        return this;
    }
}
