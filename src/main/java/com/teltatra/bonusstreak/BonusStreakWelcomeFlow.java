/*
 * Builds and runs the bonus streak welcome flow as a graph of steps. create calls initFlow, which
 * registers a "Complete" decision on the container and a "Complete" child and sets endOptional.
 * buildGraph then creates the nodes and links their outcome sequences. process starts the flow by
 * activating startNode, and handle runs the group's own "Complete" outcome. startNode is assigned
 * in buildGraph, so buildGraph has to run before process or getChildren.
 */
package com.teltatra.bonusstreak;

import com.teltatra.a.j.u.graph.DecisionNode;
import com.teltatra.a.j.u.graph.Group;
import com.teltatra.a.j.u.graph.Sequence;
import com.teltatra.a.j.u.graph.Step;
import com.teltatra.a.j.u.graph.Visitor;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.StepList;

public class BonusStreakWelcomeFlow extends Group {
	public StartFlowNode startNode;

	public BonusStreakWelcomeFlow() {
	}

	public static BonusStreakWelcomeFlow create() {
		BonusStreakWelcomeFlow $this = new BonusStreakWelcomeFlow();
		return $this.initFlow();
	}

	public final BonusStreakWelcomeFlow initFlow() {
		super.init();
		this.container.addStep("Complete");
		this.children.addStep("Complete");
		this.endOptional = true;
		return this;
	}

	@Override
	public StepList getChildren() {
		// Only the start node is reported as a child; every other node is reached through the
		// outcome sequences linked in buildGraph.
		return StepList.createFrom(new Step[]{this.startNode});
	}

	@Override
	public void handle(DecisionNode outgoing, Sequence cleanupSequence,
			Visitor trackAttachNode) {
		// All three arguments except trackAttachNode are ignored; the group always finishes
		// through its own "Complete" outcome.
		this.run("Complete", trackAttachNode);
	}

	@Override
	public void process() {
		this.startNode.activate();
	}

	// Wires the nodes of the welcome flow; every path ends in the "Complete" decision.
	public final void buildGraph() {
		this.startNode = StartFlowNode.create(this,
				"BonusStreak welcome UIFlow");
		ConditionFlowNode discountCheckNode = ConditionFlowNode
				.create(this);
		StreakActiveNode streakCheckNode = StreakActiveNode.create(this);
		NoBonusTimeNode bonusTimeCheckNode = NoBonusTimeNode
				.create(this);
		CompareDaysNode daysComparisonNode = CompareDaysNode.create(
				this, 3, 86400);
		DialogFlowNode dialogNode1 = DialogFlowNode
				.create(this, StringTableAccess.lookupString(2073433933), null);
		DialogFlowNode dialogNode2 = DialogFlowNode
				.create(this, StringTableAccess.lookupString(-492878089), null);
		RecordTimeNode recordTimeNode = RecordTimeNode.create(this);
		TrackingFlowNode trackingNode = TrackingFlowNode.create(this);
		// This decision exists only because initFlow registered "Complete" on the container, so
		// initFlow must run before buildGraph.
		DecisionNode completeSignal = this.container
				.getDecision("Complete");
		// Main path: the ConditionFlowNode's "Yes" leads to the bonus-time check, whose "Yes"
		// shows the two dialogs in order and then goes to RecordTimeNode.
		this.startNode.completeWithNode(discountCheckNode);
		discountCheckNode.children.getSequence("Yes").attachStep(
				bonusTimeCheckNode);
		streakCheckNode.children.getSequence("Yes").attachStep(
				bonusTimeCheckNode);
		bonusTimeCheckNode.children.getSequence("Yes").attachStep(dialogNode1);
		dialogNode1.completeWithNode(dialogNode2);
		dialogNode2.completeWithNode(recordTimeNode);
		// A "No" from the bonus-time check or the streak check goes to the day comparison. Its
		// "Yes" joins the record-then-track tail, and its "No" goes straight to the end decision.
		bonusTimeCheckNode.children.getSequence("No").attachStep(
				daysComparisonNode);
		streakCheckNode.children.getSequence("No").attachStep(
				daysComparisonNode);
		daysComparisonNode.children.getSequence("Yes")
				.attachStep(recordTimeNode);
		recordTimeNode.completeWithNode(trackingNode);
		trackingNode.completeWithEvent(completeSignal);
		daysComparisonNode.children.getSequence("No").add(completeSignal);
		discountCheckNode.children.getSequence("No").add(completeSignal);

	}
}
