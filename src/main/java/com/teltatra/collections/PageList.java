package com.teltatra.collections;

import com.teltatra.hugo.page.Page;
import com.teltatra.rfnative.rflib.util.ObjectUtil;

/**
 * Growable Page array. Cells items[0..size) are live.
 */
public class PageList
{

    public static Page[] EMPTY_ITEMS;
    public Page items[];
    public int size;

    /**
     * Must run before create(), or items stays null.
     */
    public static void initEmpty() {
        EMPTY_ITEMS = new Page[0];
    }

    public static PageList create() {
        return new PageList().useEmpty();
    }

    /** returns item at index **/
    public final Page get(int i)  {
        return items[i];
    }

    /** return count cells **/
    public final int getSize()  {
        return size;
    }

    /** index of the first equal item at or after startIdx, or -1 **/
    public final int indexOf(Page item, int startIdx) {
        // A startIdx at or past size returns -1. A negative startIdx throws.
        for (int i = startIdx; i < size; i++)
            if (ObjectUtil.areEqual(items[i], item))
                return i;

        return -1;
    }

    /** fit capacity array**/
    public final void setCapacity(int newCapacity)  {
        if (newCapacity == items.length)
            return;

        // newCapacity must be at least size, or the copy runs past the new array.
        if (newCapacity > 0) {
            Page[] newItms = new Page[newCapacity];
            if (size > 0) {
                for (int i = 0; i < size; i++)
                    newItms[i] = items[i];
            }
            items = newItms;
        } else {
            items = new Page[4];
        }
    }

    /** ensure capacity is at least min **/
    public final void ensureCapacity(int min)  {
        // Doubles, starting at 4 from empty, and never below min: length 8 with min 9 gives 16.
        if (items.length < min) {
            int i;
            if (items.length == 0)
                i = 4;
            else
                i = items.length * 2;

            setCapacity(i < min ? min : i);
        }
    }

    /** append item, returns new size **/
    public final int add(Page m) {
        if (size == items.length)
            ensureCapacity(size + 1);

        items[size++] = m;
        return size;
    }

    /** remove element by index**/
    public final void removeAt(int index) {
        // index must be below size, and nothing checks it. Removing 0 from [a,b,c] leaves [b,c]
        // and nulls the old last cell.
        size--;
        if (index < size) {
            for (int i = index; i < size; i++)
                items[i] = items[i + 1];
        }
        items[size] = null;
    }

	public final void clear() {
		// Nulls live cells so Pages can be collected. Capacity stays.
		for (int i = 0; i < size; i++) {
			items[i] = null;
		}
		size = 0;
	}

	/**
	 * point at the shared empty array
	 * 
	 * @return this list
	 */
	public final PageList useEmpty() {
		// Length 0, so add reallocates before any write.
		items = EMPTY_ITEMS;
		return this;
	}
}
