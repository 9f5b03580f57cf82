package com.teltatra.bonusstreak;

import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.a.j.u.graph.Group;
import com.teltatra.game.hugo.ClientState;

/**
 * Step that branches without showing any UI.
 */
public class ConditionFlowNode extends YesNoBaseFlowNode {
	public ConditionFlowNode() {
	}

	public static ConditionFlowNode create(Group attached) {
		ConditionFlowNode $this = new ConditionFlowNode();
		return $this.initCondition(attached);
	}

	public final ConditionFlowNode initCondition(Group attached) {
		super.init(attached);
		return this;
	}

	@Override
	public void process() {
		PlayerOptions po = PlayerOptions.getInstance();
		// "Yes" when vibrateOn is set or the battle card total has reached layout.luck; a total of 5
		// with a limit of 5 gives "Yes". Otherwise "No".
		if (po.vibrateOn
				|| ClientState.getInstance()
						.totalBattleCards() >= GameScreen.getInstance().layout.luck) {
			this.run("Yes", null);
		} else {
			this.run("No", null);
		}

	}
}
