package com.teltatra.core.collections;

import com.teltatra.hugo.AllianceInvite;

/**
 * The AllianceInvite items of a list request.
 */
public class ItemArrayList extends ResultList<AllianceInvite> {
    public static ItemArrayList create() {
        return new ItemArrayList();
    }
}
