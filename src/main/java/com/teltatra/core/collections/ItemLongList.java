package com.teltatra.core.collections;

import com.teltatra.hugo.HeartbeatRequest;

/**
 * The HeartbeatRequest items of a list request.
 */
public class ItemLongList extends ResultList<HeartbeatRequest> {
    public static ItemLongList create() {
        return new ItemLongList();
    }
}
