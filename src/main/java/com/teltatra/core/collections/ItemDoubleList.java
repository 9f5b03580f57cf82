package com.teltatra.core.collections;

import com.teltatra.collections.HugoAllianceDonationsList;
import com.teltatra.hugo.HugoAllianceDonations;

/**
 * The HugoAllianceDonations items of a list request, as the HugoAllianceDonationsList that results are handed on in.
 */
public class ItemDoubleList extends HugoAllianceDonationsList {
    public static ItemDoubleList create() {
        return (ItemDoubleList) new ItemDoubleList().useEmpty();
    }

    public final int size() {
        return getSize();
    }

    public final HugoAllianceDonations getAt(int index) {
        return get(index);
    }

    public final HugoAllianceDonations getEntry(int index) {
        return get(index);
    }

    public final HugoAllianceDonations rowAt(int index) {
        return get(index);
    }
}
