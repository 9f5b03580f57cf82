package com.teltatra.collections;

/**
 * The ValueStoreList under the name some callers use.
 */
public class ItemList4 extends ValueStoreList {
    public static ItemList4 create() {
        return (ItemList4) new ItemList4().reset();
    }
}
