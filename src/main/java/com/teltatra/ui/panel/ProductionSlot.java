/*
 * A static unit that holds a stack of pending units and releases them one at a time through a
 * ReplayEvent dispatcher created at its position in setup. While the HUD speed is non-zero,
 * onAdvance counts cooldownTimer down. When the timer reaches 0, it emits the most recently added
 * unit with the attacker flag and then waits 0.5 seconds before the next.
 */
package com.teltatra.ui.panel;

import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.WorldModel;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.game.client.combat.replay.ReplayEvent;
import com.teltatra.game.client.combat.replay.ReplayEventHandler;
import com.teltatra.ai.behavior.UnitFlags;
import com.teltatra.collections.ArcList;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitClass;
import com.teltatra.unit.Unit;

public class ProductionSlot extends StaticUnit implements ReplayEventHandler {
	public ReplayEvent dispatcher;

	public ArcList pendingItems = ArcList.create();
	
	/**
	 * Starts at 0, so the first pending unit goes out on the first running advance.
	 */
	public float cooldownTimer = 0.0f;

	public static ProductionSlot create(StaticUnitClass use, GameplayScene from, int id){
		return new ProductionSlot().setup(use, from, id);
	}

	public final boolean hasPendingItems(){return pendingItems.getSize() > 0;}

	public final ProductionSlot setup(StaticUnitClass use, GameplayScene from, int id) {
		super.initialize(use, from, id);
		
		dispatcher = ReplayEvent.create(this, x, y);
		
		setFacing(100);
		
		return this;
	}

	/**Emits the last pending item every half second while the game runs*/
	@Override
	public void onAdvance(WorldModel world, float dt) {
		
		// Three units added at once leave at about 0, 0.5 and 1.0 seconds, newest first; the timer
		// does not move while paused or empty.
		if(HudScreen.getInstance().getState().speed != 0 && pendingItems.getSize() > 0) {
	
			cooldownTimer -= dt;
			
			if(cooldownTimer <= 0) {
				
				dispatcher.emitEvent(pendingItems.get(pendingItems.getSize()-1), UnitFlags.attackerFlag, x, y);
				
				
				cooldownTimer = 0.5f;
				pendingItems.removeAt(pendingItems.getSize()-1);
			}
		}

		super.onAdvance(world, dt);
	}

	@Override
	public void initRenderedUnit(Unit use) {
	}

	@Override
	public void handle(Combatant use) {
	}
	
	public final void addPendingItem(Unit add) {
		pendingItems.add(add);
	}

	@Override
	public void doDestroy() {
		
		// Units still pending are discarded here rather than emitted.
		pendingItems = null;
		
		super.doDestroy();
	}
}
