/*
 * Instances come from create, which passes a new object through init and returns that same object.
 */
package com.teltatra.collections;

public class IntWrapper {

    public final IntWrapper init(int n) {
        return this;
    }

    public static IntWrapper create(int n) {
        IntWrapper svData = new IntWrapper();
        return svData.init(n);
    }


}
