/*
 * Growable array of Dispatcher values where cells items[0..size) are live. create(n) allocates an
 * n-cell array through resize, and add appends, growing through ensureCapacity and setCapacity,
 * which copy the live cells into a larger array.
 */
package com.teltatra.collections;

import com.teltatra.events.Dispatcher;

public class DispatcherList
{
    public static Dispatcher[] EMPTY;
    /**
     * Cells from size onward are empty, so create(n) gives size 0 with n spare cells.
     */
    public Dispatcher items[];
    public int size;
    public static void initEmpty()
    {
        EMPTY = new Dispatcher[0];
    }

    public static DispatcherList create(int size)
    {
        return (new DispatcherList()).resize(size);
    }

    /** append item, returns new size **/
    public final int add(Dispatcher item)
    {
        if (size == items.length)
            ensureCapacity(size + 1);
        items[size++] = item;
        return size;
    }

    /** returns item at index **/
    public final Dispatcher get(int idx)
    {
        return items[idx];
    }

    /** return count cells **/
    public final int getSize()
    {
        return size;
    }

    /** fit capacity array**/
    public final void setCapacity(int newcapacity)
    {
        if (newcapacity == items.length)
            return;
        if (newcapacity > 0)
        {
            Dispatcher[] newst = new Dispatcher[newcapacity];
            if (size > 0) {
                for(int j3 = 0; j3 < size; j3++)
                    newst[j3] = items[j3];
            }
            items = newst;
        } else
        {
            items = new Dispatcher[4];
        }
    }

    /** ensure capacity is at least min **/
    public final void ensureCapacity(int min)
    {
        if (items.length < min)
        {
            int newLength;
            // From a presized capacity of 3, a fourth add asks for 4 and gets 6; from capacity 0
            // it gets 4.
            if (items.length == 0)
                newLength = 4;
            else
                newLength = items.length * 2;
            setCapacity(newLength < min ? min : newLength);
        }
    }

    public final DispatcherList resize(int finalSize)
    {
        // Allocates a new array of the given length without copying; create calls it on a new list
        // whose size is 0.
        items = new Dispatcher[finalSize];
        return this;
    }
}
