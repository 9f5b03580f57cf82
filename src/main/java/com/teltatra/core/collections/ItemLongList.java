package com.teltatra.core.collections;

import com.teltatra.collections.HeartbeatRequestList;

/**
 * The HeartbeatRequest items of a list request, as the HeartbeatRequestList that results are handed on in.
 */
public class ItemLongList extends HeartbeatRequestList {
    public static ItemLongList create() {
        return (ItemLongList) new ItemLongList().useEmpty();
    }
}
