package com.teltatra.collections;

import com.teltatra.events.TimedEntry;
import com.teltatra.rfnative.rflib.util.ObjectUtil;

/**
 * Growable TimedEntry array, created empty or presized. Cells items[0..size) are live.
 */
public class TimedEntryList
{
    public static TimedEntry[] EMPTY;
    public TimedEntry items[];
    public int size;
    public static void initEmpty()
    {
        EMPTY = new TimedEntry[0];
    }
    public static TimedEntryList create()
    {
        return new TimedEntryList().useEmpty();
    }
    public static TimedEntryList createSized(int size)
    {
        return (new TimedEntryList()).resize(size);
    }

    /** returns item at index **/
    public final TimedEntry get(int i)
    {
        return items[i];
    }

    /** return count cells **/
    public final int getSize()
    {
        return size;
    }

    /** index of the first equal item at or after startIdx, or -1 **/
    public final int indexOf(TimedEntry item, int startIdx)
    {
        // A startIdx at or past size returns -1. A negative startIdx throws.
        for(int i = startIdx; i < size; i++)
        {
            if (ObjectUtil.areEqual(items[i], item))
                return i;
        }
        return -1;
    }

    /** append item, returns new size **/
    public final int add(TimedEntry item)
    {
        if (size == items.length)
            ensureCapacity(size + 1);
        items[size++] = item;
        return size;
    }

    /** insert item at index, shifting later items up
     *
     * @param index
     * @param item
     */
    public final void insert(int index, TimedEntry item)
    {
        // index must lie between 0 and size. Cells shift from the top down so none is overwritten
        // before it moves: inserting x at 1 into [a,b,c] gives [a,x,b,c].
        if (size == items.length)
            ensureCapacity(size + 1);
        if (index < size)
        {
            for(int i = size - 1; i >= index; i--)
                items[i + 1] = items[i];

        }
        items[index] = item;
        size++;
    }

    /** remove the first equal item
     *
     * @param item
     */
    public final void remove(TimedEntry item)
    {
        // Only the first match is removed.
        int idx = indexOf(item, 0);
        if (idx >= 0)
            removeAt(idx);
    }

    /** remove element by index**/
    public final void removeAt(int index)
    {
        // index must be below size and is not checked. Removing 0 from [a,b,c] leaves [b,c] and
        // nulls the old last cell.
        size--;
        if (index < size)
        {
            for(int i = index; i < size; i++)
                items[i] = items[i + 1];
        }
        items[size] = null;
    }

    /** fit capacity array**/
    public final void setCapacity(int newcapacity)
    {
        if (newcapacity == items.length)
            return;
        // newcapacity must not be below size, or the copy overruns the new array.
        if (newcapacity > 0)
        {
            TimedEntry[] newst = new TimedEntry[newcapacity];
            if (size > 0)
            {
                for(int j3 = 0; j3 < size; j3++)
                    newst[j3] = items[j3];
            }
            items = newst;
        } else
        {
            items = new TimedEntry[4];
        }
    }

    /** ensure capacity is at least min **/
    public final void ensureCapacity(int min)
    {
        // Doubles, or 4 from empty, and never below min: length 4 with min 5 gives 8.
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
     * Replaces the array without copying or touching size, so call it only while size is 0.
     */
    public final TimedEntryList resize(int finalSize)
    {
        items = new TimedEntry[finalSize];
        return this;
    }

    /**
     * point at the shared empty array
     *
     * @return this list
     */
    public final TimedEntryList useEmpty()
    {
        items = EMPTY;
        return this;
    }

    public final TimedEntryList copy()
    {
        // The copy is presized to exactly size, so its adds never reallocate. Elements are shared,
        // not cloned. An empty list gives a zero-length copy that grows to 4 on its first add.
        int count = getSize();
        TimedEntryList newlst = createSized(count);
        for(int j3 = 0; j3 < count; j3++)
            newlst.add(items[j3]);

        return newlst;
    }


}
