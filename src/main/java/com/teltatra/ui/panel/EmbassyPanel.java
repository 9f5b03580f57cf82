/*
 * Embassy production menu that lists a row for kind 9, a row for kind 10, and a storage building
 * row, shows the queue, and tracks a 1200 second request window counted from
 * ClientState.troopsRequestedTime. Selecting the panel, and every 10 seconds of running game time
 * while it stays selected, sends a storage validation query. When that query's listener fires,
 * accept(NumberBinding) stores the server's current storage. A timer on the queue's expire slot
 * posts confirmEvent, which rebuilds the rows. State events 1 or 2 create the banner page if none
 * exists, and update shows or hides that page by the source's facing.
 */
package com.teltatra.ui.panel;

import com.teltatra.engine.SceneRenderer;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.commands.BattleInfoPopup;
import com.teltatra.commands.BuildObjectAction;
import com.teltatra.commands.ModifyProductionQueueCommand;
import com.teltatra.commands.ShowDialogCommand;
import com.teltatra.commands.TrainMercMenuCommand;
import com.teltatra.a.j.t.alliance.ProductionMenuItem;
import com.teltatra.hugo.page.Page;
import com.teltatra.a.j.h.pathing.TileGeometry;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.cache.BundleEntry;
import com.teltatra.app.util.StorageBindingCacheLoader;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.FactionBackdropTextLoader;
import com.teltatra.app.util.TextUtil;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.events.Message;
import com.teltatra.events.Stamp;
import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.collections.SpriteStatsList;
import com.teltatra.collections.ItemDefinitionList;
import com.teltatra.core.tasks.RecordCellVisitor;
import com.teltatra.core.tasks.NumberBinding;
import com.teltatra.model.ProductInfo;
import com.teltatra.model.ProductSummary;
import com.teltatra.unit.EmbassyMercAdapter;
import com.teltatra.unit.EmbassyScreen;
import com.teltatra.unit.EmbassySlot;
import com.teltatra.unit.SkillLevel;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.unit.Unit;
import com.teltatra.unit.UnitUpgrade;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.UserInfoQuery;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class EmbassyPanel extends ProductionMenu implements RecordCellVisitor {

	/**
	 * Registered in init on the queue's expire-slot timer; a message from it makes accept rebuild
	 * the product rows.
	 */
	public Stamp confirmEvent = Stamp.create();
	/**
	 * Seconds of running, selected time since the last validation; update resets it to 0 once it
	 * passes 10.
	 */
	public float pulseTimer;
	/**
	 * Set by scheduleValidation and cleared by accept(NumberBinding); only setSelected checks it
	 * before sending a query.
	 */
	public boolean requestPending;
	/**
	 * Stays null until state 1 or 2 is seen, so the null checks in init and accept create the page
	 * only when none is held.
	 */
	public Page bannerData;
	
	public final static EmbassyPanel create(EmbassyScreen use, SceneRenderer in) {return new EmbassyPanel().init(use, in);}
	
	/**While in state 1 the bar shows the time left of the 1200 second request window*/
	@Override
	public void updateBars(){
		
		// Seconds left in the window: requested at t=1000 with now t=1500 gives 1000+1200-1500 =
		// 700.
		double resDif = ClientState.getInstance().troopsRequestedTime + 1200.0-TimeOffset.instance.getTime();

		// Outside state 1 the parent's bars apply; in state 1 the bar shows window progress, or is
		// hidden once the window has run out.
		if(getSource().state != 1) {
			
			super.updateBars();
		}else if(resDif>0){ 
			
			progressPanel.setEnabled(true);
			progressPanel.getTarget().setLabel(getSubtitle());
			progressPanel.getTarget().setIcon(getPostOffset());
			// Elapsed share as a percent: with 700 seconds left, (1200-700)/1200*100 = 41.67, cast
			// down to 41.
			progressPanel.getTarget().setProgress((int)(((1200.0-resDif)/1200.0)*100));
			
		}else progressPanel.setEnabled(false);
	}
	
	/**Creates the banner page and attaches it to this view*/
	public final Page createBannerData() {Page frame = Page.createPage(728387023, null, null, null);

		frame.setPendingData(FactionBackdropTextLoader.load("BannerData"));
		
		addTarget(frame);
		
		return frame;
	}

	@Override
	public String getSubtitle() {
		
		double resDif = ClientState.getInstance().troopsRequestedTime + 1200-TimeOffset.instance.getTime();
		
		// Empty once the window has elapsed, so the label disappears; otherwise the time left in
		// two duration parts.
		return resDif > 0 ? DurationFormat.formatParts(resDif, 2) : "";
	}

	@Override
	public int getProductIndex() {return 701699;}

	@Override
	public String getTitle() {
		return StringTableAccess.lookupString(-530406662);
	}

	@Override
	public String postCostStatus(int dt, int tm) {
		
		// Embassy rows carry no cost status line.
		return(""); 
	}

	@Override
	public void buildSlots() {
		
		// beginUpdate and finishUpdate bracket the rebuild; the rows appear as kind 9, kind 10,
		// then the storage row when one qualifies.
		productTypes.beginUpdate(); productTypes.clear();

		addSlotRow(9);
		addSlotRow(10);

		addStorageRow();
		
		
		productTypes.finishUpdate(0);
		
		// Publishes the cached current storage to the binding; accept(NumberBinding) refreshes
		// that cache, and the next rebuild, for example from confirmEvent, shows it.
		StorageBindingCacheLoader.getStorageBindingCached("EmbassyData").setCurrentStorage(ClientState.getInstance().embassyStorageCurrent);
		
	}

	@Override
	public void refreshSlots() {
		queueItems.beginUpdate(); queueItems.clear();
		
		queueItems.add(ViewFactory.create(ProductSummary.of(3, "<Product Name>", "", 0, "")));
		
		queueItems.clear();
		
		// Each queued bundle becomes a summary row whose command string is built with a count of
		// -1, where InventoryPanel's product rows use 1.
		if(getQueue() != null) {
			
			for(int s = 0; s < getQueue().getEntryCount(); s++) {
				
				BundleEntry href = getQueue().getEntry(s);
				
				ProductSummary info = ProductSummary.of(href.count, href.bundle.getName(), ModifyProductionQueueCommand.toCommandString(getSource().id, href.bundle, -1), href.bundle.getDuration(), "");
				
				queueItems.add(ViewFactory.create(info));
			}
		}
		queueItems.finishUpdate(0);
	}
	/**
	 * Assumes init received an EmbassyScreen as the frame.
	 */
	public final EmbassyScreen getSource() {return (EmbassyScreen)frame;}
	
	public final void addStorageRow(){
		// fits picks the row's action, which builds the object or only opens the dialog from two
		// string-table entries, and also sets the row's optional flag.
		boolean fits = PlayerOptions.getInstance().allowTrade || ClientState.getInstance().isCampaignUnlocked(7680);
		
		ItemDefinitionList overlap = PersistentDataScreen.getInstance().getSaveState().collectEvents(18);

		// The row is added only when the kind-18 collection has a first entry and that entry is
		// available; otherwise buildSlots gets no storage row.
		if(overlap.getSize() >= 1 && overlap.get(0).available) {
			
			String key =!fits ? ShowDialogCommand.buildDialogCall(StringTableAccess.lookupString(1283945614), StringTableAccess.lookupString(566278696)) : BuildObjectAction.buildObjectKey(overlap.get(0).id);
			
			ProductInfo info = ProductInfo.create();
			
			info.productDesc=(StringUtils.concat(NumberFormat.format(HudScreen.getInstance().getMenu().getSpeedLevel(overlap.get(0).buildingType)), "/1"));
			
			info.hint = (BattleInfoPopup.buildingKey(NativeCast.cast(StaticUnitClass.class, overlap.get(0))));
			
			info.footer=(ProductionMenuItem.buildLookupKey(overlap.get(0).id));
			
			info.productName=(StringTableAccess.lookupString(overlap.get(0).cost));
			
			info.productTime=("");
			
			info.subtitle=(key);
			
			info.productCost=("");
			
			info.quantity=(-1881434231);
			
			info.waitTime = 0;
			
			// productCost joins each non-zero upgrade cost, formatted with thousands grouping;
			// costs {5000, 0, 200} give formatted 5000, a newline, then formatted 200.
			for (int y = 0; y < overlap.get(0).upgradeCosts.length; y++) {
				
				PersistentDataScreen.getInstance().getSaveState().findItem(overlap.get(0).upgradeCostResources[y]);
				
				if(overlap.get(0).upgradeCosts[y] != 0) {
					info.productCost=(StringUtils.concat(info.productCost, TextUtil.formatThousands(overlap.get(0).upgradeCosts[y])));
					
					if(y < overlap.get(0).upgradeCosts.length-1)
						info.productCost=(StringUtils.concat(info.productCost, "\n"));
					// waitTime takes the levelBonus of the first non-zero-cost resource; the found
					// item is cast to UnitUpgrade, so that resource must resolve to one.
					if(info.waitTime == 0)info.waitTime = ((UnitUpgrade)PersistentDataScreen.getInstance().getSaveState().findItem(overlap.get(0).upgradeCostResources[y])).levelBonus;
				}
			}
			
			info.required=(true);
			
			// optional follows fits, while required is set to true for this row in every case.
			info.optional=(fits);
			productTypes.add(ViewFactory.create(info));
		}

	}

	/**Asks the server to validate the embassy storage; the result arrives in accept(NumberBinding)*/
	public final void scheduleValidation(){
		((UserInfoQuery)ClientState.newRequest(1, 0, 0).addBoolCondition("ValidateEmbassyStorage", 3, true).addIntCondition("EmbassyMax", 3, ClientState.getInstance().embassyStorageMax)).runQuery(GameScreen.taskQueue).wrapWithListener(this, null).start();
		
		// Set once the query has been started; accept(NumberBinding) clears it when the listener
		// is called.
		requestPending = true;
	}
	/**
	 * Builds one row for a kind; an unlock level of -1 makes the action the dialog call, picks
	 * variant 0 through the clamp, and makes the row non-optional.
	 */
	public final void addSlotRow(int range){
		int level = getSlotLevel(range);
		
		// Takes the first object of the kind, so the kind must have at least one object.
		Unit mercSource = ((Unit)PersistentDataScreen.getInstance().getSaveState().collectObjectsOfKind(range).get(0)).getVariant(MathUtil.maxInt(level, 0));

		EmbassyMercAdapter mercMenu = EmbassyMercAdapter.wrap(mercSource);

		String key = level == -1 ? ShowDialogCommand.buildDialogCall(StringTableAccess.lookupString(1283945614), StringTableAccess.lookupString(566278696)) : TrainMercMenuCommand.buildTrainMercCommand(getSource().id, mercSource.id, 1);
		
		int ce;
		// View mode 0 uses the variant's level, any other mode its rank.
		if(HudScreen.getInstance().getState().viewMode == 0) {
			
			ce = mercSource.level;
		}
		else ce = mercSource.rank;
		
		// A zero level or rank is replaced by a fixed value before being passed on as the
		// duration.
		int duration = ce == 0 ? 845681195 : ce;

		ProductInfo info = ProductInfo.create();
		
		// Shows stored over limit, e.g. formatted 3, "/", then formatted 10.
		info.productDesc=(StringUtils.concat(StringUtils.concat(NumberFormat.format(countStoredRecords(range)), "/"), NumberFormat.format(getSlotLimit(range))));
		
		info.footer=(ProductionMenuItem.buildLookupKey(mercSource.id));
		
		info.hint=(BattleInfoPopup.agentRecordKey(mercSource));
		info.fillFrom(mercMenu, mercSource.getDescription(), key, duration, mercSource.getBaseCost());
		
		info.required=(false);
		
		// Optional only when unlocked and below the limit: 3 of 10 is optional, 10 of 10 is not.
		info.optional=(level != -1 && countStoredRecords(range) < getSlotLimit(range));
		
		productTypes.add(ViewFactory.create(info));
	}

	/**Counts the user's embassy records that belong to the given group*/
	public final int countStoredRecords(int range) {
		// Counts every matching pair of kind object and stored id, so duplicates count separately:
		// ids {5, 5} against one object 5 give 2. A null id array gives 0.
		SpriteStatsList store = PersistentDataScreen.getInstance().getSaveState().collectObjectsOfKind(range);
		int[] records = ClientState.getInstance().embassyStoredMercs;
		int rm;
		
		if(records != null) {
			rm = 0;
			
			for(int j = 0; j < store.getSize(); j++) {
				
				for (int y = 0; y < records.length; y++) {

					rm = records[y] == store.get(j).id ? rm+1 : rm;
				}
			}
		} else {
			rm = 0;
		}
		return rm;
	}

	public final int getSlotLimit(int range) {
		// With trade allowed the limit is a flat 10; otherwise it comes from the campaign unlocks
		// for the kind.
		return PlayerOptions.getInstance().allowTrade ? 10 : SkillLevel.bonusOf(range, ClientState.getInstance().getCampaignUnlocksView());
	}

	/**The names other views give the group counts*/
	public final int countOwnedItems(int range) {
		return countStoredRecords(range);
	}

	public final int getUsedCapacity(int range) {
		return countStoredRecords(range);
	}

	public final int getMaxCapacity(int range) {
		return getSlotLimit(range);
	}

	/**
	 * addSlotRow treats a result of -1 as not unlocked.
	 */
	public final int getSlotLevel(int range) {
		return SkillLevel.maxLevelOf(range, ClientState.getInstance().getCampaignUnlocksView());
	}

	@Override
	public void accept(NumberBinding event) {
		
		// Cleared before the result check, so an unfinished result still lets setSelected send
		// another query.
		requestPending = false;

		// Only a finished deferred result updates the cached storage, read from the first cursor
		// entry.
		if(event.isDeferredAndFinished() && ClientState.getInstance() != null) {
			
			ClientState.getInstance().embassyStorageCurrent = event.cursor.get(0).embassyStorageCurrent;
		}
	}
	/**Receive State Events*/
	@Override
	public boolean accept(Message msg) {
		
		// Returns true for messages the parent handles and for state events; otherwise a
		// confirmEvent message rebuilds the rows, and the method returns false.
		if (!super.accept(msg)) {
			
			if(msg.source == confirmEvent) buildSlots();
			
			if (msg.source == stateEvent) {
				
				switch(getState().state){

				case 1:
				case 2:
					if(bannerData == null){
						 bannerData = createBannerData();
					}
					break;
				}
			} else return false;
		}
			return true;
		
	}

	/**
	 * The parent init must leave a queue in place, since its expire-slot timer gets confirmEvent
	 * registered with this panel as listener.
	 */
	public final EmbassyPanel init(EmbassyScreen use, SceneRenderer in) { 	super.init(use, in);
		
		bannerData = null;
		
		getQueue().timers.get(getQueue().expireSlot).register(this, confirmEvent);
		
		if(use.state == 1){
			
			bannerData = createBannerData();
		}
		
		return this;
	}

	@Override
	public String getStatusText(boolean isReady, int mode) {
		
		// The ready text when isReady, otherwise one of two texts chosen by whether mode is
		// positive.
		return isReady ? StringTableAccess.lookupString(520472003) : (mode > 0 ? StringTableAccess.lookupString(1451688349):StringTableAccess.lookupString(1563257166));
	}

	/**Draws the selection marker over the embassy while selected*/
	@Override
	public void render(){
		super.render();
		if(selected) {
			// The owner's parent is cast to EmbassySlot; its slot number scales the marker.
			EmbassySlot base = NativeCast.cast(EmbassySlot.class, getOwner().parent);
		
			float zoom = getEngine().camera.zoom;
			
			float cx = (TileGeometry.centerX(frame));
			float cy = (TileGeometry.centerY(frame));
			
			
			float pX = TileGeometry.projectX(cx, cy);
			float pY = TileGeometry.projectY(cx, cy);
			
			// Marker scale grows by 0.2 per slot: slot 3 at zoom 1.5 gives 0.6 * 1.5 = 0.9.
			float dt = (base.slot * 0.2f);
			
			SpriteManager.drawSprite(814948442, pX, pY, false, 0, 0.5f,  zoom*dt, zoom*dt);
		}
		
	}

	@Override
	public void setSelected(boolean value) {
		super.setSelected(value);

		// Only selecting, not deselecting, sends a query, and not while one is pending.
		if(value == true && requestPending == false) scheduleValidation();
	}

	@Override
	public void update(float dt){
		
		// Timer and banner handling pause at game speed 0; the parent update still runs.
		if(GameScreen.getInstance().bridge.getState().speed != 0) {
			
			if(isSelected() == true) {
				
				pulseTimer += dt;
				
				// Re-validate the storage every 10 seconds while selected
				if(pulseTimer > 10) {
					
					pulseTimer = 0;
					
					scheduleValidation();
				}
			}

			// Facing at or below 0 hides the banner, above 0 shows it; the enabled checks avoid
			// repeating setEnabled with the same value.
			if(getSource().getFacing() <= 0) {
				
				if(bannerData != null && bannerData.isEnabledChain(false)) {
					
					bannerData.setEnabled(false);
				}
			}else{ 
				
				if(bannerData != null && bannerData.isEnabledChain(false) == false) {
					
					bannerData.setEnabled(true);
				}
			}
			
		}
		super.update(dt);
	}
}
