/*
 * Branches Yes or No by comparing the time since the stored bonus welcome time with a value fixed
 * at creation, using the operator codes of ComparisonHelper.
 */
package com.teltatra.bonusstreak;

import com.teltatra.app.util.TimeOffset;
import com.teltatra.a.j.u.graph.Group;
import com.teltatra.game.hugo.ClientState;

public class CompareDaysNode extends YesNoBaseFlowNode {

    /**
     * This is an operator code from 0 to 5 for ComparisonHelper.isConditionMet. Any other code
     * makes the outcome false, so the node goes No.
     */
    public int compareOperator;
    public int compareValue;

    public static CompareDaysNode create(Group parent, int compareOperator, int compareValue) {
        return new CompareDaysNode().initialize(parent, compareOperator, compareValue);
    }

    public CompareDaysNode() {
        super();
    }

    public final CompareDaysNode initialize(Group parent, int compareOperator, int compareValue) {
        super.init(parent);

        this.compareOperator = compareOperator;
        this.compareValue = compareValue;

        return this;
    }


    @Override
    public void process() {
        int lastViewTime = ClientState.getInstance().getBonusStreakWelcome();
        // The difference stays in the raw units of TimeOffset.getTime and the stored welcome time,
        // and is cut to int. Example: a time of 1000 and a welcome of 400 give 600; with operator
        // 2 and compareValue 500 the node runs Yes.
        int daysBetween = (int) (TimeOffset.instance.getTime() - lastViewTime);

        boolean outcome = ComparisonHelper.isConditionMet(compareOperator, daysBetween, compareValue);

        if (outcome) {
            run("Yes", null);
        } else {
            run("No", null);
        }
    }
}
