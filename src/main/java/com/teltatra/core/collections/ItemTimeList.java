package com.teltatra.core.collections;

import com.teltatra.collections.QuestList;

/**
 * The QuestLogic items of a list request, as the QuestList that results are handed on in.
 */
public class ItemTimeList extends QuestList {
    public static ItemTimeList create() {
        return new ItemTimeList();
    }
}
