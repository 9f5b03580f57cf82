package com.teltatra.core.collections;

import com.teltatra.hugo.LoadState;

/**
 * The LoadState items of a list request.
 */
public class ItemIntervalList extends ResultList<LoadState> {
    public static ItemIntervalList create() {
        return new ItemIntervalList();
    }
}
