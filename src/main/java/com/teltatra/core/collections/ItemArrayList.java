package com.teltatra.core.collections;

import com.teltatra.collections.AllianceInviteList;

/**
 * The AllianceInvite items of a list request, as the AllianceInviteList that results are handed on in.
 */
public class ItemArrayList extends AllianceInviteList {
    public static ItemArrayList create() {
        return (ItemArrayList) new ItemArrayList().useEmpty();
    }
}
