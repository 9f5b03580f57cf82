package com.teltatra.core.collections;

/**
 * The items of a time list request; no request of this kind exists yet, so the item type is open.
 */
public class ItemTimeList extends ResultList<Object> {
    public static ItemTimeList create() {
        return new ItemTimeList();
    }
}
