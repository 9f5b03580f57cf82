package com.teltatra.core.collections;

import com.teltatra.hugo.HugoSwears;

/**
 * The HugoSwears items of a list request.
 */
public class ItemMatrixList extends ResultList<HugoSwears> {
    public static ItemMatrixList create() {
        return new ItemMatrixList();
    }
}
