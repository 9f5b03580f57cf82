package com.teltatra.core.collections;

import com.teltatra.hugo.HugoAllianceDonations;

/**
 * The HugoAllianceDonations items of a list request.
 */
public class ItemDoubleList extends ResultList<HugoAllianceDonations> {
    public static ItemDoubleList create() {
        return new ItemDoubleList();
    }
}
