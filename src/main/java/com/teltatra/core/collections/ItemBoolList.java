package com.teltatra.core.collections;

import com.teltatra.collections.ItemBlList;
import com.teltatra.hugo.HugoAlliance;

/**
 * The HugoAlliance items of a list request, as the ItemBlList that results are handed on in.
 */
public class ItemBoolList extends ItemBlList {
    public static ItemBoolList create() {
        return (ItemBoolList) new ItemBoolList().useEmpty();
    }

    public final HugoAlliance getAlliance(int index) {
        return get(index);
    }
}
