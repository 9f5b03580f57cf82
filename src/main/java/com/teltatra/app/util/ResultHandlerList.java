/*
 * Keeps ResultHandler objects in a TextureList, each boxed in a new ObjectRef by wrap. create runs
 * init, which makes the list that clear, add, size and get all depend on. There is no single-entry
 * remove; clear empties the whole list at once.
 */
package com.teltatra.app.util;

import com.teltatra.collections.TextureList;
import com.teltatra.rfnative.rflib.ObjectRef;

public class ResultHandlerList
{
    public TextureList              list;

    public static ResultHandlerList create()
    {
        return new ResultHandlerList().init();
    }

    public static ObjectRef wrap(
            Object o )
    {
        ObjectRef               obj     = ObjectRef.create();
        obj.set(o);
        return obj;
    }

    public final int size()
    {
        return list.getSize();
    }

    /**
     * modification methods
     */
    public final void clear()
    {
        list.clear();
    }

    public final ResultHandlerList init()
    {
        list    = TextureList.create();
        return this;
    }

    public final int add(
        ResultHandler               dd )
    {
        return list.add( wrap(dd) );
    }

    public final ResultHandler get(
            int                         i )
    {
        // An empty box gives null; otherwise its content is cast to ResultHandler.
        return ((list.get(i)).get()) != null ? (ResultHandler)(list.get(i)).get() : null;
    }

}
