/*
 * Wraps one ClientState in an ObjectRef so the reference can be shared and replaced later: create
 * builds the holder and stores the state, and get casts the stored object back.
 */
package com.teltatra.app.core.util;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.ObjectRef;

public class ClientStateHolder
{
    public ObjectRef        value;

    public ClientStateHolder()
    {
        // value is created here, so get works before any set.
        value           = ObjectRef.create();
    }

    public static ClientStateHolder create(
        ClientState                   state )
    {
        return new ClientStateHolder().set( state );
    }

    public final ClientState get()
    {
        return (ClientState)value.get();
    }

    public final ClientStateHolder set(
        ClientState                   state )
    {
        // Returns this so create can chain it after the constructor.
        value.set(state);
        return this;
    }
}
