package com.teltatra.collections;

import com.teltatra.ui.tutorial.TutorialElement;
import com.teltatra.rfnative.rflib.util.ObjectUtil;

/**
 * Growable TutorialElement array. Cells items[0..size) are live.
 */
public class TutorialElementList
{
    public static TutorialElement[] EMPTY;
    public TutorialElement items[];
    public int size;
    /**
     * Must run before create(), else items is null and add fails.
     */
    public static void initEmpty()
    {
        EMPTY = new TutorialElement[0];
    }

    public static TutorialElementList create()
    {
        return new TutorialElementList().useEmpty();
    }

    /** returns item at index **/
    public final TutorialElement get(int i)
    {
        return items[i];
    }

    /** return count cells **/
    public final int getSize()
    {
        return size;
    }

    /** index of the first equal item at or after startIdx, or -1 **/
    public final int indexOf(TutorialElement item, int startIdx)
    {
        // A startIdx at or past size returns -1. A negative startIdx throws.
        for(int i = startIdx; i < size; i++)
            if (ObjectUtil.areEqual(items[i], item))
                return i;

        return -1;
    }

    /** remove the first equal item
     *
     * @param item
     */
    public final void remove(TutorialElement item)
    {
        // Only the first match is removed; later duplicates stay.
        int idx = indexOf(item, 0);
        if (idx >= 0)
            removeAt(idx);
    }

    /** remove element by index**/
    public final void removeAt(int index)
    {
        // index must be below size and is not checked. Removing 1 from [a,b,c] leaves [a,c] and
        // nulls the old last cell.
        size--;
        if (index < size)
        {
            for(int i = index; i < size; i++)
                items[i] = items[i + 1];

        }
        items[size] = null;
    }

    public final void setCapacity(int newcapacity)
    {
        if (newcapacity == items.length)
            return;
        // newcapacity must not be below size, or the copy overruns the new array.
        if (newcapacity > 0)
        {
            TutorialElement newst[] = new TutorialElement[newcapacity];
            if (size > 0) {
                for(int i = 0; i < size; i++) {
                    newst[i] = items[i];
                }
            }
            items = newst;
        } else
        {
            items = new TutorialElement[4];
        }
    }

    /** ensure capacity is at least min **/
    public final void ensureCapacity(int min)
    {
        // Doubles, or 4 from empty, and never below min: length 4 with min 5 gives 8.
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
    public final int add(TutorialElement item)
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
    public final TutorialElementList useEmpty()
    {
        // Length 0, so add reallocates before writing.
        items = EMPTY;
        return this;
    }
}
