package com.teltatra.core.collections;

import com.teltatra.collections.ItemDmList;

/**
 * The HugoStaticUnitInstance items of a list request, as the ItemDmList that results are handed on in.
 */
public class ItemRefList extends ItemDmList {
    public static ItemRefList create() {
        return new ItemRefList();
    }
}
