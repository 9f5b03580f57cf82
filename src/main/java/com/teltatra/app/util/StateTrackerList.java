/*
 * Keeps StateTracker objects in a TextureList, each inside a new ObjectRef made by wrap. init
 * creates the list and must come before other calls; create does both. getSize and removeAt
 * forward to size and remove, so either name works on the same list.
 */
package com.teltatra.app.util;

import com.teltatra.engine.StateTracker;
import com.teltatra.collections.TextureList;
import com.teltatra.rfnative.rflib.ObjectRef;

public class StateTrackerList
{
    public TextureList              list;
    
    public static StateTrackerList create()
    {
        return new StateTrackerList().init();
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

    public final int getSize()
    {
        return size();
    }

    public final StateTrackerList init()
    {
        list    = TextureList.create();
        return this;
    }

    /**
     * modification methods
     */
    public final int add(
        StateTracker                st )
    {
        return list.add( wrap(st) );
    }

    public final StateTracker get(
        int                         index )
    {
        // Null box contents give null; otherwise the content is cast to StateTracker.
        return ((list.get(index)).get()) != null? (StateTracker)(list.get(index)).get() : null;
    }

    public final void remove(
            int                         index )
    {
        list.removeAt(index);
    }

    public final void removeAt(
            int                         index )
    {
        remove(index);
    }

}
