/*
 * Registry of named DecisionNodes for a Group, created in Group.init. register builds a
 * DecisionNode attached to this builder's owner, so executing that node reaches the owner's handle
 * method; DecisionNode.getHost casts the owner to Group, so the owner must be one. declare and
 * addStep repeat register, and getEvent and getDecision repeat find.
 */
package com.teltatra.a.j.u.graph;

import com.teltatra.collections.StringDecisionNodeMap;
import com.teltatra.rfnative.rflib.ObjectRef;

public class ValueBuilder
{
    /**
     * Counts register calls, repeats included.
     */
    public int count;
    public ObjectRef owner;
    public StringDecisionNodeMap registry;

    public static ValueBuilder of(Step conn)
    {
        return new ValueBuilder().withOwner(conn);
    }

    public final Step getOwner()
    {
        return (Step) owner.get();
    }

    public ValueBuilder()
    {
        owner = ObjectRef.create();
        registry = StringDecisionNodeMap.create();
    }

    public final Step attach(Step conn)
    {
        owner.set(conn);
        return conn;
    }

    public final void register(String name)
    {
        DecisionNode control = DecisionNode.createDecision();
        control.attach(getOwner());
        control.setName(name);
        registry.put(name, control);
        count++;
    }

    /**
     * Returns null for a name never registered.
     */
    public final DecisionNode find(String name)
    {
        return registry.containsKey(name) ? registry.get(name) : null;
    }

    public final ValueBuilder withOwner(final Step conn)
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

    public final DecisionNode getEvent(String name)
    {
        return find(name);
    }

    public final DecisionNode getDecision(String name)
    {
        return find(name);
    }
}
