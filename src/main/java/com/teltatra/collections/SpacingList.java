package com.teltatra.collections;

import com.teltatra.scene.buildingsprite.Spacing;

/**
 * Growable Spacing array. Cells items[0..size) are live.
 */
public class SpacingList
{
    public static Spacing[] EMPTY;
    public Spacing items[];
    public int size;
    /**
     * Must run before create(), else items is null and add fails.
     */
    public static void initEmpty()
    {
        EMPTY = new Spacing[0];
    }

    public static SpacingList create()
    {
        return new SpacingList().useEmpty();
    }

    /** returns item at index **/
    public final Spacing get(int idx)
    {
        return items[idx];
    }

    /** return count cells **/
    public final int getSize()
    {
        return size;
    }

    /** fit capacity array**/
    public final void setCapacity(int newCapacity)
    {
        if (newCapacity == items.length)
            return;
        // newCapacity must not be below size, or the copy overruns the new array.
        if (newCapacity > 0)
        {
            Spacing[] newItems = new Spacing[newCapacity];
            if (size > 0)
            {
                for(int i = 0; i < size; i++)
                    newItems[i] = items[i];

            }
            items = newItems;
        } else
        {
            items = new Spacing[4];
        }
    }

    /** ensure capacity is at least min **/
    public final void ensureCapacity(int min)
    {
        // Doubles, or 4 from empty, and never below min: length 4 with min 9 gives 9.
        if (items.length < min)
        {
            int i;
            if (items.length == 0)
                i = 4;
            else
                i = items.length * 2;
            setCapacity(i < min ? min : i);
        }
    }

    /** append item, returns new size **/
    public final int add(Spacing item)
    {
        if (size == items.length)
            ensureCapacity(size + 1);
        items[size++] = item;
        return size;
    }

    /**
     * point at the shared empty array
     *
     * @return this list
     */
    public final SpacingList useEmpty()
    {
        // Length 0, so add reallocates before any write.
        items = EMPTY;
        return this;
    }
}
