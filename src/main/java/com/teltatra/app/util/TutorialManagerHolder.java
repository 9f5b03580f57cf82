/*
 * Holds a single TutorialManager inside one ObjectRef created in the constructor, so the manager
 * can be replaced while the holder is passed around. create runs construction and set together.
 * set returns the holder so calls can chain, and store returns the manager it stored.
 */
package com.teltatra.app.util;

import com.teltatra.ui.tutorial.TutorialManager;
import com.teltatra.rfnative.rflib.ObjectRef;

public class TutorialManagerHolder
{
    public ObjectRef        value;

    public TutorialManagerHolder()
    {
        value           = ObjectRef.create();
    }

    public static TutorialManagerHolder create(
        TutorialManager             tu )
    {
        return new TutorialManagerHolder().set( tu );
    }

    public final TutorialManager get()
    {
        return (TutorialManager)value.get();
    }

    public final TutorialManagerHolder set(
        TutorialManager             ts )
    {
        store( ts );
        return this;
    }

    public final TutorialManager store(
        TutorialManager             to )
    {
        value.set(to);
        return to;
    }
}
