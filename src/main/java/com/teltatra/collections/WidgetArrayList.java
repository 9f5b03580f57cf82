/*
 * Growable list of Widget references held in an array with a used count. create shares the static
 * emptyArray, so initEmpty must run first. add grows the array through ensureCapacity and
 * setCapacity when every slot is used. clear drops all widgets but keeps the current capacity for
 * reuse.
 */
package com.teltatra.collections;

import com.teltatra.engine.ui.widget.Widget;

public class WidgetArrayList {

    public static Widget[] emptyArray;
    public static void initEmpty() {
        emptyArray = new Widget[0];
    }

    public static WidgetArrayList create() {
        return new WidgetArrayList().useEmpty();
    }

    public Widget[] elements = null;

    public final int getSize() { return this.size; }

    public int size = 0;

    /**
     * Nulls each used slot so the widgets are no longer referenced, then resets size to 0.
     */
    public final void clear() {
        for (int i = 0; i < this.size; i++) {
            this.elements[i] = null;
        }
        this.size = 0;
    }

    public final WidgetArrayList useEmpty() {
        this.elements = emptyArray;
        return this;
    }

    public final void setCapacity(int x) {
        if (x == this.elements.length) {
            return;
        }
        // All size widgets are copied, so x must be at least size.
        if (x > 0) {
            Widget[] newElems = new Widget[x];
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
            this.elements = new Widget[4];
        }
    }

    public final void ensureCapacity(int sz) {
        if (this.elements.length < sz) {
            // From empty the length becomes 4, otherwise it doubles. A larger sz is taken instead,
            // e.g. 4 asked for 6 becomes 8, and asked for 9 becomes 9.
            int newLength = this.elements.length == 0 ? 4 : this.elements.length * 2;
            if (newLength < sz) {
                newLength = sz;
            }
            this.setCapacity(newLength);
        }
    }

    /**
     * Callers keep i below size; the array is read directly.
     */
    public final Widget get(int i) {
        return this.elements[i];
    }

    /**
     * Grows only when full and returns the size after adding.
     */
    public final int add(Widget x) {
        if (this.size == this.elements.length) {
            this.ensureCapacity(this.size+1);
        }
        this.elements[ this.size ] = x;
        this.size++;
        return this.size;
    }
}
