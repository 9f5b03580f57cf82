package com.teltatra.core.collections;

import com.teltatra.hugo.TroopDonation;

/**
 * The TroopDonation items of a list request.
 */
public class ItemTupleList extends ResultList<TroopDonation> {
    public static ItemTupleList create() {
        return new ItemTupleList();
    }
}
