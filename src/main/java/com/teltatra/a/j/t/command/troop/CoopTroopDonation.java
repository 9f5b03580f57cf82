/*
 * Sends a troop donation for an alliance coop request to the server and mirrors it locally.
 * initDonation, reached through donate, queues the request with this instance as listener. It then
 * lowers the slot's standing under the shared lock, raises the cached count, takes the troop out
 * of the home lists and redraws the donate menu. handle reads the server reply: status 0 undoes
 * those local changes and returns the troop, status 1 syncs the count from the remaining amount
 * and consumes the troop through refundTroop. A task that did not finish deferred only gets the
 * troop put back.
 */
package com.teltatra.a.j.t.command.troop;

import com.teltatra.hugo.HugoAllianceDonations;
import com.teltatra.hugo.DonationRequest;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.a.j.c.commands.ModifyResourceAction;
import com.teltatra.ai.behavior.BombShot;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.scene.Registry;
import com.teltatra.analytics.game.events.EmbassyEvents;
import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.scene.buildingsprite.ImageRefs;
import com.teltatra.hugo.page.Page;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.DataTask;
import com.teltatra.core.tasks.MessageHandlerAL;
import com.teltatra.ui.widget.UILabelStyle;
import com.teltatra.model.Record;
import com.teltatra.unit.ResourceRef;
import com.teltatra.unit.RouteSprite;
import com.teltatra.unit.Unit;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.rfnative.rflib.threading.Mutex;

public class CoopTroopDonation implements MessageHandlerAL {
	/**
	 * Shared by every instance and guards the get-then-set on embassyStandings. It is created by
	 * the first initDonation and dropped by clearLock, and handle locks it too, so it must exist
	 * when a reply arrives.
	 */
	public static Mutex lock;
	public int troopId;
	public int slotIndex;
	public int requestId;
	/**
	 * The home sprite removed for this donation. It stays null when the standing was used up or no
	 * sprite matched, and handle either re-adds it or passes it to refundTroop.
	 */
	public RouteSprite pendingTroop;

	public static void clearLock() {
		lock = null;
	}

	/**
	 * DonateClanTroop calls this; all the work, including the network request, happens in
	 * initDonation.
	 */
	public static CoopTroopDonation donate(int troopId, int slotIndex, int requestId) {
		return (new CoopTroopDonation()).initDonation(troopId, slotIndex, requestId);
	}

	/**
	 * Moves the first non-BombShot unit of troopId at home into pendingTroop and out of the army's
	 * and options lists; pendingTroop stays null if none matches. The army at home are
	 * ShotLaunchers, which GameplayScene.updateUnitLists files in groundUnits, not in units.
	 */
	public final void takeMatchingTroop() {
		Registry registry = PersistentDataScreen.getInstance().getSaveState();
		// The list is changed during the loop, but the loop breaks right after the removal, so the
		// index shift never skips an element.
		for (int c = 0; c < HudScreen.getInstance().getMenu().groundUnits.getSize(); ++c) {
			RouteSprite troop = HudScreen.getInstance().getMenu().groundUnits.get(c);
			if (!(troop instanceof BombShot) && troop.parent.id == troopId) {
				pendingTroop = troop;
				HudScreen.getInstance().getMenu().groundUnits.remove(pendingTroop);
				HudScreen.getInstance().getOptions().removeElementInstance(pendingTroop);
				break;
			}
		}
	}

	/**
	 * Finishes an accepted donation. It lowers the troop counter by the unit's capacity and
	 * dispatches one ModifyResourceAction per upgrade id with its matching count, then destroys
	 * the sprite. pendingTroop must be set.
	 */
	public final void refundTroop() {
		Unit unit = (Unit) pendingTroop.parent;
		ClientState.getInstance().decrementTroopCounter(unit.capacity, true);
		EmbassyEvents.trackIfActive(0x80000001, 1);
		// upgradeIds and upgradeCounts are paired by index, so upgradeCounts must be at least as
		// long as upgradeIds.
		for (int rc = 0; rc < unit.upgradeIds.length; ++rc) {
			ResourceRef res = PersistentDataScreen.getInstance()
					.getSaveState().lookup(unit.upgradeIds[rc]);
			BuildingQueue.getQueue().dispatch(
					ModifyResourceAction.create(unit.upgradeCounts[rc], res, 1, false));
		}
		pendingTroop.requestDestroy(false);
	}

	public final CoopTroopDonation initDonation(int troopId, int slotIndex, int requestId) {
		if (lock == null) {
			lock = Mutex.create();
		}
		this.troopId = troopId;
		this.slotIndex = slotIndex;
		this.requestId = requestId;
		pendingTroop = null;
		PageStackManager pageStack = GameScreen.getInstance().hud;
		SocialPanel alliance = pageStack.menuPages.header;
		// With a standing of zero or below, nothing is sent, removed or redrawn, and the instance
		// comes back with pendingTroop null.
		if (alliance.embassyStandings.get(slotIndex) > 0) {
			Registry registry = PersistentDataScreen.getInstance().getSaveState();
			Unit donatedTroop = NativeCast.cast(Unit.class, registry.getById(troopId));
			HugoAllianceDonations req = HugoAllianceDonations.create();
			req.sentBy = GameScreen.getInstance().pendingText;
			req.sentTo = slotIndex;
			req.unitId = this.troopId;
			req.clientVersion = 23;
			req.category = donatedTroop.capacity;
			req.time = (int) TimeOffset.instance.getTime();
			req.requestId = requestId;
			// The request is queued before any local change, and this object is its listener, so
			// handle sees the reply.
			GameScreen.taskQueue.enqueue(GameScreen.taskQueue.createTask(req).wrapWithListener(this, null));
			// get and set are separate calls; the lock keeps this decrement and handle's increment
			// from interleaving.
			lock.lock();
			alliance.embassyStandings.set(alliance.embassyStandings.get(slotIndex) - 1,
					slotIndex);
			lock.unlock();
			Record newCount = alliance.contributionCache.get(slotIndex);
			int capacity = donatedTroop.getUpgradeCount();
			// An optimistic count taken from the unit's upgrade count. handle later overwrites it
			// with total minus the server's remaining amount.
			newCount.count += capacity;
			// Page 16 closes once the standing runs out or the count reaches the total. flagged
			// marks either case, locked only the full one.
			if (alliance.embassyStandings.get(slotIndex) <= 0 || alliance.contributionCache
					.get(slotIndex).count >= alliance.contributionCache
					.get(slotIndex).total) {
				pageStack.closeStackPage(pageStack.getPageById(16));
				alliance.contributionCache.get(slotIndex).flagged = true;
				if (alliance.contributionCache.get(slotIndex).count >= alliance.contributionCache
						.get(slotIndex).total) {
					alliance.contributionCache.get(slotIndex).locked = true;
				}
			}
			// The troop leaves home only after the request is queued; handle puts it back on
			// status 0 or on an unfinished task.
			takeMatchingTroop();
			Page pgRegion = pageStack.battlePages.donateMenu;
			// The troop list is refilled for what is still needed, total minus count, for example
			// 10 - 6 = 4.
			HudScreen.getInstance().getState().fillAvailableTroops(null, slotIndex, alliance.contributionCache
					.get(slotIndex).total
					- alliance.contributionCache.get(slotIndex).count, pgRegion,
					false, requestId, false);
			// Page content may not be built yet; refreshing first gives the findChild lookups
			// below a content tree to search.
			if (pgRegion.getPageContent() == null) {
				pgRegion.refreshPage(false);
			}
			ImageRefs allianceBar = (ImageRefs) pgRegion.getPageContent().children
					.findChild("CoopDonateProgressBar");
			// The bar fill is the share of the five-per-slot standing already used. A standing of
			// 3 gives (5 - 3) / 5 * 100 = 40.
			allianceBar.resId = (int) (((float) (5 - alliance.embassyStandings
					.get(slotIndex)) / 5) * 100);
			UILabelStyle donateLimit = ((UILabelStyle) pgRegion.getPageContent().children
					.findChild("Donation Limit"));
			donateLimit.setHidden(false);
			// The label shows the remaining standing over five, for example "3/5".
			donateLimit.text = StringUtils.concat(StringUtils
					.concat("", NumberFormat.format(alliance.embassyStandings
							.get(slotIndex))), "/5");
			// The personal label and bar stay hidden on this path; DonateTroop is where they are
			// filled and shown.
			pgRegion.getPageContent().children.findChild("My Donation Limit").setHidden(true);
			pgRegion.getPageContent().children.findChild("CoopDonateMyProgressBar").setHidden(true);
		}
		return this;
	}

	@Override
	public void handle(CallbackTask task) {
		// Only a finished deferred task carries a response. Anything else falls through to the
		// final two lines, which return the troop home.
		if (task.isDeferredAndFinished()) {
			int response = ((DataTask) task.target).values[0];
			// result status sits in bits 8 and up, the remaining amount in the other bits
			int remaining = ~0xff00 & response;
			// Any status other than 0 or 1 changes nothing and just returns.
			switch (response >> 8) {
			// Status 0 shows the alert and reverses each local step of initDonation.
			case 0:
				GameScreen.getInstance().hud.createAlert(
						StringTableAccess.lookupString(-2094570251),
						StringTableAccess.lookupString(1793458267));
				SocialPanel alliance = (SocialPanel) GameScreen.getInstance().hud.getPageById(9);
				Page pgRegion = GameScreen.getInstance().hud.battlePages.donateMenu;
				lock.lock();
				// Gives back the standing that initDonation took, under the same lock.
				alliance.embassyStandings.set(
						alliance.embassyStandings.get(slotIndex) + 1, slotIndex);
				lock.unlock();
				// flagged is cleared only when the standing climbs from 0 to 1, the level at which
				// initDonation flags an exhausted slot.
				if (alliance.embassyStandings.get(slotIndex) == 1) {
					alliance.contributionCache.get(slotIndex).flagged = false;
				}
				HudScreen.getInstance().getOptions().addSprite(pendingTroop);
				HudScreen.getInstance().getMenu().groundUnits.add(pendingTroop);
				// The count comes from the server: a total of 10 with 4 remaining gives a count of
				// 6.
				alliance.contributionCache.get(slotIndex).count = alliance.contributionCache
						.get(slotIndex).total - remaining;
				// A zero total skips the division and leaves the old score. Otherwise 6 of 10
				// gives a score of 60.
				if (alliance.contributionCache.get(slotIndex).total != 0) {
					alliance.contributionCache.get(slotIndex).score = (int) (((float) alliance.contributionCache
							.get(slotIndex).count
							/ alliance.contributionCache.get(slotIndex).total) * 100);
				}
				// A filled request re-queries the alliance's troop requests, filtered on a time of
				// now minus 43200 and bound to troopRequests. Page 16 then closes, and the early
				// return skips the menu redraw.
				if (alliance.contributionCache.get(slotIndex).total == alliance.contributionCache
						.get(slotIndex).count) {
					(DonationRequest.createQuery(1, 0, 0)
							.filterAllianceId(3, ClientState.getInstance().allianceId)
							.filterTroopsRequestedTime(1,
									(int) TimeOffset.instance
											.getTime() - 43200)
							.selectFrom(GameScreen.taskQueue)
							.bindBlob(alliance, "troopRequests")).start();
					GameScreen.getInstance().hud.closeStackPage(GameScreen.getInstance().hud
							.getPageById(16));
					return;
				}
				((UILabelStyle) pgRegion.getPageContent().children
						.findChild("Donation Limit")).text = StringUtils
								.concat(StringUtils.concat("",
										NumberFormat.format(alliance.embassyStandings
												.get(slotIndex))),
										"/5");
				// The redraw matches initDonation's, with the personal label and bar kept hidden.
				pgRegion.getPageContent().children.findChild("My Donation Limit").setHidden(true);
				pgRegion.getPageContent().children.findChild("CoopDonateMyProgressBar").setHidden(true);
				ImageRefs allianceBar = (ImageRefs) pgRegion.getPageContent().children
						.findChild("CoopDonateProgressBar");
				allianceBar.resId = (int) (((float) (5 - alliance.embassyStandings
						.get(slotIndex)) / 5) * 100);
				// Troops are re-listed for the need after the rollback, total minus count.
				HudScreen.getInstance().getState().fillAvailableTroops(null, slotIndex, alliance.contributionCache
						.get(slotIndex).total - alliance.contributionCache
						.get(slotIndex).count, pgRegion, false, requestId, false);
				break;
			// Status 1 syncs count and score the same way as status 0, but the troop is consumed
			// rather than returned.
			case 1:
				SocialPanel alliance2 = (SocialPanel) GameScreen.getInstance().hud.getPageById(9);
				alliance2.contributionCache.get(slotIndex).count = alliance2.contributionCache
						.get(slotIndex).total - remaining;
				if (alliance2.contributionCache.get(slotIndex).total != 0) {
					alliance2.contributionCache.get(slotIndex).score = (int) (((float) alliance2.contributionCache
							.get(slotIndex).count
							/ alliance2.contributionCache.get(slotIndex).total) * 100);
				}
				if (alliance2.contributionCache.get(slotIndex).total == alliance2.contributionCache
						.get(slotIndex).count) {
					(DonationRequest.createQuery(1, 0, 0)
							.filterAllianceId(3, ClientState.getInstance().allianceId)
							.filterTroopsRequestedTime(1,
									(int) TimeOffset.instance
											.getTime() - 43200)
							.selectFrom(GameScreen.taskQueue)
							.bindBlob(alliance2, "troopRequests")).start();
					GameScreen.getInstance().hud.closeStackPage(GameScreen.getInstance().hud
							.getPageById(16));
				}
				// A standing of 0 after an accepted donation leaves the slot flagged as exhausted.
				if (alliance2.embassyStandings.get(slotIndex) == 0) {
					alliance2.contributionCache.get(slotIndex).flagged = true;
				}
				// Both paths call refundTroop. A remaining amount of zero also closes page 16 and
				// flags the slot.
				if (remaining != 0) {
					refundTroop();
					return;
				}
				refundTroop();
				GameScreen.getInstance().hud.closeStackPage(GameScreen.getInstance().hud
						.getPageById(16));
				alliance2.contributionCache.get(slotIndex).flagged = true;
				return;
			}
			return;
		}
		// The troop taken by takeMatchingTroop goes back to the options and groundUnits lists.
		HudScreen.getInstance().getOptions().addSprite(pendingTroop);
		HudScreen.getInstance().getMenu().groundUnits.add(pendingTroop);
	}
}
