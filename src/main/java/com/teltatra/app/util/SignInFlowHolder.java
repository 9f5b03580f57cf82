/*
 * Keeps one SignInFlow in a single ObjectRef made by the constructor, so the flow can be swapped
 * while the same holder stays shared. create is construction plus set. set returns the holder for
 * chaining, and store returns the flow itself.
 */
package com.teltatra.app.util;

import com.teltatra.app.state.SignInFlow;
import com.teltatra.rfnative.rflib.ObjectRef;

public class SignInFlowHolder
{
    public ObjectRef        value;

    public SignInFlowHolder()
    {
        value           = ObjectRef.create();
    }
    
    public static SignInFlowHolder create(
        SignInFlow                    tu )
    {
        return new SignInFlowHolder().set( tu );
    }

    public final SignInFlow get()
    {
        return (SignInFlow)value.get();
    }

    public final SignInFlowHolder set(
        SignInFlow                    ts )
    {
        store( ts );
        return this;
    }

    public final SignInFlow store(
        SignInFlow                    to )
    {
        value.set(to);
        return to;
    }
}
