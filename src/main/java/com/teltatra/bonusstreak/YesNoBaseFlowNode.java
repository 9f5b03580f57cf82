/*
 * Base for two-way steps. init attaches the step to a group and registers the "Start" tree entry
 * plus "Yes" and "No" outcomes, which subclasses select by calling run.
 */
package com.teltatra.bonusstreak;

import com.teltatra.a.j.u.graph.Group;
import com.teltatra.a.j.u.graph.Step;

public abstract class YesNoBaseFlowNode extends Step {
	public YesNoBaseFlowNode() {
	}

	public final YesNoBaseFlowNode init(Group attached) {
		super.attachTo(attached);
		this.tree.addStep("Start");
		this.children.addStep("Yes");
		this.children.addStep("No");
		return this;
	}
}
