/*
 * Turns a one-button message page into a flow step. init builds the page once, from the title and
 * the details or their fallback text. process subscribes this listener to the page's button 1
 * signal under confirmEvent and shows the page in HUD slot 1. accept then matches incoming
 * messages by that stamp and completes the step. onStart removes the same listener and stamp pair
 * that process attaches.
 */
package com.teltatra.bonusstreak;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.events.Dispatcher;
import com.teltatra.events.Listener;
import com.teltatra.events.Message;
import com.teltatra.events.Stamp;
import com.teltatra.a.j.u.graph.Group;
import com.teltatra.a.j.t.alliance.DialogPage;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Step that shows a one-button message page and takes the "Complete" branch when the page's button 1
 * event fires.
 */
public class DialogFlowNode extends CompletableFlowNode implements Listener {
	/**
	 * Each node gets its own stamp, and accept compares msg.source to it by reference, so only
	 * this node's subscription counts.
	 */
	public Stamp confirmEvent = Stamp.create();
	public DialogPage dialogService;

	public DialogFlowNode() {
	}

	public static DialogFlowNode create(Group attached, String title,
			String details) {
		DialogFlowNode $this = new DialogFlowNode();
		return $this.init(attached, title, details);
	}

	@Override
	public boolean accept(Message msg) {
		// Messages from any other source return false and leave the step where it is.
		if (msg.source == this.confirmEvent) {
			this.complete();
			return true;
		}
		return false;
	}

	public final DialogFlowNode init(Group attached, String title, String details) {
		super.init(attached);

		// Missing details fall back to a text from the string table.
		this.dialogService = PageStackManager.createMessagePage(
				1903565669, -1214940394, "", title,
				StringUtils.isSame(details, null) ? StringTableAccess.lookupString(-1827542998) : details,
				null, null, null);
		return this;
	}

	/**
	 * Listener callbacks that need no work here; all reactions go through accept.
	 */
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
		// This removes exactly the (this, confirmEvent) pair that process attaches.
		this.dialogService.signals.signalFor(this.dialogService.button1EventId)
				.remove(this, this.confirmEvent);
	}

	@Override
	public void process() {
		this.dialogService.signals.signalFor(this.dialogService.button1EventId)
				.attach(this, this.confirmEvent);
		GameScreen.getInstance().hud.setPage(1,
				this.dialogService);
	}
}
