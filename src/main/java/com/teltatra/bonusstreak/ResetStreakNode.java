/*
 * A graph step that calls resetStreak through bridge.getMenu().getAudio() and completes straight
 * away; PirateShipEvaluator.resetStreak sets the day to 1, stamps the current time and sends the
 * reset.
 */
package com.teltatra.bonusstreak;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.u.graph.Group;

public class ResetStreakNode extends CompletableFlowNode {

    public static ResetStreakNode create(Group parent) {
        return new ResetStreakNode().initialize(parent);
    }

    public final ResetStreakNode initialize(Group parent) {
        super.init(parent);
        return this;
    }

    @Override
    public void process() {
        GameScreen.getInstance().bridge.getMenu().getAudio().resetStreak();
        complete();
    }
}
