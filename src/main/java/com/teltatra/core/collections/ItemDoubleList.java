package com.teltatra.core.collections;

import com.teltatra.collections.ItemBiList;

/**
 * The HugoAllianceDonations items of a list request, as the ItemBiList that results are handed on in.
 */
public class ItemDoubleList extends ItemBiList {
    public static ItemDoubleList create() {
        return (ItemDoubleList) new ItemDoubleList().useEmpty();
    }
}
