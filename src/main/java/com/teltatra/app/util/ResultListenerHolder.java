/*
 * Holds one ResultListener in an ObjectRef that the constructor creates once, so the listener can
 * be replaced without replacing the holder. set and create return the holder for chaining, store
 * returns the stored listener, and get casts the box's content back.
 */
package com.teltatra.app.util;

import com.teltatra.request.ResultListener;
import com.teltatra.rfnative.rflib.ObjectRef;

public class ResultListenerHolder
{
    public ObjectRef        value;

    public ResultListenerHolder()
    {
        value           = ObjectRef.create();
    }
    
    public static ResultListenerHolder create(
        ResultListener   tu )
    {
        return new ResultListenerHolder().set( tu );
    }

    public final ResultListener get()
    {
        return (ResultListener)value.get();
    }

    public final ResultListenerHolder set(
        ResultListener              ts )
    {
        store( ts );
        return this;
    }

    public final ResultListener store(
        ResultListener              to )
    {
        value.set(to);
        return to;
    }
}
