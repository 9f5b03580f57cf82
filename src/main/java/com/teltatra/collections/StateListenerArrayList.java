/*
 * Growable list of StateListener references stored in an array with a live count. create points a
 * new list at the shared zero-length emptyArray, so initEmpty must have run. The first add then
 * replaces that with four slots, and later full adds double the array through ensureCapacity and
 * setCapacity.
 */
package com.teltatra.collections;

import com.teltatra.state.StateListener;

public class StateListenerArrayList {

    public static StateListener[] emptyArray;
    public static void initEmpty() {
        emptyArray = new StateListener[0];
    }

    public static StateListenerArrayList create() {
        return new StateListenerArrayList().useEmpty();
    }

    public StateListener[] elements = null;

    public final int getSize() { return this.size; }

    public int size = 0;

    public final StateListenerArrayList useEmpty() {
        this.elements = emptyArray;
        return this;
    }

    /**
     * Grows only when every slot is in use, then returns the count after adding.
     */
    public final int add(StateListener item) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        this.elements[ this.size ] = item;
        this.size++;
        return this.size;
    }

    /**
     * Keeps the array when the length already equals x.
     */
    public final void setCapacity(int x) {
        if (x == this.elements.length) {
            return;
        }
        // The copy covers all size entries, so x must be at least size.
        if (x > 0) {
            StateListener[] newElems = new StateListener[x];
            if (this.size > 0) {
                int i = 0;
                do{
                    newElems[i] = this.elements[i];
                    i++;;
                }
                while(i < this.size);
            }
            this.elements = newElems;
        }
        else {
            // a non-positive capacity falls back to the default of 4
            this.elements = new StateListener[4];
        }
    }

    public final void ensureCapacity(int sz) {
        if (this.elements.length < sz) {
            // The next length is 4 from empty, otherwise double the current one. A direct request
            // above that is used as is, e.g. 8 asked for 40 gives 40.
            int newLength = this.elements.length == 0 ? 4 : this.elements.length * 2;
            if (newLength < sz) {
                newLength = sz;
            }
            this.setCapacity(newLength);
        }
    }

    /**
     * Callers keep i below size.
     */
    public final StateListener get(int i) {
        return this.elements[i];
    }
}
