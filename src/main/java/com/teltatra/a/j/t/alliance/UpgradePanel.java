/*
 * Shows one daily streak card as a dialog. applyState works out from the last claim time whether
 * the card is new or expired, and loads the spawn table for the streak day. It then picks a
 * weighted layout, which is cached in static fields across instances until the card is accepted,
 * and fills the BattleCardBinding view. refreshView runs again after each input to update the
 * counts and prices. accept routes the four triggers: accept buys the card and closes, reject
 * signals and closes, info opens a popup, and buy restores an expired streak and applies the state
 * again. setup must run first, because it binds the view, allocates the response handles and wires
 * the dialog buttons.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.BattleCardBinding;
import com.teltatra.app.util.TextUtils2;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.events.Message;
import com.teltatra.events.Stamp;
import com.teltatra.bonusstreak.PirateShipEvaluator;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.analytics.game.events.BattleCardEvents;
import com.teltatra.commands.BattleInfoPopup;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.ListenerEventIdTriggerCommand;
import com.teltatra.unit.SpawnTable;
import com.teltatra.unit.UnitInfo;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.model.ButtonStyle;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * UpgradePanel
 *
 * Battle card dialog: shows the current streak card, lets the player accept or reject it,
 * and buy back an expired streak.
 */
public class UpgradePanel extends DialogPage {
	/** Cached layout choice */
	public static UnitInfo cachedLayout;
	/** Cached layout index */
	public static int cachedIndex;

	// Handles
	public int acceptHandle;
	public int rejectHandle;

	// Triggers
	public EventTriggerCommand acceptEvent;
	public EventTriggerCommand rejectEvent;
	public EventTriggerCommand buyEvent;
	public EventTriggerCommand infoEvent;

	// Current card data
	public SpawnTable currentData;
	/**
	 * Copied from the static cachedLayout, so reopening the card for the same day shows the same
	 * layout.
	 */
	public UnitInfo currentLayout;

    /**
     * Both flags are set only by applyState. They select which data arrays the price bounds read.
     */
    public boolean isNew;
	public boolean isExpired;
	
	public static void resetCache() {
	}

	public static UpgradePanel create(String pageName) {
		return new UpgradePanel().setup(pageName);
	}

    @Override
    public void dispatchInput(boolean res) {
        super.dispatchInput(res);
        refreshView();
    }

    /**
     * Resolved through the HUD state on every call rather than stored.
     */
    public final PirateShipEvaluator getInventory() { return HudScreen.getInstance().getState().getPanel().getMenu().getBattleCards(); }

	/**
	 * A new card reads costs[0] and times[0]; any other card reads rewards[0] and requirements[0].
	 * The pair is passed to formatPrice as lower, upper, and to checkAttack as upper, lower.
	 */
	public final int getLowerBound() {
		return isNew ? currentData.costs[0] : currentData.rewards[0];
	}

	public final int getUpperBound() {
		return isNew ? currentData.times[0] : currentData.requirements[0];
	}

    public final void refreshView() {
        // Fills the two placeholders with the total number of battle cards and the max level.
        getView().setBattleCardStatus(TextUtils2.fillTwoPlaceholders(StringTableAccess.lookupString(816457183), StringUtil.concat("", NumberFormat.format(ClientState.getInstance().totalBattleCards())), StringUtil.concat("", NumberFormat.format(ClientState.getInstance().getMaxLevel()))));

        getView().setBuyBackButtonText(GameScreen.getInstance().hud.formatPrice("", currentData.unitIds[0], currentData.buildingIds[0], -1));
        // The buy-back button fires buyEvent through its sequence id.
        getView().setBuyBackButtonFn(ListenerEventIdTriggerCommand.buildDescription(true, buyEvent.sequence));

        getView().setButton1Text(GameScreen.getInstance().hud.formatPrice("", getLowerBound(), getUpperBound(), -1));
    }
	
	/**
	 * The cast relies on setup having bound a BattleCardBinding as dialogData.
	 */
	public final BattleCardBinding getView() {
		return (BattleCardBinding)dialogData;
	}

	public final void applyState(int value, double lastTime) {
		
		// Work out the card's age in whole days
		if(lastTime == 0) {
			isNew = true;
			isExpired = false;
		} else {
            // The elapsed seconds are cast to int and then divided by 86400 as integers, which
            // truncates to whole days. For example, 100000 s gives 1 day (new, not expired), and
            // 200000 s gives 2 days (new and expired). A lastTime of 0 skips this and marks the
            // card new and not expired.
            int days = (int)(TimeOffset.instance.getTime() - lastTime) / 86400;

            isExpired = days >= 2;
            isNew = days >= 1;
        }

        // An expired streak starts over at day 0
        int dayRef = !isExpired ? value : 0;

        currentData = PersistentDataScreen.getInstance().getSaveState().eventAtTime(dayRef);

        // Try to make the card stay the same while you keep tapping it.
        if(cachedLayout == null || cachedIndex != dayRef) {
            cachedLayout = currentData.pickWeightedEntry();
            cachedIndex = dayRef;
        }
        currentLayout = cachedLayout;

        // Setup the appropriate view
        BattleCardBinding view = getView();
        view.setHideBuyBack(!isExpired);
        view.setHintText(StringTableAccess.lookupString(1118723600));
        view.setLayoutId(-1214940394);

        // The 10-slot icon array is created once, but every slot is rebuilt on each call. With
        // value 3, icons 1–3 are green (red if expired) and the rest have no style.
        if(view.getStreakIcons() == null) {
            view.setStreakIcons(new ButtonStyle[10]);
        }

        for(int i=0; i<view.getStreakIcons().length; i++) {
            view.getStreakIcons()[i] = ButtonStyle.createDefault();
            view.getStreakIcons()[i].styleCode = StringUtil.concat("", NumberFormat.format(i + 1));

            // Highlight days you have received
            if(i < value) {
                view.getStreakIcons()[i].styleName = isExpired ? "UIRedButtonStyle" : "UIGreenButtonStyle";
            } else {
                view.getStreakIcons()[i].styleName = "";
            }
        }
        // Uses dayRef, so an expired streak reads as day 0.
        view.setStreakStatus(TextUtils2.fillPlaceholder(StringTableAccess.lookupString(-757753523), StringUtil.concat("", NumberFormat.format(dayRef))));

        // The card image depends on the faction
        if(ClientState.getInstance().faction == 0) {
            view.setBattleCardImage(currentLayout.quantity);
        } else {
            view.setBattleCardImage(currentLayout.rank);
        }
        view.setBattleCardImageOverlay(currentLayout.getLevelValue());
        view.setBattleCardImageFn(ListenerEventIdTriggerCommand.buildDescription(true, infoEvent.sequence));

        // Setup the cost/timer status
        refreshView();

        finishTransition(true);
    }

    @Override
    public boolean accept(Message message) {
        PageStackManager menu = HudScreen.getInstance().getState().getMainMenu();
        boolean res = true;
        if(message.source == acceptEvent) {
            // The purchase goes ahead only when checkAttack returns true; otherwise the dialog
            // stays open unchanged.
            if(menu.checkAttack(getUpperBound(), getLowerBound())) {
                // Invalidate static choices
                cachedLayout = null;
                cachedIndex = -1;

                getInventory().purchaseCard(currentData, currentLayout);

                if(isExpired) {
                    getInventory().resetStreak();
                }

                if(isNew) {
                    BattleCardEvents.trackIfActive(Integer.MIN_VALUE, ClientState.getInstance().getBonusStreakDays());
                } else {
                    BattleCardEvents.trackIfActive(-2147483647, ClientState.getInstance().getBonusStreakDays());
                }

                // Notify the accept handle
                signals.get(acceptHandle).dispatch((Stamp) null, (Object) null);

                close();
            }
        } else if(message.source == rejectEvent) {
            signals.get(rejectHandle).dispatch((Stamp) null, (Object) null);

            close();
        } else if(message.source == infoEvent) {
            // The popup is pushed on top and the dialog stays open.
            pushChild(BattleInfoPopup.battlecardPopup(currentLayout));
        } else if(message.source == buyEvent) {
            // On success, the state is applied again from the inventory's bonus day and the last
            // claim time, so isExpired and the view are recomputed.
            if(menu.checkAttackTroops(currentData.buildingIds, currentData.unitIds)) {
                getInventory().restoreExpiredStreak(currentData);

                // Reapply the state with the restored streak
                applyState(getInventory().getBonusDay(), ClientState.getInstance().getBonusStreakLastTime());
            }
        } else {
            res = super.accept(message);
        }

        return res;
    }

	public final UpgradePanel setup(String pageName) {
		// Activation comes before the triggers are created and the dialog is bound.
		super.activate();
		
		acceptEvent = EventTriggerCommand.of(this);
		rejectEvent = EventTriggerCommand.of(this);
		buyEvent = EventTriggerCommand.of(this);
		infoEvent = EventTriggerCommand.of(this);
		
        // getView and applyState depend on this binding.
        super.bindDialog(BattleCardBinding.create(), false, true, 2, 2);

		this.tag = pageName;
		this.loadPageById(426237948);
		
		// Setup the handles for accept or reject responses
		acceptHandle = signals.allocate();
		// Two fresh signals; accept and reject dispatch them with a null stamp and payload, so
		// outside listeners can react.
		rejectHandle = signals.allocate();

        // The button 1 event accepts and the button 2 event rejects.
        signals.get(button1EventId).attach(this, acceptEvent);
        signals.get(button2EventId).attach(this, rejectEvent);

		return this;
	}
}
