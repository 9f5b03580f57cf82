/*
 * Rearms the unit currently selected in the battle scene. If the unit is stopped, the first cost
 * and reward from its config are charged through the HUD, and on success its flag is cleared and
 * its sprite reset. The unit then goes to replaceTrap, and a sound and a centred effect are
 * played. Last, a repair-building action carrying the unit's model target is enqueued.
 */
package com.teltatra.commands;

import com.teltatra.hugo.RepairBuilding;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.spriter.GameScreen;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.ActionConfig;
import com.teltatra.unit.TimedAction;

public class RearmTrapCommand extends ViewDefinition {

    public static RearmTrapCommand create() {
        return new RearmTrapCommand().initialize();
    }

    public final RearmTrapCommand initialize() {
        self();
        
        return this;
    }

    @Override
    public void layout(Widget w, ArgsHolder argsHolder) {
        BattleScene battleState = HudScreen.getInstance().getState();
        TimedAction stopped = NativeCast.cast(TimedAction.class,battleState.getSelected());
        // A null from the cast ends the command before anything is charged, shown or sent.
        if(stopped == null) {
        	return;
        }
        
        // A unit that is not stopped skips the charge but still goes through replaceTrap, the
        // sound, the effect and the repair action below.
        if(stopped != null && stopped.stoppedFlag) {
        	ActionConfig cfg = stopped.getConfig();
        	if(!GameScreen.getInstance().hud.tryPay(cfg.costs[0], cfg.rewards[0], true, "RearmTrap()", true)) {
    			return;
    		}
        	
        	stopped.stoppedFlag = false;
        	stopped.getSprite().setFrame(0);
        }
        
        // Reached only for a non-null unit that is either not stopped or whose payment succeeded.
        battleState.replaceTrap(stopped);
        
        HudScreen.getInstance().getMenu().soundSystem.play(
				-1380423818, true);
        
		HudScreen.getInstance().getMenu().addEffect(stopped.x
				+ ((int) stopped.getScaleX() >> 1), stopped.y
				+ ((int) stopped.getScaleY() >> 1), 0,
				-1281962970, 0);
		
		
		RepairBuilding playerAction = RepairBuilding.create();

		// The repair request names its building through the unit's model target.
		playerAction.buildingId = stopped.model.getTarget();

		// EnqueuePlayerActions
		GameScreen.taskQueue.enqueue(GameScreen.taskQueue.taskFor(playerAction));
    }
    
    @Override
	public String getKey() {
		return "RearmTrap";
	}
}
