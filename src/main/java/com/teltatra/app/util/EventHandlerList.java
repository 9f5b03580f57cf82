/*
 * Keeps EventHandler objects in a TextureList, each wrapped in a new ObjectRef, and adds a search
 * by identity over them. init creates list, so it must run before any other member; create does
 * construction and init together.
 */
package com.teltatra.app.util;

import com.teltatra.collections.TextureList;
import com.teltatra.ui.damage.EventHandler;
import com.teltatra.rfnative.rflib.ObjectRef;

public class EventHandlerList {
    public TextureList              list;
    
    public static EventHandlerList create(){
        return new EventHandlerList().init();
    }
    
    /**
     * Boxes any object in a new ObjectRef so that the list stores boxes; get and indexOf look
     * inside them.
     */
    static public ObjectRef wrap(
        Object                      o ){
        ObjectRef               obj     = ObjectRef.create();
        obj.set(o);
        return obj;
    }
    
    public final int size(){
        return list.getSize();
    }

    public final EventHandlerList init(){
        list    = TextureList.create();
        return this;
    }

    /**
     * modification methods
     */
    public final int add(
        EventHandler    mut ){
        return list.add( wrap(mut) );
    }

    /**
     * Returns the index of obj at or after start, or -1.
     */
    public final int indexOf(
        Object                      obj,
        int                         start ){
        // Matches by reference (==), not by equals, and searches from start up to the current
        // size. A start at or past the end returns -1 at once.
        for( int i=start; i < size(); i++ )
            if ( list.get(i).get() == obj )
                return i;
        return -1;
    }

    public final void remove(
            int                         index ){
        list.removeAt(index);
    }

    public final EventHandler get(
       int                         i ){
       // A box holding null gives null; otherwise its contents are cast to EventHandler.
       return ((list.get(i)).get()) != null ? (EventHandler)(list.get(i)).get() : null;
    }
}
