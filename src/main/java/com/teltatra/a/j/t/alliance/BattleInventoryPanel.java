/*
 * Builds the battle inventory trays and keeps them in step with the battle inventory in the HUD
 * menu. The open event fetches or creates the two registered style sets and fills them in
 * rebuildLists: troop slots go into troopList, and upgrades and spells go into otherList. It then
 * hides every selection overlay. After that, each input pass calls refreshLists, which copies the
 * current available count into every entry and removes entries that have nothing left. troopList
 * and otherList are shared by all of these methods; the open event assigns them and the close
 * event sets them back to null.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.ui.binding.TroopCardText;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.events.Message;
import com.teltatra.ai.behavior.ItemEntry;
import com.teltatra.ai.behavior.PerkEntry;
import com.teltatra.ai.behavior.SkillEntry;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.game.client.ui.info.ItemDescriptions;
import com.teltatra.game.client.ui.info.PerkDescriptions;
import com.teltatra.game.client.ui.info.SkillDescriptions;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.scene.buildingsprite.ToggleButtonStyle;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.ui.widget.LinearLayout;
import com.teltatra.ui.widget.UIImageStyle;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.model.ProductOption;
import com.teltatra.model.RecordDescriptor;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * Battle Inventory UI
 */
public class BattleInventoryPanel extends Page {
	/**
	 * The id is the fixed prefix followed by the formatted map id. rebuildLists stores it as the
	 * sourceFile of each troop record, so a troop button can be found by its skill id.
	 */
	public static String battleInventoryButtonId(int mapId) {
        return StringUtil.concat("BattleInventoryButton_rId:", NumberFormat.format(mapId));
	}

	/**
	 * Both list fields are assigned only by the open event in accept and are set to null by the
	 * close event; refreshLists reads them on every input pass.
	 */
	public StyleSet troopList;
	public StyleSet otherList;

	public static BattleInventoryPanel create(String pageName) {
		return new BattleInventoryPanel().setup(pageName);
	}

	public EventTriggerCommand openEvent;
    public EventTriggerCommand closeEvent;

    @Override
    public void dispatchInput(boolean res) {
        super.dispatchInput(res);

        refreshLists();
    }
	
	/**
	 * Looks up both trays by name in pageContent and skips a missing tray or a null child. The
	 * casts assume every tray child is a ToggleButtonStyle.
	 */
	public final void showSelectionOverlays() {
		// Hide the selection overlays in both trays
		String[] trays = new String[] { "BattleInventoryTroops", "BattleInventoryOther" };
		for(int j=0; j<trays.length; j++) {
			LinearLayout list = (LinearLayout)(pageContent.findChild(trays[j]));
			
			if(list != null) {
				for(int i=0; i<list.getChildCount(); i++) {
					ToggleButtonStyle b = (ToggleButtonStyle)(list.getChild(i));
					
					if(b != null) {
						UIImageStyle overlay = (UIImageStyle)(b.findChild("SelectionOverlay"));
						if(overlay != null) {
							overlay.setHidden(true);
						}
					}
				}
			}
		}
	}
	
	public final void rebuildLists() {
        // Faction 1 shows the rank field in the level column of each record; any other faction
        // shows the level field.
        boolean isRanks = ClientState.getInstance().faction == 1;

		troopList.suspend();
		troopList.clear();
		for(int i=0; i<HudScreen.getInstance().getMenu().getBattleInventory().unitSlots.size(); i++) {
        	SkillEntry skill = HudScreen.getInstance().getMenu().getBattleInventory().unitSlots.get(i);

			// Slots whose value is 0 or less get no record at all. refreshList would remove them
			// anyway.
			if(skill.getValue() > 0) {
                // The options array has one more slot than the base cost, so a base cost of 2
                // gives 3 options, all set to the same value.
                ProductOption[] btns = new ProductOption[skill.skill.getBaseCost() + 1];
                for(int o=0; o<btns.length; o++) {
					btns[o] = ProductOption.create();
					btns[o].value = -1446361022;
                }

                RecordDescriptor record = RecordDescriptor.of(StringTableAccess.lookupString(skill.skill.cost), skill.getValue(), SkillDescriptions.describe(skill.skill), skill.getType(), 0, isRanks ? skill.skill.rank : skill.skill.level, btns, false, "", 0, true);
        		record.sourceFile = battleInventoryButtonId(skill.skill.id);
				troopList.addRule(ViewFactory.create(record));
			}
		}

        // At most one embassy record (type 3) is added, and only while any hero slot exists;
        // refreshList later caps its available count at 1.
        if(HudScreen.getInstance().getMenu().getBattleInventory().heroSlots.size() > 0) {
            RecordDescriptor record = RecordDescriptor.of("EMBASSY", 1, "SelectAttackEmbassy", 0, 3, 837847717, new ProductOption[] { }, false, "", 0, true);
            record.visible = false;
            troopList.addRule(ViewFactory.create(record));
        }

		troopList.resume(0);
		
		// otherList is not cleared here. It was emptied by getOrCreateList on open, so upgrade
		// records (type 1) and spell records (type 2) are appended to an empty list.
		otherList.suspend();
        for(int i=0; i<HudScreen.getInstance().getMenu().getBattleInventory().upgradeSlots.size(); i++) {
        	PerkEntry e = HudScreen.getInstance().getMenu().getBattleInventory().upgradeSlots.get(i);

			if(e.getValue() > 0) {
                ProductOption[] btns = new ProductOption[e.perk.getBaseCost() + 1];
                for(int o=0; o<btns.length; o++) {
					btns[o] = ProductOption.create();
					btns[o].value = -1446361022;
                }

				otherList.addRule(ViewFactory.create(RecordDescriptor.of(StringTableAccess.lookupString(e.perk.cost), e.getValue(), PerkDescriptions.describe(e.perk), e.getType(), 1, isRanks ? e.perk.rank : e.perk.level, btns, false, "", 0, true)));
			}
		}

        for(int i=0; i<HudScreen.getInstance().getMenu().getBattleInventory().spellSlots.size(); i++) {
        	ItemEntry e = HudScreen.getInstance().getMenu().getBattleInventory().spellSlots.get(i);

            // Faction 0 shows the item's quantity; other factions show its rank.
            int qty = ClientState.getInstance().faction == 0 ? e.item.quantity : e.item.rank;

            if(e.getValue() > 0) {
                ProductOption[] btns = new ProductOption[0];

				otherList.addRule(ViewFactory.create(RecordDescriptor.of(StringTableAccess.lookupString(e.item.timeSeconds), e.getValue(), ItemDescriptions.describe(e.item), e.getType(), 2, qty, btns, false, "", e.item.getLevelValue(), true)));
			}
		}
		otherList.resume(0);
	}

	public final void refreshLists() {
		refreshList(troopList);
		refreshList(otherList);
	}
	
	/**
	 * Runs in two passes. The first pass refreshes each entry's count from the battle inventory by
	 * target type and record id, and collects the indices of entries at zero or below. The second
	 * pass removes those entries. The cast assumes every rule is a TroopCardText.
	 */
	public final void refreshList(StyleSet list) {
		IntArrayList wrap = IntArrayList.create();
		
		for(int i=0; i<list.size(); i++) {
			TroopCardText text = (TroopCardText)(list.getRule(i));
			
			text.setNumberAvailable(HudScreen.getInstance().getMenu().getBattleInventory().getEntryValue(text.getTargetType(), text.getTargetRecordId()));
			
			// Make sure the default value for an embassy assault doesn't go above 1 even if you have more embassies.
			if(text.getTargetType() == 3) {
				text.setNumberAvailable(MathUtil.minInt(text.getNumberAvailable(), 1));
			}
			
			// Disable items when the item limit is reached
			if(text.getTargetType() == 2) {
				// The disabled flag is recomputed on every pass, so items become enabled again
				// once the limit is no longer reached.
				text.setDisabled(HudScreen.getInstance().getState().isItemLimitReached());
			}
			
			// Remember entries with nothing left
			if(text.getNumberAvailable() <= 0) {
				wrap.add(i);
			}
		}
		
		// Remove the entries with nothing left, from the back
		if(wrap.size() > 0) {
			list.suspend();
			
			// Removing from the back keeps the remaining indices valid. With collected indices [1,
			// 3], index 3 is removed first and then index 1. Going forward would shift the old
			// index 3 down to 2 before it was removed.
			for(int i=wrap.size()-1; i>=0; i--) {
				list.removeAt(wrap.get(i));
			}
			list.resume(0);
		}
	}

    @Override
    public boolean accept(Message message) {
        // Open and close events count as handled and are not passed on; any other message goes to
        // the base page.
        boolean res = true;
        if(message.source == openEvent) {
            troopList = getOrCreateList("BattleInventoryTroops");
            otherList = getOrCreateList("BattleInventoryOther");
            rebuildLists();
            showSelectionOverlays();
        } else if(message.source == closeEvent) {
            troopList = null;
            otherList = null;
        } else {
            res = super.accept(message);
        }

        return res;
    }

    public final BattleInventoryPanel setup(String pageName) {
        super.init(1751167130, pageName, null, null);

        openEvent = EventTriggerCommand.of(this);
        closeEvent = EventTriggerCommand.of(this);

        // The page's attach signal triggers a rebuild; its show signal drops the list references.
        signals.get(attachSignal).attach(this, openEvent);
        signals.get(showSignal).attach(this, closeEvent);

        // Page Settings
        modal = false;
        returnToPrevious = false;


        return this;
    }
	
	/**
	 * An existing registered style set is reused and emptied inside a suspend/resume pair.
	 * Otherwise a new set is created and registered under the id, so later opens find it.
	 */
	public final StyleSet getOrCreateList(String styleId) {
		StyleSet list;
		if(StyleRegistry.hasStyle(styleId)) {
			list = StyleRegistry.findStyle(styleId);
			
			// Prepare list for modifications
			list.suspend();
			list.clear();
			list.resume(0);
		} else {
	        list = StyleSet.create();
			StyleRegistry.putStyle(styleId, list);
		}
		
		
		return list;
	}
}
