/*
 * Represents one grid square: its coordinates, the TileMap that stores its flag bits, and a list
 * of items placed on it. Flag reads and writes go to the TileMap at this cell's x and y. init
 * creates the item list with room for 32 entries.
 */
package com.teltatra.engine;

import com.teltatra.collections.ObjectArrayList;

public class Cell {
    public TileMap grid;
    public Object items;
    public int x;
    public int y;

    /**
     * Adds the item only if the same instance is not already in the list. The check compares by
     * identity, not by equals.
     */
    public final void addItem(Object item) {
        ObjectArrayList iterator = getItems();
        int i = 0;
        while (true) {
            if (i < iterator.getSize()) {
                Object entry = iterator.get(i);
                if (entry == item) {
                    break;
                }
                i++;
            } else {
                getItems().add(item);
                break;
            }
        }
    }

    public final Cell setFlag(int flag, boolean set) {
        this.grid.setFlagBits(this.x, this.y, flag, set);
        return this;
    }

    /**
     * After destroy, getItems returns null and the flag methods fail, so the cell must go through
     * init again before reuse.
     */
    public final void destroy() {
        this.grid = null;
        this.items = null;
    }

    public final int getFlags() {
        return this.grid.getFlags(this.x, this.y);
    }

    /**
     * Removes the first identical instance. An item that is absent leaves the list unchanged.
     */
    public final void removeItem(Object item) {
        ObjectArrayList iterator = getItems();
        int i = 0;
        while (true) {
            if (i < iterator.getSize()) {
                Object entry = iterator.get(i);
                if (entry == item) {
                    iterator.removeAt(i);
                    break;
                }
                i++;
            } else {
                break;
            }
        }
    }

    public final Cell enableFlag(int flag) {
        return setFlag(flag, true);
    }

    public final ObjectArrayList getItems() {
        return (ObjectArrayList) this.items;
    }

    public final boolean hasFlag(int flag) {
        return this.grid.hasFlags(this.x, this.y, flag);
    }

    public final Cell disableFlag(int flag) {
        return setFlag(flag, false);
    }

    public final Cell init(int x, int y, TileMap tileMap) {
        this.items = ObjectArrayList.withCapacity(32);
        this.x = x;
        this.y = y;
        this.grid = tileMap;
        return this;
    }

    public static Cell create(int x, int y, TileMap tileMap) {
        return new Cell().init(x, y, tileMap);
    }
}
