package com.teltatra.collections;

/**
 * The DoubleParamList under the name some callers use.
 */
public class ArrayListA extends DoubleParamList {
    public static ArrayListA create() {
        return (ArrayListA) new ArrayListA().useEmptyArray();
    }
}
