/*
 * Wraps a java.util.ArrayList, which does its own growing; add returns the size after appending,
 * and get throws for an index outside 0..size-1.
 */
package com.teltatra.collections;

import com.teltatra.hugo.QuestLogic;

/**
 * The QuestLogic items a quest request returned, in reply order.
 */
public class QuestList {
    public java.util.ArrayList<QuestLogic> items = new java.util.ArrayList<QuestLogic>();

    public static QuestList create() {
        return new QuestList();
    }

    public final int add(QuestLogic item) {
        items.add(item);
        return items.size();
    }

    public final QuestLogic get(int index) {
        return items.get(index);
    }

    public final int getSize() {
        return items.size();
    }
}
