/*
 * Growable list of VariableHandler references: an array plus a count of used slots. create shares
 * the static zero-length emptyArray, so initEmpty must run first, and the first add moves to a
 * four-slot array. Further adds on a full array grow it through ensureCapacity, which picks the
 * length, and setCapacity, which copies the handlers.
 */
package com.teltatra.collections;

import com.teltatra.spriter.game.quest.system.data.model.loader.VariableHandler;

public class VariableHandlerArrayList {

    public static VariableHandler[] emptyArray;
    public static void initEmpty() {
        emptyArray = new VariableHandler[0];
    }

    public static VariableHandlerArrayList create() {
        return new VariableHandlerArrayList().useEmpty();
    }

    public VariableHandler[] elements = null;

    public final int getSize() { return this.size; }

    public int size = 0;

    public final VariableHandlerArrayList useEmpty() {
        this.elements = emptyArray;
        return this;
    }

    /**
     * Returns the new size, e.g. 2 after the second handler.
     */
    public final int add(VariableHandler item) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        this.elements[ this.size ] = item;
        this.size++;
        return this.size;
    }

    /**
     * Returns early when x already equals the length.
     */
    public final void setCapacity(int x) {
        if (x == this.elements.length) {
            return;
        }
        // Copies all size handlers, so x must be at least size.
        if (x > 0) {
            VariableHandler[] newElems = new VariableHandler[x];
            if (this.size > 0) {
                int i = 0;
                do {
                    newElems[i] = this.elements[i];
                    i++;;
                } while (i < this.size);
            }
            this.elements = newElems;
        }
        else   {
            // a non-positive capacity falls back to the default of 4
            this.elements = new VariableHandler[4];
        }
    }

    public final void ensureCapacity(int sz) {
        if (this.elements.length < sz) {
            // An empty array grows to 4 and others double, unless sz is larger. For example, 8
            // needing 9 becomes 16.
            int newLength = this.elements.length == 0 ? 4 : this.elements.length * 2;
            if (newLength < sz) {
                newLength = sz;
            }
            this.setCapacity(newLength);
        }
    }

    /**
     * Reads the array directly; i should stay below size.
     */
    public final VariableHandler get(int i) {
        return this.elements[i];
    }
}
