package com.teltatra.collections;

/**
 * The CommandList under the name some callers use.
 */
public class DList extends CommandList {
    public static DList create() {
        return (DList) new DList().useEmptyArray();
    }
}
