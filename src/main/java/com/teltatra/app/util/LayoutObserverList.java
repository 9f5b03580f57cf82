/*
 * Holds LayoutObserver objects as ObjectRef boxes inside a TextureList, with get and remove by
 * index and a search by identity. list is created by init, so create or init has to run before
 * anything else touches it. To drop a given observer, find its index with indexOf and pass that
 * index to remove.
 */
package com.teltatra.app.util;

import com.teltatra.collections.TextureList;
import com.teltatra.layout.LayoutObserver;
import com.teltatra.rfnative.rflib.ObjectRef;

/**
 * A utility class that gives a nice OO abstraction
 * onto the TextureList
 */
public class LayoutObserverList
{
    public TextureList              list;
    
    public static LayoutObserverList create()
    {
        return new LayoutObserverList().init();
    }
    
    /**
     * Each call makes a new box, so two adds of the same observer give two separate entries.
     */
    static public ObjectRef wrap(
        Object                      o )
    {
        ObjectRef               obj     = ObjectRef.create();
        obj.set(o);
        return obj;
    }
    
    public final int size()
    {
        return list.getSize();
    }

    public final LayoutObserverList init()
    {
        list    = TextureList.create();
        return this;
    }

    /**
     * Returns the index of obj at or after start, or -1.
     */
    public final int indexOf(
        Object                      obj,
        int                         start )
    {
        // Compares the boxed object with ==, so an observer that is equal but not the same
        // instance is not found. Returns -1 when start is at or past size.
        for( int i=start; i < size(); i++ )
            if ( list.get(i).get() == obj )
                return i;
        return -1;
    }

    /**
     * modification methods
     */
    public final int add(
        LayoutObserver                  mut )
    {
        return list.add( wrap(mut) );
    }

    public final void remove(
            int                         index )
    {
        list.removeAt(index);
    }

    public final LayoutObserver get(
            int                         i )
    {
        // Null contents give null; anything else is cast to LayoutObserver.
        return (list.get(i)).get() != null? (LayoutObserver)(list.get(i)).get() : null;
    }
}
