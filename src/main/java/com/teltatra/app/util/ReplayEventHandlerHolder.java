/*
 * Wraps a single ReplayEventHandler in one ObjectRef that the constructor creates and later calls
 * reuse, so the held value can be swapped while the holder itself is passed around. create chains
 * construction and set. set returns the holder for chaining, while store returns the value it just
 * stored.
 */
package com.teltatra.app.util;

import com.teltatra.game.client.combat.replay.ReplayEventHandler;
import com.teltatra.rfnative.rflib.ObjectRef;

public class ReplayEventHandlerHolder
{
    public ObjectRef   value;

    public ReplayEventHandlerHolder()
    {
        value           = ObjectRef.create();
    }

    public static ReplayEventHandlerHolder create(
        ReplayEventHandler             tu )
    {
        return new ReplayEventHandlerHolder().set( tu );
    }

    public final ReplayEventHandler get()
    {
        return (ReplayEventHandler)value.get();
    }

    public final ReplayEventHandlerHolder set(
        ReplayEventHandler             ts )
    {
        store( ts );
        return this;
    }

    public final ReplayEventHandler store(
        ReplayEventHandler             to )
    {
        value.set(to);
        return to;
    }
}
