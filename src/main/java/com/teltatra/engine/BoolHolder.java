/*
 * Mutable box for one boolean. of creates it, and setFlag returns the box for chaining.
 */
package com.teltatra.engine;

public class BoolHolder {
    public boolean flag;

    public static BoolHolder of(boolean value) {
        BoolHolder temp = new BoolHolder();
        return temp.setFlag(value);
    }

    public final BoolHolder setFlag(boolean value) {
        flag = value;
        return this;
    }
}
