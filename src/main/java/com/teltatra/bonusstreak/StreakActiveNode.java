/*
 * Branches Yes when PirateShipEvaluator.hasNoLastBonus finds the stored last bonus time is 0, and
 * No when any other time is stored.
 */
package com.teltatra.bonusstreak;

import com.teltatra.a.j.u.graph.Group;

public class StreakActiveNode extends YesNoBaseFlowNode {

    public static StreakActiveNode create(Group parent) {
        return new StreakActiveNode().initialize(parent);
    }

    public final StreakActiveNode initialize(Group parent) {
        super.init(parent);
        return this;
    }

    @Override
    public void process() {
        if (PirateShipEvaluator.hasNoLastBonus()) {
            run("Yes", null);
        } else {
            run("No", null);
        }
    }
}
