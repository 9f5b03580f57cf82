/*
 * Branches Yes while the time since the last bonus is below a threshold set at creation, and No
 * otherwise.
 */
package com.teltatra.bonusstreak;

import com.teltatra.a.j.u.graph.Group;

public class ElapsedTimeNode extends YesNoBaseFlowNode {

    public double thresholdSeconds;

    public static ElapsedTimeNode create(Group parent, double thresholdSeconds) {
        return new ElapsedTimeNode().initialize(parent, thresholdSeconds);
    }

    public final ElapsedTimeNode initialize(Group parent, double thresholdSeconds) {
        super.init(parent);

        this.thresholdSeconds = thresholdSeconds;

        return this;
    }

    @Override
    public void process() {

        // The comparison is strict, and the int elapsed time is widened to double. With 172800 as
        // the threshold, an elapsed time of exactly 172800 goes No.
        if (PirateShipEvaluator.getTimeSinceLastBonus() < thresholdSeconds) {
            run("Yes", null);
        } else {
            run("No", null);
        }
    }
}
