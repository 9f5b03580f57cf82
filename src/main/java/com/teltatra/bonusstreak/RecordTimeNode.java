/*
 * A graph step that calls recordBonusTime through bridge.getMenu().getAudio() and then completes;
 * PirateShipEvaluator.recordBonusTime stores the current time as the bonus welcome time.
 */
package com.teltatra.bonusstreak;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.u.graph.Group;

public class RecordTimeNode extends CompletableFlowNode {

    public static RecordTimeNode create(Group parent) {
        return new RecordTimeNode().initialize(parent);
    }
    public final RecordTimeNode initialize(Group parent) {
        super.init(parent);
        return this;
    }

    @Override
    public void process() {
        GameScreen.getInstance().bridge.getMenu().getAudio().recordBonusTime();
        complete();
    }
}
