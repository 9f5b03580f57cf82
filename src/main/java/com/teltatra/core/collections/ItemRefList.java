package com.teltatra.core.collections;

import com.teltatra.hugo.HugoStaticUnitInstance;

/**
 * The HugoStaticUnitInstance items of a list request.
 */
public class ItemRefList extends ResultList<HugoStaticUnitInstance> {
    public static ItemRefList create() {
        return new ItemRefList();
    }
}
