/*
 * Claims a faction reward. layout queues a ClaimBonusRequest task on the shared task queue and
 * then updates the battle menu's event context for saved resource 21. commandName must be set by
 * initCommandName before getKey or getCommandName can return it.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.hugo.ClaimBonusRequest;
import com.teltatra.unit.ResourceRef;

public class CollectFactionRewardAction extends ViewDefinition {

	public static String commandName;

	public static String getCommandName()
	{
		return CollectFactionRewardAction.commandName;
	}

	public static void initCommandName()
	{
		CollectFactionRewardAction.commandName = "CollectFactionReward";
	}

	public static CollectFactionRewardAction create()
	{
		return new CollectFactionRewardAction().initialize();
	}

	public final CollectFactionRewardAction initialize() 
	{
		super.self();
		
		return this;
	}
	
	@Override
	public void layout(
						Widget widget,
						ArgsHolder args)
	{
		ClaimBonusRequest cmd = ClaimBonusRequest.create();

		// The request goes through taskFor to become a task, and only that task is added to the
		// queue.
		GameScreen.taskQueue.add(GameScreen.taskQueue.taskFor(cmd));

		BattleScene battle = HudScreen.getInstance().getState();
		ResourceRef resRef = PersistentDataScreen.getInstance().getSaveState().lookup(21);
		// The local update happens in the same call right after the task is queued. Nothing here
		// waits for the request's result.
		battle.getScreen().getMenu().eventContext.computeOffset(resRef, 10, 1, false);
	}
	
	@Override
	public String getKey() { 
		return commandName; 
	}
}
