/*
 * Branches Yes while ClientState's total battle card count is below its getMaxLevel value, and No
 * once it is equal or greater. BonusStreakFlow uses it as the limit check before each offer.
 */
package com.teltatra.bonusstreak;

import com.teltatra.a.j.u.graph.Group;
import com.teltatra.game.hugo.ClientState;

public class StreakCountNode extends YesNoBaseFlowNode {

    public static StreakCountNode create(Group parent) {
        return new StreakCountNode().initialize(parent);
    }

    public final StreakCountNode initialize(Group parent) {
        super.init(parent);
        return this;
    }

    @Override
    public void process() {
        // Example: 9 cards with a max of 10 goes Yes, while 10 goes No.
        if (ClientState.getInstance().totalBattleCards() < ClientState.getInstance().getMaxLevel()) {
            run("Yes", null);
        } else {
            run("No", null);
        }
    }
}
