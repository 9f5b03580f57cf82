/*
 * Keeps Branch objects in a TextureList, with each branch boxed in its own ObjectRef by wrap, so
 * the list holds boxes rather than branches. init creates list and must run before add, size, get
 * or remove. create does both steps at once.
 */
package com.teltatra.app.util;

import com.teltatra.collections.TextureList;
import com.teltatra.a.j.u.graph.Branch;
import com.teltatra.rfnative.rflib.ObjectRef;

public class BranchList
{
    public TextureList              list;
    
    public static BranchList create()
    {
        return new BranchList().init();
    }
    
    /**
     * Boxes any object in a new ObjectRef. add stores these boxes and get unwraps them again.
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

    public final BranchList init()
    {
        list    = TextureList.create();
        return this;
    }

    /**
     * modification methods
     */
    public final int add(
        Branch                      mst )
    {
        // Returns whatever TextureList.add returns for the new box.
        return list.add( wrap(mst) );
    }

    public final void remove(
            int                         index )
    {
        list.removeAt(index);
    }

    public final Branch get(
            int                         i )
    {
        // A box holding null gives null; otherwise the stored object is cast back to Branch.
        return ((list.get(i)).get()) != null ? (Branch)(list.get(i)).get() : null;
    }

}
