/*
 * Mutable holder for a String array. of stores the given array reference, and setValues returns
 * the holder for chaining.
 */
package com.teltatra.engine;

public class StringArrayHolder {
    public String[] values;

    public static StringArrayHolder of(String[] values) {
        StringArrayHolder temp = new StringArrayHolder();
        return temp.setValues(values);
    }

    public final StringArrayHolder setValues(String[] value) {
        values = value;
        return this;
    }
}
