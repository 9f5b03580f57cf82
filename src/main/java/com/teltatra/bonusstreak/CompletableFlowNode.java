/*
 * Base for steps with a single "Complete" outcome. init attaches the step to a group and registers
 * the "Start" tree entry and the "Complete" child. complete runs that outcome, and
 * completeWithNode or completeWithEvent link the next step or an action node to it, so init must
 * come first.
 */
package com.teltatra.bonusstreak;

import com.teltatra.a.j.u.graph.ActionNode;
import com.teltatra.a.j.u.graph.Group;
import com.teltatra.a.j.u.graph.Step;

public abstract class CompletableFlowNode extends Step {
	public CompletableFlowNode() {
	}

	public final void complete() {
		this.run("Complete", null);
	}

	public final void completeWithEvent(ActionNode completeEventNode) {
		this.children.getSequence("Complete").add(completeEventNode);
	}

	public final void completeWithNode(Step completeNode) {
		this.children.getSequence("Complete").attachStep(completeNode);
	}

	public final CompletableFlowNode init(Group attached) {
		super.attachTo(attached);
		this.tree.addStep("Start");
		this.children.addStep("Complete");
		return this;
	}
}
