/*
 * Shows a modal page listing shield consumables with their durations and costs, plus a countdown
 * of the player's current shield, and applies the shield the player picks. When showEvent fires,
 * the menu clears its items and submits a shield query whose results arrive in
 * accept(ArrayBinding). There each shield is stored under a new numeric handle, and its list row
 * is built with that handle encoded in its code. useShield resolves the handle back to the item,
 * charges the cost through the HUD and, on success, extends the shield expiry and starts the
 * cooldown. refreshCountdown runs on every dispatchInput and rewrites the status text and each
 * row's cooldown or cost text.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.StatusProvider;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.scene.Registry;
import com.teltatra.commands.ShieldPurchaseHandler;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.TextUtils2;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.events.Message;
import com.teltatra.collections.ShieldMenuItemMapIterator;
import com.teltatra.collections.IndexedItemList;
import com.teltatra.collections.ShieldMenuItemMap;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.ArrayBinding;
import com.teltatra.core.tasks.ListCellVisitor;
import com.teltatra.model.ListResponse;
import com.teltatra.model.StatusResponse;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.PurchaseShieldCommand;
import com.teltatra.hugo.ShieldConsumable;
import com.teltatra.layout.StyleSet;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ShieldMenu extends Page implements ListCellVisitor {
	/**
	 * showEvent is triggered by attachSignal and hideEvent by showSignal, as wired in init;
	 * accept(Message) compares an event's source with them.
	 */
	public EventTriggerCommand showEvent;
	public EventTriggerCommand hideEvent;
	/**
	 * Maps handles from addItem to shield and row; it is cleared on every show, so handles from
	 * earlier results stop resolving.
	 */
	public ShieldMenuItemMap shieldItems;
	/**
	 * Only recorded here; accept(ArrayBinding) applies it to the list's visibility when results
	 * arrive.
	 */
	public boolean visible;
	public StatusProvider menuView;
	
	/**
	 * Shared by all ShieldMenu objects; clearItems does not reset it, so handles keep increasing
	 * across reloads until resetHandles is called.
	 */
	public static int nextHandle;
	public static void resetHandles() {
		nextHandle = 0;
	}
	
	public static ShieldMenu create(String nodeId) {
		return new ShieldMenu().init(nodeId);
	}
	
	/**
	 * Running refreshCountdown here keeps the status and cooldown texts current each time input is
	 * dispatched.
	 */
	@Override
	public void dispatchInput(boolean skipDelay) {
		super.dispatchInput(skipDelay);
		refreshCountdown();
	}
	
	/**
	 * The shield list and the loading indicator are always shown opposite each other.
	 */
	public final void setListVisible(boolean visible) {
		pageContent.root.findChild("Handle_ShieldList").setHidden(!visible);
		pageContent.root.findChild("Handle_Loading").setHidden(visible);
	}
	public final void setVisible(boolean visible) {
		if (this.visible != visible) {
			this.visible = visible;
		}
	}
	
	/**
	 * Remaining shield time is the expiry minus the offset clock; zero or less shows the no-shield
	 * string, otherwise the duration string with %%1 replaced by the joined parts.
	 */
	public final void refreshCountdown() {
		// shield expiry text
		double shieldTime = ClientState.getInstance().getShieldExpiry() - TimeOffset.instance.getTime();
		if (shieldTime <= 0)
			menuView.setStatus(StringTableAccess.lookupString(1599094177));
		else {
			String[] portions = new String[4];
			DurationFormat.splitSecondsToText(shieldTime, portions);
			
			menuView.setStatus(StringTableAccess.lookupString(-1995500929));
			
			// append the data for all of the parts
			String parts = "";
			int noParts = 0;
			// Empty parts are skipped and the rest joined with commas, so parts A, empty, B, empty
			// give "A, B".
			for (int ix=0 ; ix < portions.length ; ix += 1) {
				if (!StringUtils.isEmptyOrNull(portions[ix], null)) {
					// turn to comma seperation here
					if (noParts > 0)
						parts = StringUtils.concat(parts, ", ");
					parts = StringUtils.concat(parts, portions[ix]);
					noParts += 1;
				}
			}
			
			menuView.setStatus(StringUtils.replace(menuView.getStatus(), "%%1", parts));
		}
		
		// request data
		Registry dataRegistry = PersistentDataScreen.getInstance().getSaveState();
		ShieldMenuItemMapIterator it = ShieldMenuItemMapIterator.create(shieldItems);
		while (it.moveNext()) {
			ListResponse listItem = it.current().row;
			ShieldConsumable shield = it.current().shield;
			
			// update cooldown
			int cd = ClientState.getInstance().getShieldCooldown(shield.recordId) - (int)TimeOffset.instance.getTime();
			
			if (cd > 0) {
				// convert to word
				listItem.message = DurationFormat.formatParts(cd, 2);
			}
			else {
				// list the costs
				listItem.message = "";
				// buildPairs pairs each cost amount with its resource; each pair is formatted by
				// the HUD and the results are joined with commas.
				IndexedItemList payChances = dataRegistry.buildPairs(shield.costAmount, shield.costResource);
				for (int ix=0 ; ix < payChances.getSize() ; ix += 1) {
					if (ix != 0)
						listItem.message = StringUtils.concat(listItem.message, ", ");
					
					listItem.message = StringUtils.concat(listItem.message, GameScreen.getInstance().hud.getResourceStatus("", payChances.get(ix).index, payChances.get(ix).item.id, -1));
				}
			}
		}
	}
	
	public final void clearItems() {
		shieldItems.clear();
	}
	/**
	 * Returns the handle the item was stored under and then advances nextHandle, so after
	 * resetHandles the first item gets 0 and the next gets 1.
	 */
	public final int addItem(ListResponse listItem, ShieldConsumable shieldStuff) {
		ShieldMenuItem item = ShieldMenuItem.create();
		item.shield = shieldStuff;
		item.row = listItem;
		shieldItems.putValue(item, nextHandle);
		return nextHandle++;
	}
	
	
	
	@Override
	public boolean accept(Message event) {
		// Showing clears the items before querying, makes the list visible at once and lets the
		// results fill it later; every event, handled or not, is also passed on to Page.
		if (event.source == showEvent) {
			setVisible(true);
			clearItems();
			
			// bindList routes the finished query result to accept(ArrayBinding).
			GameScreen.taskQueue.submit(ShieldConsumable.createQuery(1,0,0)
				.withShieldTimeInSeconds(1)
				.buildFilter(GameScreen.taskQueue)
				.bindList(this,null));
			
			setListVisible(true);
			refreshCountdown();
		}
		else if (event.source == hideEvent) {
			setVisible(false);
			setListVisible(false);
		}		
		return super.accept(event);
	}
	
	
	@Override
	public void accept(ArrayBinding data) {
		// pageContent or its root can be null when the result arrives, hence the check.
		if (data.isDeferredAndFinished()) {
			if (pageContent != null && pageContent.root != null)
				setListVisible(visible);
			
			// make repeater for page
			StyleSet shieldItemsRepeater = StyleSetCacheLoader.getStyleSetCached("ShieldMenu_ShieldMenuItemDataList", true);
			// The repeater stays suspended while all rows are added and is resumed once after the
			// loop.
			shieldItemsRepeater.suspend();
			
			// requires data
			Registry dataRegistry = PersistentDataScreen.getInstance().getSaveState();
			
			for (int ix=0 ; ix < data.cursor.size() ; ix += 1) {
				ShieldConsumable shield = data.cursor.get(ix);
				ListResponse shieldListItem = ListResponse.create();
				// Registering the item first yields the handle that the row's code needs below.
				int handle = addItem(shieldListItem, shield);

				// setup shield text
				{
					shieldListItem.title = "";
					String[] portions = new String[4];
					DurationFormat.splitSecondsToText(shield.shieldTimeInSeconds, portions);
					
					// append the data for all of the parts
					int noParts = 0;
					for (int ix2=0 ; ix2 < portions.length ; ix2 += 1) {
						if (!StringUtils.isEmptyOrNull(portions[ix2], null)) {
							// turn to comma seperation here
							if (noParts != 0)
								shieldListItem.title = StringUtils.concat(shieldListItem.title, ", ");
							shieldListItem.title = StringUtils.concat(shieldListItem.title, portions[ix2]);
							noParts += 1;
						}
					}
				}
				
				// setup pay str
				{
					shieldListItem.message = "";
					IndexedItemList payChances = dataRegistry.buildPairs(shield.costAmount, shield.costResource);
					for (int ix2=0 ; ix2 < payChances.getSize() ; ix2 += 1) {
						if (ix2 != 0)
							shieldListItem.message = StringUtils.concat(shieldListItem.message, ", ");
						
						shieldListItem.message = StringUtils.concat(shieldListItem.message, 
							StringUtils.concat("", 
							GameScreen.getInstance().hud.getResourceStatus("", payChances.get(ix2).index, payChances.get(ix2).item.id, -1)));
					}
				}
				
				// total holds the normalised image category and code the purchase command for this
				// handle; active is true while the shield's cooldown has not yet run out.
				shieldListItem.total = normaliseCategory(shield.shieldImageId);
				shieldListItem.code = ShieldPurchaseHandler.format(handle);
				shieldListItem.active = (ClientState.getInstance().getShieldCooldown(shield.recordId) - (int)TimeOffset.instance.getTime()) > 0
										? true : false;
				shieldItemsRepeater.addRule(ViewFactory.create(shieldListItem));
			}
			shieldItemsRepeater.resume(0);
		}
	}
	
	/**
	 * Wires both trigger commands to the page signals, makes the page modal, and creates an empty
	 * item map and the status provider that refreshCountdown writes to.
	 */
	public final ShieldMenu init(String nodeId) {
		super.init(-1755747325, nodeId, null, null);
		showEvent = EventTriggerCommand.of(this);
		hideEvent = EventTriggerCommand.of(this);
		signals.get(attachSignal).attach(this, showEvent);
		signals.get(showSignal).attach(this, hideEvent);
		modal = true;
		
		visible = false;
		shieldItems = ShieldMenuItemMap.create();
		menuView = (StatusProvider)ViewFactory.create(StatusResponse.create());
		setPendingData(menuView);
		
		return this;
	}
	
	
	/**
	 * An unknown handle only reports an error. The rest runs only when attackWithTroops returns
	 * true.
	 */
	public final void useShield(int selectedHandle) {
		PageStackManager hud = GameScreen.getInstance().hud;
		PersistentDataScreen.getInstance().getSaveState();
		
		// Handles come from row codes, so one created before the items were last cleared no longer
		// resolves.
		ShieldMenuItem shieldItem = getItem(selectedHandle);
		if (shieldItem == null) {
			hud.ignore("Error", "Shield handle not valid. This suggests the shieldConsumables have been re-downloaded since the UICommand was created");
		}
		else {
			// try to apply
			if (GameScreen.getInstance().hud.attackWithTroops(shieldItem.shield.costResource, shieldItem.shield.costAmount,
				true, ShieldPurchaseHandler.format(selectedHandle), true)) {
				// set new shield expiry
				double newShieldExpiry = MathUtil.maxDouble(ClientState.getInstance().getShieldExpiry(), TimeOffset.instance.getTime()) + shieldItem.shield.shieldTimeInSeconds;
				// The new expiry stacks on any shield still running: with 100 seconds left and a
				// 3600-second shield it becomes now + 3700, while an expired shield gives now +
				// 3600.
				ClientState.getInstance().setShieldExpiry(newShieldExpiry);
				
				// send request
				PurchaseShieldCommand.sendPurchaseShield(shieldItem.shield.recordId, null);
				
				// show alert
				double time = newShieldExpiry - TimeOffset.instance.getTime();
				// The alert fills two placeholders, one with the bought duration and one with the
				// total time remaining.
				hud.createAlert(StringTableAccess.lookupString(456014337),
					TextUtils2.fillTwoPlaceholders(StringTableAccess.lookupString(1981122653),
								DurationFormat.formatShort(shieldItem.shield.shieldTimeInSeconds, 4),
								DurationFormat.formatShort(time, 4)));
				
				// The cooldown is stored as an absolute time, now plus shieldCooldownSeconds, and
				// the row is marked active so it reads as cooling down.
				ClientState.getInstance().setShieldCooldown(shieldItem.shield.recordId,
					shieldItem.shield.shieldCooldownSeconds + (int)TimeOffset.instance.getTime());
				shieldItem.row.active = true;
			}
		}
	}
	
	/**
	 * Returns null for any handle not in the map.
	 */
	public final ShieldMenuItem getItem(int selectedHandle) {
		return shieldItems.containsKey(selectedHandle)
			   ? shieldItems.get(selectedHandle)
			   : null;
	}
	
	/**
	 * Values already in the normalised set of three pass through unchanged. 0, 1 and 2 and their
	 * paired constants map into that set, and any other value falls back to 1087370241.
	 */
	public final int normaliseCategory(int category) {
		if (category == -641292869
			|| category == 1087370241
			|| category == 935904407)
			return category;
		
		switch(category) {
		case 0:
		case -1627205160:
			category = -641292869;
			break;
		case 1:
		case 101417058:
			category = 1087370241;
			break;
		case 2:
		case 1896657140:
			category = 935904407;
			break;
		default:
			category = 1087370241;
			break;
		}
		
		return category;
	}
}
