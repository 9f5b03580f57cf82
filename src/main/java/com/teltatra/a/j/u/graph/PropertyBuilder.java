/*
 * Per-step registry of named output Sequences, created for every Step in attachTo. register makes
 * a Sequence owned by this builder's step and stores it under its name; Step.run looks outputs up
 * by name and Step.traverse iterates all of them. declare and addStep are the same operation as
 * register, and getPort and getSequence the same as find.
 */
package com.teltatra.a.j.u.graph;

import com.teltatra.collections.StringSequenceMapIterator;
import com.teltatra.collections.StringSequenceMap;
import com.teltatra.rfnative.rflib.ObjectRef;

public class PropertyBuilder
{
    /**
     * Counts register calls, including repeats of a name.
     */
    public int count;
    public ObjectRef owner;
    public StringSequenceMap registry;

    public static PropertyBuilder of(Step conn)
    {
        return new PropertyBuilder().withOwner(conn);
    }

    public final Step getOwner()
    {
        return (Step) owner.get();
    }

    public final StringSequenceMapIterator getEntries()
    {
        return registry.wrap();
    }

    public PropertyBuilder()
    {
        owner = ObjectRef.create();
        registry = StringSequenceMap.create();
    }

    public final Step attach(Step conn)
    {
        owner.set(conn);
        return conn;
    }

    /**
     * Needs the owner set first, as of() does, because the new sequence is attached to getOwner().
     */
    public final void register(String name)
    {
        Sequence conn = Sequence.create();
        conn.attach(getOwner());
        conn.setName(name);
        registry.put(name, conn);
        count++;
    }

    /**
     * Returns null for a name never registered rather than failing.
     */
    public final Sequence find(String name)
    {
        return registry.containsKey(name) ? registry.get(name) : null;
    }

    public final PropertyBuilder withOwner(final Step conn)
    {
        attach(conn);
        return this;
    }

    public final void declare(String name)
    {
        register(name);
    }

    public final void addStep(String name)
    {
        register(name);
    }

    public final Sequence getPort(String name)
    {
        return find(name);
    }

    public final Sequence getSequence(String name)
    {
        return find(name);
    }
}
