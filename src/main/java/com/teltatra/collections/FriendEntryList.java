/*
 * Growable array of FriendEntry values where cells items[0..size) are live. initEmpty must run
 * before create, because create points items at the shared EMPTY array. The first add then sees
 * size equal to length 0 and grows to four cells through ensureCapacity and setCapacity, leaving
 * EMPTY untouched.
 */
package com.teltatra.collections;

import com.teltatra.a.j.t.alliance.FriendEntry;

public class FriendEntryList
{
    public static FriendEntry[] EMPTY;
    public FriendEntry[] items;
    public int size;

    public static void initEmpty()
    {
        EMPTY = new FriendEntry[0];
    }

    public static FriendEntryList create()
    {
        return new FriendEntryList().useEmpty();
    }

    /** append item, returns new size **/
    public final int add(FriendEntry item)
    {
        // A full array is grown before the write, so items[size] is in range when it is stored.
        if (size == items.length)
            ensureCapacity(size + 1);
            
        items[size++] = item;
        return size;
    }

    /** returns item at index **/
    public final FriendEntry get(int idx)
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
            FriendEntry[] newst = new FriendEntry[newcapacity];
            if (size > 0)
            {
                for (int j3 = 0; j3 < size; j3++)
                    newst[j3] = items[j3];
            }
            items = newst;
        } else
        {
            items = new FriendEntry[4];
        }
    }

    /** reset list */
    public final void clear()
    {
        // Only the live cells are nulled and the array keeps its capacity, so later adds reuse it
        // without growing.
        for (int j3 = 0; j3 < size; j3++)
            items[j3] = null;

        size = 0;
    }

    /** ensure capacity is at least min **/
    public final void ensureCapacity(int min)
    {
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
    public final FriendEntryList useEmpty()
    {
        // Many lists may point at this one zero-length array, and add replaces it before any
        // write.
        items = EMPTY;
        return this;
    }

}
