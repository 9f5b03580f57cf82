/*
 * Builds and runs a decision graph for buying a bonus card from the ship. buildFlow creates the
 * nodes, wires their Yes/No and Purchased/Cancelled ports, and stores the entry node in
 * purchaseTree; process then activates that entry. Each path wired from purchaseTree either ends
 * by firing the container's "Complete" event or loops back to buyAgainQuestion. getChildren
 * exposes only purchaseTree. purchaseTree is null until buildFlow runs, so buildFlow must come
 * before process or getChildren; PirateShipEvaluator.evaluateShip calls it on every evaluation and
 * replaces the previous tree.
 */
package com.teltatra.bonusstreak;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.app.util.TextUtils2;
import com.teltatra.a.j.u.graph.DecisionNode;
import com.teltatra.a.j.u.graph.DiagnosticCollector;
import com.teltatra.a.j.u.graph.Group;
import com.teltatra.a.j.u.graph.Step;
import com.teltatra.a.j.u.graph.Sequence;
import com.teltatra.a.j.u.graph.Visitor;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.StepList;
import com.teltatra.unit.SpawnTable;

public class BonusStreakFlow extends Group {

    /// Pirate Bay purchase flow
    public StartFlowNode purchaseTree;


    public BonusStreakFlow() {
        super();
    }

    public static BonusStreakFlow create() {
        return new BonusStreakFlow().initialize();
    }

    /**
     * create runs this right after construction. It declares "Complete" on both container and
     * children so that buildFlow can later fetch the event with container.getEvent.
     */
    public final BonusStreakFlow initialize() {
        init();
        container.declare("Complete");
        children.declare("Complete");
        endOptional = true;

        return this;
    }

    @Override
    public StepList getChildren() {
        return StepList.createFrom(new Step[]{purchaseTree});
    }

    @Override
    public void handle(DecisionNode decision, Sequence sequence, Visitor visitor) {
        // Any decision that reaches this group finishes it: the node and sequence are ignored, and
        // "Complete" runs with the given visitor.
        run("Complete", visitor);
    }

    @Override
    public void process() {
        purchaseTree.activate();
    }

    public final void buildFlow() {
        StringTableAccess.lookupString(-43183424);

        // currentDay fills the message texts. daysSinceLastBonus divides the elapsed time by 86400
        // with integer division, so 172799 gives 1 and 172800 gives 2.
        int currentDay = GameScreen.getInstance().bridge.getMenu().getAudio().getBonusDay();
        int daysSinceLastBonus = PirateShipEvaluator.getTimeSinceLastBonus() / 86400;
        SpawnTable cardGroup = PersistentDataScreen.getInstance().getSaveState().getBonusGroup(currentDay);

        // nodes
        DialogFlowNode titleNode = DialogFlowNode.create(this, StringTableAccess.lookupString(128821435), null);
        YesNoFlowNode buyNowQuestion = YesNoFlowNode.create(this, StringTableAccess.lookupString(1036140652), null, null);
        YesNoFlowNode buyAgainQuestion = YesNoFlowNode.create(this, StringTableAccess.lookupString(552811543), null, null);

        DialogFlowNode activeStreakMessage = DialogFlowNode.create(this, TextUtils2.fillInt(StringTableAccess.lookupString(-743817353), currentDay), null);

        DialogFlowNode expiredStreakMessage = DialogFlowNode.create(this, TextUtils2.fillTwoInts(StringTableAccess.lookupString(-502554564), daysSinceLastBonus, currentDay), null);

        DialogFlowNode.create(this, StringTableAccess.lookupString(1819651237), null);
        DialogFlowNode.create(this, TextUtils2.fillInt(StringTableAccess.lookupString(1888664125), currentDay), null);

        // flow nodes
        StreakCountNode streakCountBuyNow = StreakCountNode.create(this);
        // Goes Yes while less than 172800 (two of the 86400 periods used elsewhere as one day) has
        // passed since the last bonus time.
        ElapsedTimeNode elapsedTimeResurrect = ElapsedTimeNode.create(this, 172800.0);
        StreakActiveNode streakActiveBuyNow = StreakActiveNode.create(this);
        ResetStreakNode.create(this);

        // purchase flow
        purchaseTree = StartFlowNode.create(this, "BonusStreak Pirate Purchase flow");

        // First check: StreakCountNode goes Yes while the total of battle cards is below the max
        // level value; otherwise the card-limit message ends the flow.
        purchaseTree.completeWithNode(streakCountBuyNow);

        DialogFlowNode cardLimitMessage = DialogFlowNode.create(this, StringTableAccess.lookupString(-972015630), null);
        DialogFlowNode purchasedMessage = DialogFlowNode.create(this, StringTableAccess.lookupString(653680726), null);
        PurchaseCardNode.create(this, cardGroup);
        PurchaseFlowNode purchaseFlow = PurchaseFlowNode.create(this);

        streakCountBuyNow.children.getPort("No").attachStep(cardLimitMessage);
        cardLimitMessage.completeWithEvent(container.getEvent("Complete"));

        // When there is room for a card, StreakActiveNode goes Yes only when the stored last bonus
        // time is 0, which leads to the title and the buy-now question.
        streakCountBuyNow.children.getPort("Yes").attachStep(streakActiveBuyNow);
        streakActiveBuyNow.children.getPort("Yes").attachStep(titleNode);
        titleNode.completeWithNode(buyNowQuestion);

        buyNowQuestion.children.getPort("Yes").attachStep(purchaseFlow);
        buyNowQuestion.children.getPort("No").add(container.getEvent("Complete"));

        // When a last bonus time is stored, an elapsed time under 172800 shows activeStreakMessage
        // and anything longer shows expiredStreakMessage. Both go straight to purchaseFlow and
        // skip the buy-now question.
        streakActiveBuyNow.children.getPort("No").attachStep(elapsedTimeResurrect);

        elapsedTimeResurrect.children.getPort("Yes").attachStep(activeStreakMessage);
        activeStreakMessage.completeWithNode(purchaseFlow);

        elapsedTimeResurrect.children.getPort("No").attachStep(expiredStreakMessage);
        expiredStreakMessage.completeWithNode(purchaseFlow);

        // Cancelling ends the flow. A purchase shows the purchased text and then asks
        // buyAgainQuestion.
        purchaseFlow.children.getPort("Cancelled").add(container.getEvent("Complete"));

        purchaseFlow.children.getPort("Purchased").attachStep(purchasedMessage);
        purchasedMessage.completeWithNode(buyAgainQuestion);

        ///////////////////////////


        // repeated offer after a purchase
        DialogFlowNode retryCardLimitMessage = DialogFlowNode.create(this, StringTableAccess.lookupString(-972015630), null);
        HideShipNode hideShipNode = HideShipNode.create(this);

        StreakCountNode streakCount2 = StreakCountNode.create(this);
        PurchaseFlowNode purchaseFlow2 = PurchaseFlowNode.create(this);
        DialogFlowNode retryPurchasedMessage = DialogFlowNode.create(this, StringTableAccess.lookupString(653680726), null);

        // The repeat offer uses its own node instances. Each "Yes" rechecks the card limit, and
        // each purchase returns to buyAgainQuestion, so the user can keep buying. Declining,
        // cancelling or reaching the limit all pass through hideShipNode before "Complete".
        buyAgainQuestion.children.getPort("No").attachStep(hideShipNode);

        buyAgainQuestion.children.getPort("Yes").attachStep(streakCount2);
        streakCount2.children.getPort("No").attachStep(retryCardLimitMessage);
        retryCardLimitMessage.completeWithNode(hideShipNode);

        streakCount2.children.getPort("Yes").attachStep(purchaseFlow2);
        purchaseFlow2.children.getPort("Purchased").attachStep(retryPurchasedMessage);
        retryPurchasedMessage.completeWithNode(buyAgainQuestion);

        purchaseFlow2.children.getPort("Cancelled").attachStep(hideShipNode);
        hideShipNode.completeWithEvent(container.getEvent("Complete"));

        //////////////////////////
        DiagnosticCollector collector = DiagnosticCollector.create();
        // Walks the finished graph with the flag set to true; the collector's counts[0] and
        // counts[1] are then read as step and decision totals.
        traverse(collector, true);
        int stepCount = collector.counts[0];
        int decisionCount = collector.counts[1];
    }
}
