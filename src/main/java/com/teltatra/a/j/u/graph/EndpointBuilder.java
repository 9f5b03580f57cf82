/*
 * Per-step registry of named ActionNode endpoints, created for every Step in attachTo. register
 * builds an endpoint owned by this builder's step, names it and stores it under that name;
 * Sequence.linkTo later reads the entries to connect an output to the step's endpoint.
 */
package com.teltatra.a.j.u.graph;

import com.teltatra.collections.StringRefMapIterator;
import com.teltatra.collections.StringRefMap;
import com.teltatra.rfnative.rflib.ObjectRef;

public class EndpointBuilder
{
    /**
     * Counts register calls, so registering the same name again still increments it.
     */
    public int count;
    public ObjectRef owner;
    public StringRefMap registry;

    public static EndpointBuilder of(Step entryBehavior)
    {
        return new EndpointBuilder().withOwner(entryBehavior);
    }

    public final Step getOwner()
    {
        return (Step) owner.get();
    }

    public final StringRefMapIterator getEntries()
    {
        return registry.entrySet();
    }

    public EndpointBuilder()
    {
        this.owner = ObjectRef.create();
        this.registry = StringRefMap.create();
    }

    public final Step attach(Step conn)
    {
        owner.set(conn);
        return conn;
    }

    public final EndpointBuilder withOwner(final Step conn)
    {
        attach(conn);
        return this;
    }

    /**
     * The owner must already be set, as of() does, because the new endpoint is attached to
     * getOwner().
     */
    public final void register(String name)
    {
        ActionNode endpoint = ActionNode.create();
        endpoint.attach(getOwner());
        endpoint.setName(name);
        registry.set(name, endpoint);
        count++;
    }

    public final void addStep(String name)
    {
        register(name);
    }
}
