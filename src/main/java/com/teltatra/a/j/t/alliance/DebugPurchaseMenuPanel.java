/*
 * Builds the debug purchase menu as a list of NameInsertData rows kept in the style registry under
 * one shared name. The attach signal fires refreshEvent, and accept answers it by rebuilding the
 * list: a header row, then one row per unit in the persistent save state. Each unit row carries a
 * DebugPurchaseMenuCommand key as its prefix.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.scene.Registry;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.events.Message;
import com.teltatra.model.NameInsertData;
import com.teltatra.layout.StyleRegistry;
import com.teltatra.layout.StyleSet;
import com.teltatra.unit.UnitInfo;

public class DebugPurchaseMenuPanel extends Page {
    public EventTriggerCommand refreshEvent; 
    public static DebugPurchaseMenuPanel create(final String key) {
        return new DebugPurchaseMenuPanel().init(key);
    }
    public final void populateMenu() {
            StyleSet menuItemDataList = StyleSet.create();
            // An already registered list is reused and cleared, so each refresh replaces the rows
            // instead of adding to them. Otherwise a new set is created and registered.
            if (StyleRegistry.hasStyle("DebugPurchaseMenu_MenuItemDataList")) {
                menuItemDataList = StyleRegistry
                        .findStyle("DebugPurchaseMenu_MenuItemDataList");
                menuItemDataList.clear();
            } else {
                menuItemDataList = StyleSet.create();
                StyleRegistry.putStyle("DebugPurchaseMenu_MenuItemDataList",
                        menuItemDataList);
            }
            final Registry databaseUnits = PersistentDataScreen.getInstance()
                    .getSaveState();      
            NameInsertData item = NameInsertData.createDefault();
            item.insertName ="*** BATTLE CARDS ***";
            // The header row has position 0 and flag true, and it has no command prefix, unlike
            // the unit rows.
            item.position = 0;
            item.flag = true;
            menuItemDataList.addRule(ViewFactory.create(item));
            for (int index = 0; index < databaseUnits.linkCount() ; ++index) {           	
            	final UnitInfo unit = databaseUnits.linkAt(index);            	
                item = NameInsertData.createDefault();
                item.insertName = unit.name;                
                // View mode 1 shows each unit's quantity in the position slot. Every other mode
                // shows its rank.
                if (HudScreen.getInstance().getState().viewMode == 1) {
                   item.position = unit.quantity;
                } else {
                    item.position = unit.rank;
                }                
                // The prefix ties the row to the command string that DebugPurchaseMenuCommand
                // builds for the unit's id.
                item.prefix = DebugPurchaseMenuCommand.buildCommandKey(unit);                
                menuItemDataList.addRule(ViewFactory.create(item));
            }
        }
    @Override
    public boolean accept(final Message message) {
        if (message.source == this.refreshEvent) {
            this.populateMenu();
        }
        return super.accept(message);
    }
    public final DebugPurchaseMenuPanel init(final String key) {
        // The attach signal fires refreshEvent, so the menu is rebuilt every time the page is
        // attached.
        super.init(-51148649, key, null, null);
        this.refreshEvent = EventTriggerCommand.of(this);
        this.signals.get(attachSignal).attach(this, this.refreshEvent);
        modal = true;
        return this;
    }
}
