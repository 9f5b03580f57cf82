package com.teltatra.core.collections;

import com.teltatra.hugo.HugoAgentClass;

/**
 * The HugoAgentClass items of a list request.
 */
public class ItemFloatList extends ResultList<HugoAgentClass> {
    public static ItemFloatList create() {
        return new ItemFloatList();
    }
}
