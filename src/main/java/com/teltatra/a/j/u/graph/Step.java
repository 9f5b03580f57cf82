/*
 * Abstract node of an executable step graph. attachTo must run first: it registers the step with
 * its parent group and creates the endpoint and output registries. run resets the step to state 0
 * and visits one named output, whose nodes call back onNodeEntered, which activates the reached
 * step and runs its process. traverse checks that every output leads somewhere and can walk on
 * through the reached steps, reporting into a DiagnosticCollector.
 */
package com.teltatra.a.j.u.graph;

import com.teltatra.collections.StringSequenceMapIterator;
import com.teltatra.collections.StepList;
import com.teltatra.rfnative.rflib.ObjectRef;
import com.teltatra.rfnative.rflib.text.StringUtils;

public abstract class Step
{
    public ObjectRef parent;
    public EndpointBuilder tree;
    public PropertyBuilder children;
    public boolean endOptional;
    /**
     * Holds 0 or 1 as used here, matching names 0 Ready and 1 Running; starts at 0.
     */
    public int state;
    public static String[] names;

    public static void initNames()
    {
        names = new String[]{"Ready", "Running"};
    }

    public Step()
    {
        this.parent = ObjectRef.create();
        this.endOptional = false;
    }

    public void onStart()
    {
    }

    public final Group getParentGroup()
    {
        return (Group) parent.get();
    }

    /**
     * Since setState skips an unchanged state, activating a step already at 1 runs process again
     * without the state hooks.
     */
    public final void activate()
    {
        if (state == 1)
        {
        }
        setState(1);
        process();
    }

    public void onNodeEntered(ActionNode node, Sequence ctx, Visitor controller)
    {
        activate();
    }

    /**
     * collectChildren(true) also prunes null links from each output. An output that reaches no
     * step adds a level 0 issue unless endOptional is set. With descend, each target is marked
     * before its own traverse, so a cycle stops when it comes back to a marked step.
     */
    public void traverse(DiagnosticCollector visitor, boolean descend)
    {
        StringSequenceMapIterator cursor = children.getEntries();
        while (cursor.advance())
        {
            Sequence conn = cursor.getValue();
            if (conn != null)
            {
                StepList nodes = conn.collectChildren(true);
                if (nodes.getSize() == 0 && !endOptional)
                {
                    visitor.add(Issue.create(0, this, StringUtils.concat(StringUtils.concat("End Node expected on output: \"", conn.name), "\"")));
                }
                if (descend)
                {
                    for (int i = 0; i < nodes.getSize(); i++)
                    {
                        if (!visitor.isVisited(nodes.get(i)))
                        {
                            visitor.markVisited(nodes.get(i));
                            nodes.get(i).traverse(visitor, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * onStart runs before the reset to 0, so it still sees the previous state.
     */
    public final void run(String name, Visitor controller)
    {
        onStart();
        setState(0);
        if (children.find(name).children.size() > 0)
        {
            children.find(name).visit(controller);
        }
    }

    /**
     * Example: from 0, setState(1) calls onStateExit(1) while state is still 0, stores 1, then
     * calls onStateEnter(0); a repeated setState(1) calls neither hook.
     */
    public final void setState(int newState)
    {
        if (newState != state)
        {
            int tmp = state;
            onStateExit(newState);
            state = newState;
            onStateEnter(tmp);
        }
    }

    public void onStateExit(int newState)
    {
    }

    public void onStateEnter(int oldState)
    {
    }

    public abstract void process();

    public final Group setParent(Group parent)
    {
        this.parent.set(parent);
        return parent;
    }

    /**
     * Group.init passes null, giving a root step that registers with no parent. The builders are
     * created anew on every call, so attaching twice drops previously registered endpoints and
     * outputs.
     */
    public final Step attachTo(Group group)
    {
        setParent(group);
        if (getParentGroup() != null)
        {
            getParentGroup().addChild(Step.this);
        }
        tree = EndpointBuilder.of(Step.this);
        children = PropertyBuilder.of(Step.this);
        return this;
    }
}
