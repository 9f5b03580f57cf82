package com.teltatra.core.collections;

import com.teltatra.collections.HugoAgentClassList;

/**
 * The HugoAgentClass items of a list request, as the HugoAgentClassList that results are handed on in.
 */
public class ItemFloatList extends HugoAgentClassList {
    public static ItemFloatList create() {
        return (ItemFloatList) new ItemFloatList().useEmpty();
    }
}
