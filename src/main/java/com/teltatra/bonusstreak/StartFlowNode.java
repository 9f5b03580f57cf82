/*
 * First step of a flow. It logs its message with a "StartNode Started:" prefix and completes at
 * once. init passes the trace id to LogNode's initialize and marks the step endOptional.
 */
package com.teltatra.bonusstreak;

import com.teltatra.a.j.u.graph.Group;
import com.teltatra.collections.Logger;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class StartFlowNode extends LogNode {
	public StartFlowNode() {
	}

	public static StartFlowNode create(Group attached, String traceId) {
		StartFlowNode $this = new StartFlowNode();
		return $this.init(attached, traceId);
	}

	public final StartFlowNode init(Group attached, String traceId) {
		super.initialize(attached, traceId);
		this.endOptional = true;
		return this;
	}

	@Override
	public void process() {
		Logger.logInfo(StringUtils.concat("StartNode Started:", this.message), null);
		this.complete();
	}
}
