package com.teltatra.core.collections;

import com.teltatra.collections.HugoAllianceList;
import com.teltatra.hugo.HugoAlliance;

/**
 * The HugoAlliance items of a list request, as the HugoAllianceList that results are handed on in.
 */
public class ItemBoolList extends HugoAllianceList {
    public static ItemBoolList create() {
        return (ItemBoolList) new ItemBoolList().useEmpty();
    }

    public final HugoAlliance getAlliance(int index) {
        return get(index);
    }
}
