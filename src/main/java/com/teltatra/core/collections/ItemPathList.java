package com.teltatra.core.collections;

import com.teltatra.collections.SelectRandomOpponentRequestList;

/**
 * The SelectRandomOpponentRequest items of a list request, as the SelectRandomOpponentRequestList that results are handed on in.
 */
public class ItemPathList extends SelectRandomOpponentRequestList {
    public static ItemPathList create() {
        return (ItemPathList) new ItemPathList().useEmptyArray();
    }
}
