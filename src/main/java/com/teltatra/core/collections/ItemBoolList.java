package com.teltatra.core.collections;

import com.teltatra.hugo.HugoAlliance;

/**
 * The HugoAlliance items of a list request.
 */
public class ItemBoolList extends ResultList<HugoAlliance> {
    public static ItemBoolList create() {
        return new ItemBoolList();
    }
}
