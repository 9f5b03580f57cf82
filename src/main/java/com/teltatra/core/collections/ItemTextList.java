package com.teltatra.core.collections;

import com.teltatra.collections.ItemAtList;

/**
 * The FacebookFriendPendingList items of a list request, as the ItemAtList that results are handed on in.
 */
public class ItemTextList extends ItemAtList {
    public static ItemTextList create() {
        return (ItemTextList) new ItemTextList().useEmpty();
    }
}
