/*
 * Growable array of Stamp values where cells items[0..size) are live. create(n) allocates n cells
 * through resize while size stays 0. add appends and grows through ensureCapacity and setCapacity,
 * and removeAt closes gaps by shifting later cells down.
 */
package com.teltatra.collections;

import com.teltatra.events.Stamp;

/**
 * Growable Stamp array, created presized. Cells items[0..size) are live.
 */
public class StampList
{
    public static Stamp[] EMPTY;
    public Stamp items[];
    public int size;
    public static void initEmpty()
    {
        EMPTY = new Stamp[0];
    }

    public static StampList create(int size)
    {
        return (new StampList()).resize(size);
    }

    /** append item, returns new size **/
    public final int add(Stamp item)
    {
        if (size == items.length)
            ensureCapacity(size + 1);
        items[size++] = item;
        return size;
    }

    /** returns item at index **/
    public final Stamp get(int idx)
    {
        return items[idx];
    }

    /** fit capacity array**/
    public final void setCapacity(int newcapacity)
    {
        if (newcapacity == items.length)
            return;
            
        if (newcapacity > 0)
        {
            Stamp[] newst = new Stamp[newcapacity];
            if (size > 0)
            {
                for (int j3 = 0; j3 < size; j3++)
                    newst[j3] = items[j3];
            }
            items = newst;
        } else
        {
            items = new Stamp[4];
        }
    }

    /** ensure capacity is at least min **/
     public final void ensureCapacity(int min)
     {
         if (items.length < min)
         {
             int newLength;
             // A zero-length array from create(0) grows to four cells; otherwise capacity doubles
             // unless min needs more.
             if (items.length == 0)
                 newLength = 4;
             else
                 newLength = items.length * 2;
                 setCapacity(newLength < min ? min : newLength);
         }
     }

    /** remove element by index**/
    public final void removeAt(int index)
    {
        // size shrinks first so the loop stops before the old last cell. With size 4 and index 1,
        // cells 2 and 3 move to 1 and 2, cell 3 is nulled and size becomes 3.
        size--;
        if (index < size)
        {
            for(int i = index; i < size; i++)
                items[i] = items[i + 1];

        }
        items[size] = null;
    }

    public final StampList resize(int finalSize)
    {
        // Any earlier cells are dropped; create calls this on a new list so the array starts with
        // finalSize empty cells.
        items = new Stamp[finalSize];
        return this;
    }
}
