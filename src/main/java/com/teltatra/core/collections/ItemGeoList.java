package com.teltatra.core.collections;

import com.teltatra.hugo.LocateClientMessage;

/**
 * The LocateClientMessage items of a list request.
 */
public class ItemGeoList extends ResultList<LocateClientMessage> {
    public static ItemGeoList create() {
        return new ItemGeoList();
    }
}
