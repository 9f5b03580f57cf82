package com.teltatra.core.collections;

import com.teltatra.collections.FacebookFriendPendingListList;

/**
 * The FacebookFriendPendingList items of a list request, as the FacebookFriendPendingListList that results are handed on in.
 */
public class ItemTextList extends FacebookFriendPendingListList {
    public static ItemTextList create() {
        return (ItemTextList) new ItemTextList().useEmpty();
    }
}
