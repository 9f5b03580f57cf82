/*
 * Endpoint node in the step graph: executing it reports the entry to its owning Step through
 * onNodeEntered, which by default activates that step.
 */
package com.teltatra.a.j.u.graph;

public class ActionNode extends Branch
{
    public static ActionNode create()
    {
        return new ActionNode().init();
    }

    public final ActionNode init()
    {
        getSelf();
        return this;
    }

    public void execute(Sequence conn, Visitor ctx)
    {
        getOwner().onNodeEntered(this, conn, ctx);
    }
}
