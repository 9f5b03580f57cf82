/*
 * Base for the linked edges and endpoints of the step graph: each branch records the branches it
 * is connected to, a reference to the Step that owns it, and a name. Sequence and ActionNode link
 * to each other through children, and collectChildren turns those links into their owning steps,
 * which Step.traverse uses to check and walk the graph.
 */
package com.teltatra.a.j.u.graph;

import com.teltatra.collections.StepList;
import com.teltatra.app.util.BranchList;
import com.teltatra.rfnative.rflib.ObjectRef;

public class Branch
{
    public BranchList children;
    public ObjectRef owner;
    public String name;

    public final Step getOwner()
    {
        return (Step) owner.get();
    }

    // Drops null entries; the returned list stays empty.
    public final StepList removeNullChildren()
    {
        StepList nullChildren = StepList.create();
        // Walks from the end so that removing an entry never shifts an index still to be checked;
        // with [a, null, null] both nulls go and none is skipped.
        for (int i = children.size() - 1; i >= 0; i--)
        {
            if (children.get(i) == null)
            {
                children.remove(i);
            }
        }
        return nullChildren;
    }

    public final Branch getSelf()
    {
        return this;
    }

    public Branch()
    {
        this.children = BranchList.create();
        this.owner = ObjectRef.create();
    }

    /**
     * Returns the owner step of each non-null link in list order; e.g. links [a, null, b] give
     * [owner of a, owner of b], and with clearNull the null slot is also dropped from children.
     * Two links with the same owner yield that step twice.
     */
    public final StepList collectChildren(boolean clearNull)
    {
        StepList behaviors = StepList.create();
        int nullCount = 0;
        for (int i = 0; i < children.size(); i++)
        {
            if (children.get(i) != null)
            {
                behaviors.add(children.get(i).getOwner());
            }
            else
            {
                nullCount++;
            }
        }
        if (clearNull && nullCount > 0)
        {
            removeNullChildren();
        }
        return behaviors;
    }

    public final Step attach(Step group)
    {
        owner.set(group);
        return group;
    }

    public final void setName(String name)
    {
        this.name = name;
    }
}
