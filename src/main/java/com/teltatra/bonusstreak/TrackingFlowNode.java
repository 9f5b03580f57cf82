package com.teltatra.bonusstreak;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.a.j.u.graph.Group;

public class TrackingFlowNode extends CompletableFlowNode {
	public TrackingFlowNode() {
	}

	public static TrackingFlowNode create(Group attached) {
		TrackingFlowNode $this = new TrackingFlowNode();
		return $this.initTracking(attached);
	}

	public final TrackingFlowNode initTracking(Group attached) {
		super.init(attached);
		return this;
	}

	@Override
	public void process() {
		// The result of troopCount is discarded. The step then completes at once.
		ClientState.getInstance().troopCount();
		this.complete();
	}
}
