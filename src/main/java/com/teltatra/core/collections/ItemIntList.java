package com.teltatra.core.collections;

import com.teltatra.hugo.GameSettings;

/**
 * The GameSettings items of a list request.
 */
public class ItemIntList extends ResultList<GameSettings> {
    public static ItemIntList create() {
        return new ItemIntList();
    }
}
