/*
 * Shows a bubble-style page that lists alliance members by win count, with an extra row for the
 * part of the alliance total that no member accounts for. initPanel runs initEvents, which ties
 * the attach signal to acceptEvent and the show signal to declineEvent. accept then reloads the
 * list on acceptEvent and clears selectedEntry on declineEvent. setAnchor and rebuildChildren both
 * end in layoutBubble, which places the content from the anchor and picks a normal or flipped
 * bubble style. The class is its own ItemSorter, so BubbleSorter orders members through compare.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.engine.ConfigValues;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.PanelStyleText;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.app.util.BubbleSorter;
import com.teltatra.app.util.ItemSorter;
import com.teltatra.app.util.PanelStyleTextCacheLoader;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.events.Message;
import com.teltatra.core.collections.ItemStructList;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.model.KeyValue;
import com.teltatra.layout.StyleSet;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.HugoUserRanking;

public class ContributorLeaguePanel extends Page implements ItemSorter {
    
	public EventTriggerCommand acceptEvent;
    public EventTriggerCommand declineEvent;

    public PanelStyleText userActionDataSource;

    public float anchorY;
    public float anchorX;
    
    public Widget selectedEntry;
	
	/**
	 * Builds the panel through initPanel, so its events and modal flag are set before it is
	 * returned.
	 */
	public static ContributorLeaguePanel create(final String layoutKey){
		return new ContributorLeaguePanel().initPanel(layoutKey);
	}
	
	public final void setAnchor(final float x, final float y) {
        this.anchorX = x;
        this.anchorY = y;
        // The content is laid out again first, so that layoutBubble reads the new root
        // contentHeight when it checks whether to flip.
        this.getPageContent().relayout();
        this.layoutBubble();
    }
	
	public final void initEvents() {
        this.acceptEvent = EventTriggerCommand.of(this);
        this.declineEvent = EventTriggerCommand.of(this);
        // Attaching the page fires acceptEvent and reloads contributors, and showing it fires
        // declineEvent, which clears selectedEntry.
        this.signals.get(this.attachSignal).attach(this, this.acceptEvent);
        this.signals.get(this.showSignal).attach(this, this.declineEvent);
        this.userActionDataSource = PanelStyleTextCacheLoader
                .getPanelStyleTextCached("UserActionPanelDataSource");
    }
	
	/**
	 * Offsets are scaled by ConfigValues.uiScale. The flipped style is used when the bubble
	 * would overrun DeviceInfo.sdkVersion.
	 */
	public final void layoutBubble() {
        // With anchor (100, 500) and uiScale 1 the start point is (80, 435). With a content height
        // of 100 against a limit of 500, 535 exceeds the limit, so y becomes 435 - (100 - 130) =
        // 465.
        final float x = this.anchorX + -20.0f * ConfigValues.uiScale;
        float y = this.anchorY + -65.0f * ConfigValues.uiScale;
        float height = 0.0f;
        // If the content has no root yet, height stays 0 and only the offset anchor is tested
        // against the limit.
        if (this.getPageContent().root != null) {
            height = this.getPageContent().root.contentHeight;
        }
        // flip the bubble when it would not fit below
        if (y + height > DeviceInfo.sdkVersion) {
            y -= height + -130.0f * ConfigValues.uiScale;
            this.userActionDataSource
                    .setPanelStyle("AdvisorSpeechStyleFlippedV");
        } else {
            this.userActionDataSource
                    .setPanelStyle("AdvisorSpeechStyle");
        }
        // The computed x and y are what the page content receives as its layout width and height.
        this.getPageContent().setLayoutWidth(x);
        this.getPageContent().setLayoutHeight(y);
    }
	
	public final void loadContributors() {
		final int userId = ClientState.getInstance().flags;
		final StyleSet contributorList = StyleSetCacheLoader
				.getStyleSetCached("ContributorLeague",true);
		final AllianceScreen allianceScreen = GameScreen
				.getInstance().hud.battlePages.socialMenu;

		// Rows are added between suspend and resume(0), so the list is updated once rather than
		// once per row.
		contributorList.suspend();
		final ItemStructList members = allianceScreen.memberList;
		// This sorts the alliance screen's member list in place, highest winCounter first, so the
		// rows come out in that order as well.
		BubbleSorter.sort(members, this);
		int totalValue = 0;
		for (int index = 0; index < members.size(); ++index) {
			// Every member counts toward the total, but only members with a positive count get a
			// row. Members at 30, 20 and 0 with an alliance total of 70 give rows for 30 and 20,
			// then a remainder row of 20.
			totalValue += members.get(index).winCounter;
			if (members.get(index).winCounter > 0) {
				contributorList.addRule(ViewFactory.create(KeyValue.of(
						members.get(index).userName,
						members.get(index).winCounter)));
			}
		}
		// remainder not covered by the listed members
		if (totalValue < ClientState.getInstance().alliance.winCounter) {
			contributorList
					.addRule(ViewFactory.create(KeyValue.of(StringTableAccess
							.lookupString(-792127196),
							ClientState.getInstance().alliance.winCounter
									- totalValue)));
		}
		contributorList.resume(0);
		
	}
	 /**
	  * Positions the bubble before the children are rebuilt, so they are built against the current
	  * anchor and style.
	  */
	 @Override
	    public void rebuildChildren() {
	        this.layoutBubble();
	        super.rebuildChildren();
	    }
	 /**
	  * Orders by winCounter in descending order: -1 when first has more wins, 1 when it has fewer,
	  * and 0 on a tie.
	  */
	 @Override
	    public int compare(final HugoUserRanking first, final HugoUserRanking second) {
	        return (first.winCounter > second.winCounter) ? -1 : ((first.winCounter < second.winCounter) ? 1 : 0);
	    }
	    @Override
	    public boolean accept(final Message message) {
	        if (message.source == this.acceptEvent) {
	            this.loadContributors();
	        }
	        if (message.source == this.declineEvent) {
	            this.selectedEntry = null;
	        }
	        return super.accept(message);	        
	    }
	
	public final ContributorLeaguePanel initPanel(final String layoutKey){
		// The page becomes modal only after init and event wiring, and it returns itself so create
		// can chain the call.
		super.init(-163930299, layoutKey, null, null);
		this.initEvents();
		this.modal = true;
		return this;
	}
	
}
