/*
 * ActionNode variant for Group hosts: executing it hands itself, the sequence and the visitor to
 * the host's handle method instead of onNodeEntered.
 */
package com.teltatra.a.j.u.graph;

public class DecisionNode extends ActionNode
{
    public static DecisionNode createDecision()
    {
        return new DecisionNode().initDecision();
    }

    public final DecisionNode initDecision()
    {
        init();
        return this;
    }

    /**
     * The owner must be a Group or the cast throws; ValueBuilder attaches these nodes to the Group
     * that created it.
     */
    public final Group getHost()
    {
        return (Group) getOwner();
    }

    @Override
    public void execute(Sequence conn, Visitor ctx)
    {
        getHost().handle(this, conn, ctx);
    }
}
