package com.teltatra.core.collections;

import com.teltatra.collections.ItemCaList;

/**
 * The AllianceInvite items of a list request, as the ItemCaList that results are handed on in.
 */
public class ItemArrayList extends ItemCaList {
    public static ItemArrayList create() {
        return (ItemArrayList) new ItemArrayList().useEmpty();
    }
}
