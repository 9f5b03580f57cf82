/*
 * Rearms every stopped timed action among the world's placed units in one paid step. layout first
 * walks the unit list to work out a cost and a reward total from each stopped unit's config. It
 * then asks the HUD to charge them, and only if that succeeds does a second pass clear each
 * stopped flag, reset the sprite and spawn an effect at the unit's centre. Last, it passes the
 * selected unit to the battle scene, plays a sound and enqueues a repair-building player action.
 */
package com.teltatra.commands;

import com.teltatra.hugo.RepairBuilding;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.spriter.GameScreen;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.engine.GameplayScene;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.ActionConfig;
import com.teltatra.unit.TimedAction;

public class RearmAllTrapsCommand extends ViewDefinition {

    public static RearmAllTrapsCommand create() {
        return new RearmAllTrapsCommand().initialize();
    }

    public final RearmAllTrapsCommand initialize() {
        self();
        
        return this;
    }
    
    @Override
    public void layout(Widget w, ArgsHolder args) {
		// Both values start at zero, so with no stopped units tryPay is called with zero values.
		int rfCost = 0;
		int rfRewards = 0;
        PlacedUnitList agents = HudScreen.getInstance().getMenu().worldAgents;
        
        for(int index = 0; index < agents.getSize(); index++) {
            if(agents.get(index) instanceof TimedAction) {
            	TimedAction ta = (TimedAction)agents.get(index);
            	// Only units with the stopped flag set count toward the charge, and the second
            	// loop applies the same test to pick the units it rearms.
            	if(ta.stoppedFlag) {
            		ActionConfig cfg = ta.getConfig();
            		rfRewards += cfg.rewards[0];
            		rfCost = cfg.costs[0];
            	}
            }
        }
		
		// A false result returns before any unit is changed, which is why the charge is computed
		// in a pass of its own.
		if(!GameScreen.getInstance().hud.tryPay(rfCost, rfRewards, true, "RearmAllTraps()", true)) {
			return;
		}
        
        for(int index = 0; index < agents.getSize(); index++) {
            if(agents.get(index) instanceof TimedAction) {
                TimedAction ta = (TimedAction)agents.get(index);
                if(ta.stoppedFlag) {
                	ta.stoppedFlag = false;
                	ta.getSprite().setFrame(0);
                	
					GameplayScene world = HudScreen.getInstance().getMenu();
					
					// The effect sits at the unit's centre: half of each truncated scale is added
					// to the position. For example, x 100 with scale 31.8 gives 100 + (31 >> 1) =
					// 115.
					int emitterX = ta.x + ((int)ta.getScaleX() >> 1);
					int emitterY = ta.y + ((int)ta.getScaleY() >> 1);
					
					world.addEffect(emitterX,
							emitterY, 0,
							-1281962970, 0);
					
                	
                }
            }
        }
        
        BattleScene battleState = HudScreen.getInstance().getState();
        TimedAction stopped = NativeCast.cast(TimedAction.class,battleState.getSelected());
        battleState.replaceTrap(stopped);
        
        HudScreen.getInstance().getMenu().soundSystem.play(
				-1380423818, true);
		
		// No fields are set on this repair action before it is queued.
		RepairBuilding playerAction = RepairBuilding.create();

		// EnqueuePlayerActions
		GameScreen.taskQueue.enqueue(GameScreen.taskQueue.taskFor(playerAction));
    }
    
    @Override
	public String getKey() {
		return "RearmAllTraps";
	}
}
