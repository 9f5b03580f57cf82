package com.teltatra.a.j.t.alliance;

import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.events.Message;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.scene.Registry;
import com.teltatra.app.game.ui.factory.WidgetFactory;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.layout.StyleSet;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.Unit;
import com.teltatra.hugo.HugoAllianceDonations;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.core.tasks.DoubleCellVisitor;
import com.teltatra.core.tasks.DoubleCellMessage;

/**
 * Clan Donations UI
 *
 * Shows the items donated in the alliance.
 *
 */
public class ClanDonationsPanel extends Page implements DoubleCellVisitor {
	public EventTriggerCommand refreshEvent;
	public StyleSet donations;

	public static ClanDonationsPanel create(String pageName) {
		return new ClanDonationsPanel().setup(pageName);
	}

	@Override
	public boolean accept(Message message) {
		// Every attach sends a fresh query. The message still falls through to super.accept.
		if(message.source == refreshEvent) {
			// Query the donations of the player's alliance.
			GameScreen.taskQueue.enqueue(HugoAllianceDonations.query(1, 0, 0)
					.whereSentTo(3, ClientState.getInstance().allianceId)
					.execute(GameScreen.taskQueue)
					.bindDouble(this, null));

            Widget btn = getPageContent().findChild("HireMercButton");

            // Toggle the mercenary button depending on the player's state.
            if(ClientState.getInstance().campaignUnlocks == 0 && !PlayerOptions.getInstance().allowVisit) {
                btn.setEnabledState(true);
            } else {
                btn.setEnabledState(false);
            }
        }

		return super.accept(message);
	}

	@Override
	public void accept(DoubleCellMessage res) {
		// Only finished results rebuild the list. Other callbacks are ignored.
		if(res.isDeferredAndFinished()) {
			// Replace the list of items
			donations.suspend();
			donations.clear();

			// Collect any items that were donated
			Registry inventory = PersistentDataScreen.getInstance().getSaveState();
			for(int o=0; o<inventory.getCount(); o++) {
				Unit itemObject = (Unit)inventory.getAt(o);

				// Count the rows for this unit
				int count = 0;
				// Scans every row for every unit. Three rows with a matching unitId give a widget
				// with count 3.
				for(int i=0; i<res.cursor.size(); i++) {
					if(res.cursor.getAt(i).unitId == itemObject.id) {
						count++;
					}
				}

				// Add to the collection if it was donated
				if(count > 0) {
					donations.addRule(ViewFactory.create(WidgetFactory.createWidget(itemObject, count, HudScreen.getInstance().getState().viewMode, "", false, null)));
				}
			}

			donations.resume(0);
		}
	}

	public final ClanDonationsPanel setup(String pageName) {
		super.init(-695773973, pageName, null, null);

		refreshEvent = EventTriggerCommand.of(this);

		this.pageName = pageName;

		signals.get(attachSignal).attach(this, refreshEvent);

		// Page Settings
		modal = true;
		
		// Store the style set for modifying the list of donations based on updates from the server
		donations = StyleSetCacheLoader.getStyleSetCached("ClanDonations", true);

		return this;
	}
}
