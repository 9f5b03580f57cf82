/*
 * Flow step that shows the upgrade panel held as HUD page 47 and branches on the player's answer.
 * process casts that page to UpgradePanel and attaches this listener to its accept and reject
 * signals under two separate stamps. It then fills the panel with the bonus streak days and last
 * time from ClientState and shows it in HUD slot 1. accept maps purchasedEvent to the "Purchased"
 * outcome and cancelledEvent to "Cancelled". onStart detaches both pairs.
 */
package com.teltatra.bonusstreak;

import com.teltatra.spriter.GameScreen;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.events.Dispatcher;
import com.teltatra.events.Listener;
import com.teltatra.events.Message;
import com.teltatra.events.Stamp;
import com.teltatra.a.j.u.graph.Group;
import com.teltatra.a.j.u.graph.Step;
import com.teltatra.a.j.t.alliance.UpgradePanel;
import com.teltatra.rfnative.NativeCast;

public class PurchaseFlowNode extends Step implements Listener {
	public Stamp purchasedEvent = Stamp.create();
	public Stamp cancelledEvent = Stamp.create();
	/**
	 * Stays null until process assigns it.
	 */
	public UpgradePanel purchaseService;

	public PurchaseFlowNode() {
	}

	public static PurchaseFlowNode create(Group attached) {
		PurchaseFlowNode $this = new PurchaseFlowNode();
		return $this.init(attached);
	}

	@Override
	public boolean accept(Message msg) {
		if (msg.source == this.purchasedEvent) {
			this.run("Purchased", null);
			return true;
		}
		if (msg.source == this.cancelledEvent) {
			this.run("Cancelled", null);
			return true;
		}
		return false;
	}

	/**
	 * The step registers two outcomes, "Purchased" and "Cancelled", instead of a "Complete"
	 * outcome, which is why it extends Step directly.
	 */
	public final PurchaseFlowNode init(Group attached) {
		super.attachTo(attached);
		this.tree.addStep("Start");
		this.children.addStep("Purchased");
		this.children.addStep("Cancelled");
		return this;
	}

	@Override
	public void onAttach(Dispatcher dispatcher, Stamp eventId) {
	}

	@Override
	public void onDetach(Dispatcher dispatcher, Stamp eventId) {
	}

	@Override
	public void deliver(Message msg) {

	}

	@Override
	public void onStart() {
		super.onStart();
		// The panel is fetched from the HUD here rather than read from purchaseService, so this
		// works even before process has assigned that field.
		UpgradePanel panel = NativeCast.cast(UpgradePanel.class,
				GameScreen.getInstance().hud.getPage(47));
		panel.signals.signalFor(panel.acceptHandle).remove(this, this.purchasedEvent);
		panel.signals.signalFor(panel.rejectHandle).remove(this, this.cancelledEvent);
	}

	@Override
	public void process() {
		// The page is looked up again on every run, so the panel shown is whatever HUD page 47
		// holds at that moment.
		purchaseService = NativeCast.cast(UpgradePanel.class,
				GameScreen.getInstance().hud.getPage(47));
		purchaseService.signals.signalFor(purchaseService.acceptHandle).attach(this,
				purchasedEvent);
		purchaseService.signals.signalFor(purchaseService.rejectHandle).attach(this,
				cancelledEvent);
		purchaseService.applyState(
				ClientState.getInstance()
						.getBonusStreakDays(),
				ClientState.getInstance()
						.getBonusStreakLastTime());
		GameScreen.getInstance().hud.setPage(1,
				purchaseService);
	}
}
