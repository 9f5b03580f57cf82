package com.teltatra.collections;

import com.teltatra.scene.buildingsprite.SelectorItem;

/**
 * Growable SelectorItem array. Cells items[0..size) are live.
 */
public class SelectorItemList
{
    public static SelectorItem[] EMPTY;
    public SelectorItem items[];
    public int size;
    /**
     * Must run before create(), else items is null and add fails.
     */
    public static void initEmpty()
    {
        EMPTY = new SelectorItem[0];
    }

    public static SelectorItemList create()
    {
        return new SelectorItemList().useEmpty();
    }

    /** append item, returns new size **/
    public final int add(SelectorItem item)
    {
        // On the shared empty array, the first add allocates 4 cells.
        if (size == items.length)
            ensureCapacity(size + 1);
        items[size++] = item;
        return size;
    }

    /** returns item at index **/
    public final SelectorItem get(int idx)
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
        // newcapacity must not be below size, or the copy overruns the new array.
        if (newcapacity > 0)
        {
            SelectorItem newst[] = new SelectorItem[newcapacity];
            if (size > 0)
            {
                for(int j3 = 0; j3 < size; j3++)
                    newst[j3] = items[j3];

            }
            items = newst;
        } else
        {
            items = new SelectorItem[4];
        }
    }

    /** ensure capacity is at least min **/
    public final void ensureCapacity(int min)
    {
        // Length 16 with min 17 gives 32; length 0 gives 4.
        if (items.length < min)
        {
            int newLength;
            if (items.length == 0)
                newLength = 4;
            else
                newLength = items.length * 2;
            setCapacity(newLength < min ? min : newLength);
        }
    }

    /**
     * point at the shared empty array
     *
     * @return this list
     */
    public final SelectorItemList useEmpty()
    {
        // Length 0, so add reallocates before writing.
        items = EMPTY;
        return this;
    }
}
