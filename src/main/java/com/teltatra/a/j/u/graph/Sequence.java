/*
 * Output edge of a step: holds the ActionNodes it leads to, and visit runs each of them in order,
 * passing itself and the visitor. add records the link on both sides so the node also knows the
 * sequence.
 */
package com.teltatra.a.j.u.graph;

import com.teltatra.collections.StringRefMapIterator;

public class Sequence extends Branch
{
    public static Sequence create()
    {
        return new Sequence().init();
    }

    public final Sequence init()
    {
        getSelf();
        return this;
    }

    /**
     * Reads the size on every pass, so nodes added during a visit are also executed.
     */
    public final void visit(Visitor ctx)
    {
        for (int i = 0; i < children.size(); i++)
        {
            getChild(i).execute(Sequence.this, ctx);
        }
    }

    public final void add(ActionNode node)
    {
        node.children.add(Sequence.this);
        children.add(node);
    }

    public final ActionNode getChild(int id)
    {
        return (ActionNode) children.get(id);
    }

    // Links only when the target has exactly one endpoint; otherwise nothing is linked.
    public final void linkTo(Step target)
    {
        // Trace: with one entry the loop stores it and ends, then add links it; on reaching a
        // second entry node is already set and the method returns without adding.
        ActionNode node = null;
        StringRefMapIterator cursor = target.tree.getEntries();
        while (cursor.advance())
        {
            if (node != null)
            {
                return;
            }
            node = cursor.getValue();
        }
        if (node != null)
        {
            add(node);
        }
    }

    public final void attachStep(Step target)
    {
        linkTo(target);
    }
}
