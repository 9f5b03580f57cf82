package com.teltatra.collections;

import com.teltatra.core.collections.ResultList;
import com.teltatra.hugo.HugoStaticUnitInstance;

/**
 * The HugoStaticUnitInstance records a request returned, in reply order.
 */
public class ItemDmList extends ResultList<HugoStaticUnitInstance> {
    public static ItemDmList create() {
        return new ItemDmList();
    }
}
