/*
 * Two-choice dialog step built on the Yes/No base. init registers the outcomes and builds the
 * message page through createDialog. process subscribes this listener to the page's button 1 and
 * button 2 signals under yesEvent and noEvent and shows the page in HUD slot 1. accept turns a
 * message from either stamp into the matching outcome, and onStart removes both subscriptions.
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

/**
 * Step that shows a two-choice message page. The button 1 event runs "Yes" and the button 2 event runs
 * "No".
 */
public class YesNoFlowNode extends YesNoBaseFlowNode implements
		Listener {
	/**
	 * Two separate stamps let accept tell the buttons apart by comparing msg.source by reference;
	 * any other source returns false.
	 */
	public Stamp yesEvent = Stamp.create();
	public Stamp noEvent = Stamp.create();
	public DialogPage yesNoService;

	public YesNoFlowNode() {
	}

	public static YesNoFlowNode create(Group attached, String title,
			String details, String promptDetails) {
		YesNoFlowNode $this = new YesNoFlowNode();
		return $this.init(attached, title, details, promptDetails);
	}

	@Override
	public boolean accept(Message msg) {
		if (msg.source == this.yesEvent) {
			this.run("Yes", null);
			return true;
		}
		if (msg.source == this.noEvent) {
			this.run("No", null);
			return true;
		}
		return false;
	}

	public final YesNoFlowNode init(Group attached, String title, String details,
			String promptDetails) {
		super.init(attached);

		// The page must exist before process or onStart run, since both read yesNoService; it is
		// built once here and reused on every run.
		this.createDialog(attached, title, details, promptDetails);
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

	/**
	 * Removes the same two listener and stamp pairs that process attaches.
	 */
	@Override
	public void onStart() {
		this.yesNoService.signals.signalFor(this.yesNoService.button1EventId)
				.remove(this, this.yesEvent);
		this.yesNoService.signals.signalFor(this.yesNoService.button2EventId)
				.remove(this, this.noEvent);
	}

	public final void createDialog(Group attached, String title, String details,
			String promptDetails) {
		// promptDetails goes in the seventh position, where DialogFlowNode passes null.
		this.yesNoService = PageStackManager.createMessagePage(
				662461889, -1214940394, "", title, details, null, promptDetails,
				null);
	}

	@Override
	public void process() {

		this.yesNoService.signals.signalFor(this.yesNoService.button1EventId)
				.attach(this, this.yesEvent);
		this.yesNoService.signals.signalFor(this.yesNoService.button2EventId)
				.attach(this, this.noEvent);
		GameScreen.getInstance().hud.setPage(1,
                this.yesNoService);
	}
}
