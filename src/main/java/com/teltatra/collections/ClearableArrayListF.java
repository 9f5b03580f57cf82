package com.teltatra.collections;

/**
 * The ItemAmountList under the name some callers use.
 */
public class ClearableArrayListF extends ItemAmountList {
    public static ClearableArrayListF create() {
        return (ClearableArrayListF) new ClearableArrayListF().useEmptyArray();
    }
}
