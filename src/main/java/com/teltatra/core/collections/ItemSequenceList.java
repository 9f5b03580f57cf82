package com.teltatra.core.collections;

import com.teltatra.hugo.ShieldConsumable;

/**
 * The ShieldConsumable items of a list request.
 */
public class ItemSequenceList extends ResultList<ShieldConsumable> {
    public static ItemSequenceList create() {
        return new ItemSequenceList();
    }
}
