package com.teltatra.core.collections;

import com.teltatra.collections.HugoStaticUnitInstanceList;

/**
 * The HugoStaticUnitInstance items of a list request, as the HugoStaticUnitInstanceList that results are handed on in.
 */
public class ItemRefList extends HugoStaticUnitInstanceList {
    public static ItemRefList create() {
        return new ItemRefList();
    }
}
