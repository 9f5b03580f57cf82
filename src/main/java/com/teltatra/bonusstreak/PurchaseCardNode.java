/*
 * A graph step that holds a bonus card group. When run, it calls restoreExpiredStreak with that
 * group on the object from bridge.getMenu().getAudio(), then completes.
 */
package com.teltatra.bonusstreak;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.u.graph.Group;
import com.teltatra.unit.SpawnTable;

public class PurchaseCardNode extends CompletableFlowNode {

    /**
     * Set at creation; BonusStreakFlow passes the group fetched from the save state for the
     * current bonus day.
     */
    public SpawnTable cardGroup;

    public static PurchaseCardNode create(Group parent, SpawnTable cardGroup) {
        return new PurchaseCardNode().initialize(parent, cardGroup);
    }
    public final PurchaseCardNode initialize(Group parent, SpawnTable cardGroup) {
        super.init(parent);

        this.cardGroup = cardGroup;

        return this;
    }

    @Override
    public void process() {
        GameScreen.getInstance().bridge.getMenu().getAudio().restoreExpiredStreak(cardGroup);
        complete();
    }
}
