package com.teltatra.core.collections;

import java.util.ArrayList;

/**
 * The items a list request parsed from a server reply, in reply order.
 */
public class ResultList<T> {
    public ArrayList<T> items = new ArrayList<T>();

    public final int add(T item) {
        items.add(item);
        return items.size();
    }

    public final T get(int index) {
        return items.get(index);
    }

    public final int getSize() {
        return items.size();
    }

    public final int size() {
        return getSize();
    }

    /**
     * Later items move down by one, keeping reply order.
     */
    public final void removeAt(int index) {
        items.remove(index);
    }

    public final void clear() {
        items.clear();
    }
}
