package com.teltatra.core.collections;

import com.teltatra.hugo.PotionClassData;

/**
 * The PotionClassData items of a list request.
 */
public class ItemMapList extends ResultList<PotionClassData> {
    public static ItemMapList create() {
        return new ItemMapList();
    }
}
