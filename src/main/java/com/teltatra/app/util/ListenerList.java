/*
 * Stores Listener objects as ObjectRef boxes in a TextureList and converts between that list and a
 * plain Listener array. create fills a new list from an array through init. createSized only
 * passes a capacity and adds no entries. copy goes through toArray and then create, so the copy
 * gets new boxes that hold the same listener objects.
 */
package com.teltatra.app.util;

import com.teltatra.collections.TextureList;
import com.teltatra.events.Listener;
import com.teltatra.rfnative.rflib.ObjectRef;

public class ListenerList
{
    public TextureList              list;
    
    public static ListenerList create(
        Listener[]                 listeners )
    {
        return new ListenerList().init( listeners );
    }
    
    public static ListenerList createSized(
        int                         size )
    {
        return new ListenerList().initSized( size );
    }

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
    
    public final ListenerList copy()
    {
        // The two lists do not share boxes, so set on one leaves the other unchanged, but the
        // listener objects themselves are shared.
        return create( toArray() );
    }

    public final Listener[] toArray()
    {
        int                     size = size();
        Listener[]             listx = new Listener[ size ];
        // The array has exactly size() slots, and an empty box becomes a null entry.
        for ( int i=0; i < size; i++ )
            listx[ i ] = (Listener) list.get( i ).get();
        return listx;
    }

    /**
     * modification methods
     */
    public final int add(
        Listener                listener )
    {
        return list.add( wrap(listener) );
    }

    /**
     * Overwrites the contents of the box already at index instead of adding one, so the size does
     * not change.
     */
    public final Listener set(
        Listener                    li,
        int                         index )
    {
        (list.get( index )).set(li);
        return li;
    }

    public final ListenerList init(Listener[] li)
    {
        // Capacity is set to the array length, then each element is added in order. A null array
        // throws on li.length.
        list    = TextureList.createWithCapacity( li.length );
        for( int i=0; i < li.length; i++ )
            add( li[i] );
        return this;
    }

    public final void remove(
            int                         index )
    {
        list.removeAt(index);
    }

    public final ListenerList initSized(
        int                         size )
    {
        // Unlike init, no entries are added here.
        list    = TextureList.createWithCapacity( size );
        return this;
    }

    public final Listener get(
            int                         i )
    {
        return ((list.get(i)).get()) != null ? (Listener)(list.get(i)).get() : null;
    }

}
