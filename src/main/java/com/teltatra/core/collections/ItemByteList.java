package com.teltatra.core.collections;

import com.teltatra.collections.ItemBnList;

/**
 * The HugoBattleDamageReport items of a list request, as the ItemBnList that results are handed on in.
 */
public class ItemByteList extends ItemBnList {
    public static ItemByteList create() {
        return (ItemByteList) new ItemByteList().useEmpty();
    }
}
