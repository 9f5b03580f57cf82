/*
 * Branches Yes when no bonus welcome time has been stored, and No once one has.
 */
package com.teltatra.bonusstreak;

import com.teltatra.a.j.u.graph.Group;
import com.teltatra.game.hugo.ClientState;

public class NoBonusTimeNode extends YesNoBaseFlowNode {

    public static NoBonusTimeNode create(Group parent) {
        return new NoBonusTimeNode().initialize(parent);
    }
    public final NoBonusTimeNode initialize(Group parent) {
        super.init(parent);
        return this;
    }

    @Override
    public void process() {
        // A stored 0 is read as never recorded. PirateShipEvaluator.recordBonusTime writes the
        // current time here, and any other value, negative ones included, goes No.
        int lastViewTime = ClientState.getInstance().getBonusStreakWelcome();

        // the bonus welcome time was never recorded
        if (lastViewTime == 0) {
            run("Yes",null);
        } else {
            run("No", null);
        }
    }
}
