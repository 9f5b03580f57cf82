package com.teltatra.collections;

/**
 * The ActionItemBindingList under the name some callers use.
 */
public class ArrayListC extends ActionItemBindingList {
    public static ArrayListC create() {
        return (ArrayListC) new ArrayListC().useEmptyArray();
    }
}
