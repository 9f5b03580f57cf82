/*
 * Production menu that trains units from a UnitCommand. buildSlots offers a row for each troop
 * kind 0 to 15 at the user's troop level. refreshSlots lists the queue, and enqueue filters
 * requests before the parent queues them. Units with amount 5 depend on the first owner-20 static
 * unit: they are refused, or shown as not optional, when their value exceeds its class depth or it
 * is idle. Other units are gated by the menu definition's index in its first chain.
 */
package com.teltatra.ui.panel;

import com.teltatra.engine.SceneRenderer;
import com.teltatra.engine.ScriptEventContext;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.commands.BattleInfoPopup;
import com.teltatra.commands.ModifyProductionQueueCommand;
import com.teltatra.a.j.t.alliance.ProductionMenuItem;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.scene.Registry;
import com.teltatra.cache.Bundle;
import com.teltatra.cache.BundleEntry;
import com.teltatra.app.util.DurationFormat;
import com.teltatra.app.util.TextUtils2;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.ArcList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.model.ProductInfo;
import com.teltatra.model.ProductSummary;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.unit.Unit;
import com.teltatra.unit.UnitCommand;
import com.teltatra.unit.UnitWrapper;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.StringUtil;

public class InventoryPanel extends ProductionMenu {
	
	public final static InventoryPanel create(UnitCommand use, SceneRenderer in) {
		return new InventoryPanel().init(use, in);
	}

	@Override
	public void updateBars() {
		super.updateBars();
	}

	/**
	 * Assumes init received a UnitCommand as the frame.
	 */
	public final UnitCommand getSource() {return (UnitCommand)frame;}

	/**Level or rank of the first queued unit, depending on the HUD mode*/
	@Override
	public int getPostOffset(){
		// Returns 0 for an empty queue; the first entry's bundle must be a UnitWrapper.
		BundleEntry first = getQueue().getFirstEntry();
		
		int	postOffset = 0;
		if(first != null){
			
			UnitWrapper wrapper = (UnitWrapper)first.bundle;
			
			postOffset = HudScreen.getInstance().getState().viewMode == 0 ? wrapper.unit.level : wrapper.unit.rank;
		}
		
		return postOffset;
	}

	public final String getStatusText() {
		ScriptEventContext eventContext = GameScreen.getInstance().bridge.getMenu().eventContext;
		
		// The first text needs event-context entry 63 to exist with a non-zero end; otherwise the
		// second.
		return eventContext.hasEntry(63) &&  eventContext.getEntryEnd(63) != 0 ? StringTableAccess.lookupString(938303148) : StringTableAccess.lookupString(141990637);
	}

	@Override
	public String getStatusText(boolean isReady, int mode) {
		return isReady ? getStatusText() : (mode > 0 ? StringTableAccess.lookupString(-1943266468):StringTableAccess.lookupString(1026759256));
	}

	@Override
	public String getSubtitle() {
		// Empty for a missing or empty queue; with rewards ready it shows the status text,
		// otherwise the remaining time in two parts.
		return getQueue() != null && getQueue().getItemCount() > 0 ? (getQueue().hasRewards() ? getStatusText() : DurationFormat.formatParts(getQueue().getRemaining(TimeOffset.instance.getTime()), 2)) : "";
	}

	@Override
	public int getProductIndex() {return 63;}

	@Override
	public String getTitle() {
		return StringTableAccess.lookupString(-253221169);
	}

	/**Refuses units over the drone rank or over their capacity*/
	@Override
	public boolean enqueue(Bundle bundle, int count) {
		
		UnitWrapper wrapper = (UnitWrapper)bundle;
		
		Unit unit = wrapper.getUnit();
		
		// Amount-5 units need the owner-20 unit to be non-idle with a class depth of at least the
		// wrapper's cooldown; otherwise a message is shown and nothing is queued.
		if(unit.amount == 5) {
			StaticUnit fuel = HudScreen.getInstance().getMenu().selectByOwner(20).getAt(0);

			StaticUnitClass fuelClass = fuel.getUnitClass();
			if(wrapper.getCooldown() > fuelClass.getDepth() || fuel.isIdleMode() == true) {
				GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(-557812224), StringTableAccess.lookupString(459892531));	
				
				return false;
			}
		}

		if(unit != null) {
			// Held troops for the capacity key, plus this id already queued, plus the request: 4
			// held, 2 queued and 3 requested give 9, refused when health is 8. Health 0 means no
			// cap.
			int total = ClientState.getInstance().getTroopCount(unit.capacity)+getQueue().getCountOf(wrapper.getId())+count;
		
			if(unit.health> 0 && unit.health < total){
				
				return false;
			}
			
		}
		
		return super.enqueue(wrapper, count);
	}

	@Override
	public void buildSlots() {
		productTypes.beginUpdate(); productTypes.clear();

		ArcList list = ArcList.create();
		
		UnitCommand menu = getSource();
		
		// okFill is the definition's index in its first chain; with okFill 2, range2 2 is optional
		// and range2 3 is not.
		int okFill = menu.getDef().chains[0].indexOf(menu.getDef());
		
		Registry registry = PersistentDataScreen.getInstance().getSaveState();
		
		// Looks up each of the 16 troop kinds at its current level and skips missing or disabled
		// units; the list then passes through registry.applyEntries before rows are built.
		for(int r = 0; r < 16; r++) {
			Unit unit = registry.findUnit(r, ClientState.getInstance().getTroopLevel(r));
			
			if(unit != null && !unit.isDisabled()) {
				list.add(unit);
			}
		}

		registry.applyEntries(list);
		
		for (int j = 0; j < list.getSize(); j++){
			UnitWrapper wrapper = UnitWrapper.of(list.get(j));
			
			ProductInfo info = ProductInfo.create();
			
			info.footer = (ProductionMenuItem.buildLookupKey(list.get(j).id));
			
			// Built with a count of 1, where refreshSlots uses -1 for queued rows.
			String key = ModifyProductionQueueCommand.toCommandString(menu.id, wrapper, 1);
				
			info.fillFrom(wrapper, list.get(j).getDescription(), key, wrapper.getDuration(), list.get(j).getBaseCost());

			info.hint = (BattleInfoPopup.agentRecordKey(list.get(j)));
			
			// Product rows and queue rows both carry the callback's page key as their label.
			info.label = callback.getPageKey();

			if(list.get(j).amount == 5) {
				StaticUnit fuel = HudScreen.getInstance().getMenu().selectByOwner(20).getAt(0);

				StaticUnitClass fuelClass = fuel.getUnitClass();
				info.optional = ((list.get(j).range2 > fuelClass.getDepth()) || fuel.isIdleMode() == true) ? false : true;
				
			}else info.optional = okFill >= list.get(j).range2;
			
			// Any unit beyond okFill, amount 5 included, also gets the extra time text.
			if(list.get(j).range2 > okFill)
				info.productTime=(StringTableAccess.lookupString(-843959058));
			
			productTypes.add(ViewFactory.create(info));
		}
		productTypes.finishUpdate(0);
	}

	@Override
	public void refreshSlots() {
		queueItems.beginUpdate(); queueItems.clear();
		
		if(getQueue() != null) {
			
			for(int s = 0; s < getQueue().getEntryCount(); s++) {
				
				BundleEntry href = getQueue().getEntry(s);
				
				UnitWrapper entry = (UnitWrapper)href.bundle;
				
				ProductSummary info = ProductSummary.of(href.count, entry.getName(), ModifyProductionQueueCommand.toCommandString(getSource().id, entry, -1), entry.getDuration(), "");
				
				info.label = callback.getPageKey();
				
				queueItems.add(ViewFactory.create(info));
			}
		}
		queueItems.finishUpdate(6);
	}
	
	public final InventoryPanel init(UnitCommand use, SceneRenderer in) { super.setup(use, in);
		
		return this;		
	}

	@Override
	public String postCostStatus(int dt, int tm) {
		
		// Fills the string-table text's two placeholders with tm first, then dt.
		return TextUtils2.fillTwoPlaceholders(StringTableAccess.lookupString(521188513), StringUtil.intToString(tm), StringUtil.intToString(dt));
	}
}
