package com.teltatra.collections;

import com.teltatra.a.j.u.graph.Step;
import com.teltatra.rfnative.rflib.util.ObjectUtil;

/**
 * Growable Step array. Cells items[0..size) are live.
 */
public class StepList
{
    public static Step[] EMPTY_ITEMS;
    public Step items[];
    public int size;
    /**
     * Must run before create(), else items is null and add fails.
     */
    public static void initEmpty()
    {
        EMPTY_ITEMS = new Step[0];
    }
    public static StepList create()
    {
        return new StepList().useEmpty();
    }
    /**
     * Starts full, so the first add doubles the capacity.
     */
    public static StepList createFrom(Step[] keys)
    {
        return (new StepList()).setAll(keys);
    }

    /** return count cells **/
    public final int getSize()
    {
        return size;
    }

    /** index of the first equal item at or after startIdx, or -1
     *
     * @return int
     *
     * @param step item to look for
     * @param startIdx index to start searching from
     */
    public final int indexOf(Step step, int startIdx)
    {
        // A startIdx at or past size returns -1. A negative startIdx throws.
        for(int i = startIdx; i < size; i++)
            if (ObjectUtil.areEqual(items[i], step))
                return i;
        return -1;
    }

    public final StepList setAll(Step[] steps)
    {
        // References are copied into a new array, so later writes to steps don't reach the list.
        // Capacity equals the length, and an empty steps gives a zero-length array that grows to
        // 4.
        items = new Step[steps.length];
        for(int i = 0; i < steps.length; i++)
            items[i] = steps[i];

        size = steps.length;
        return this;

    }

    /**
     * point at the shared empty array
     *
     * @return this list
     */
    public final StepList useEmpty()
    {
        items = EMPTY_ITEMS;
        return this;
    }

    /** fit capacity array**/
    public final void setCapacity(int newCapacity)
    {
        if (newCapacity == items.length)
            return;
        // newCapacity must not be below size, or the copy overruns the new array.
        if (newCapacity > 0)
        {
            Step newItems[] = new Step[newCapacity];
            if (size > 0)
            {
                for(int i = 0; i < size; i++)
                    newItems[i] = items[i];
            }
            items = newItems;
        } else
        {
            items = new Step[4];
        }
    }

    /** ensure capacity is at least min **/
    public final void ensureCapacity(int min)
    {
        // Doubles, or 4 from empty, and never below min: length 3 with min 4 gives 6.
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

    /** returns item at index **/
    public final Step get(int i)
    {
        return items[i];
    }

    /** append item, returns new size **/
    public final int add(Step item)
    {
        if (size == items.length) ensureCapacity(size + 1);
        items[size++] = item;

        return size;
    }
}
