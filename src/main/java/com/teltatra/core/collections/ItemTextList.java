package com.teltatra.core.collections;

import com.teltatra.hugo.FacebookFriendPendingList;

/**
 * The FacebookFriendPendingList items of a list request.
 */
public class ItemTextList extends ResultList<FacebookFriendPendingList> {
    public static ItemTextList create() {
        return new ItemTextList();
    }
}
