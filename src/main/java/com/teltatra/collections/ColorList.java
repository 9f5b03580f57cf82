/*
 * Growable array of Node values where cells items[0..size) are live. initEmpty must run before
 * create, because create points items at the shared EMPTY_ITEMS array. The first add then sees
 * size equal to length 0 and grows through ensureCapacity and setCapacity, which copy the live
 * cells into a new array, so these methods never write into the shared empty array.
 */
package com.teltatra.collections;

import com.teltatra.render.scene.Node;

public class ColorList
{
    public static Node[] EMPTY_ITEMS;
    public Node items[];
    public int size;
    public static void initEmpty()
    {
        EMPTY_ITEMS = new Node[0];
    }

    public static ColorList create()
    {
        return new ColorList().useEmpty();
    }

    /** returns item at index **/
    public final Node get(int i)
    {
        return items[i];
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
        if (newCapacity > 0)
        {
            Node newItems[] = new Node[newCapacity];
            if (size > 0)
            {
                for(int i = 0; i < size; i++)
                    newItems[i] = items[i];

            }
            items = newItems;
        } else
        {
            items = new Node[4];
        }
    }

    /** ensure capacity is at least min **/
    public final void ensureCapacity(int min)
    {
        if (items.length < min)
        {
            int i;
            // Growth doubles, starting from four cells. With length 4 and min 5 the new capacity
            // is 8; with length 0 and min 9 it is 9.
            if (items.length == 0)
                i = 4;
            else
                i = items.length * 2;
            setCapacity(i < min ? min : i);
        }
    }

    /** append item, returns new size **/
    public final int add(Node item)
    {
        if (size == items.length)
            ensureCapacity(size + 1);
        items[size++] = item;
        return size;
    }

    public final void clear()
    {
        // Nulls only the live cells so the list stops referencing removed nodes, while the
        // capacity stays for later adds.
        for(int i = 0; i < size; i++)
            items[i] = null;

        size = 0;
    }

    /**
     * point at the shared empty array
     *
     * @return this list
     */
    public final ColorList useEmpty()
    {
        items = EMPTY_ITEMS;
        return this;
    }
}
