/*
 * Holds one grid position with a packed lookup key, plus per-search costs, open and closed flags
 * and a parent link. reset clears that search state and records the generation it belongs to.
 */
package com.teltatra.engine;

public class GridCell {
    public float fCost;
    public float gCost;
    public float hCost;
    public int generation;
    public int key;
    public boolean open;
    public boolean closed;
    public GridCell parent;
    public int x;
    public int y;

    /**
     * For x = 3, y = 5 the key is 47 << 16 | 49 = 3080241.
     */
    public final GridCell setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;
        // Packs both offset coordinates into a single int key
        this.key = (short)(this.x + 44) << 16 | (short)(this.y + 44);
        return this;
    }

    public final void reset(final int generation) {
        this.generation = generation;
        this.open = false;
        this.closed = false;
        this.gCost = 0.0f;
        this.hCost = 0.0f;
        this.fCost = 0.0f;
        this.parent = null;
    }

    public static GridCell create(final int n, final int n2) {
        return new GridCell().setPosition(n, n2);
    }
}
