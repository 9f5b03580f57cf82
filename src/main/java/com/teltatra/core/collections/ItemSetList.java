package com.teltatra.core.collections;

import com.teltatra.hugo.ServerMessages;

/**
 * The ServerMessages items of a list request.
 */
public class ItemSetList extends ResultList<ServerMessages> {
    public static ItemSetList create() {
        return new ItemSetList();
    }

    /**
     * Drops a dismissed message from the list.
     */
    public final void dismissAt(int index) {
        removeAt(index);
    }
}
