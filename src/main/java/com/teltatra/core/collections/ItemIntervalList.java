package com.teltatra.core.collections;

import com.teltatra.collections.LoadStateList;

/**
 * The LoadState items of a list request, as the LoadStateList that results are handed on in.
 */
public class ItemIntervalList extends LoadStateList {
    public static ItemIntervalList create() {
        return (ItemIntervalList) new ItemIntervalList().useEmptyArray();
    }
}
