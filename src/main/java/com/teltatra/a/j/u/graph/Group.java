/*
 * Step that contains other steps: init makes it a root step with no parent and adds a ValueBuilder
 * of DecisionNodes that route back to its handle method. Subclasses supply the child list used for
 * traversal and decide how each decision is handled.
 */
package com.teltatra.a.j.u.graph;

import com.teltatra.collections.StepList;

public abstract class Group extends Step
{
    public ValueBuilder container;
    public StepList childList;

    public Group()
    {
        childList = StepList.create();
    }

    public final Group init()
    {
        super.attachTo(null);
        container = ValueBuilder.of(this);
        return this;
    }

    public abstract StepList getChildren();

    public abstract void handle(DecisionNode control, Sequence port, Visitor controller);

    /**
     * Replaces the output check of Step.traverse: it only forwards the walk to each step that
     * getChildren returns.
     */
    @Override
    public void traverse(DiagnosticCollector visitor, boolean descend)
    {
        StepList nodes = getChildren();
        for (int i = 0; i < nodes.getSize(); i++)
        {
            nodes.get(i).traverse(visitor, descend);
        }
    }

    /**
     * Ignores a step already present, so attaching a step to the same group twice lists it once.
     */
    public final void addChild(Step step)
    {
        if (childList.indexOf(step, 0) == -1)
        {
            childList.add(step);
        }
    }
}
