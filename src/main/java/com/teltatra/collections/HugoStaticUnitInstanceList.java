package com.teltatra.collections;

import com.teltatra.core.collections.ResultList;
import com.teltatra.hugo.HugoStaticUnitInstance;

/**
 * The HugoStaticUnitInstance records a request returned, in reply order.
 */
public class HugoStaticUnitInstanceList extends ResultList<HugoStaticUnitInstance> {
    public static HugoStaticUnitInstanceList create() {
        return new HugoStaticUnitInstanceList();
    }
}
