package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class CollectAction extends ViewDefinition {

	/**
	 * Returns "Collect()", while getKey returns "Collect".
	 */
	public static String getCommandName()
	{
		return "Collect()";
	}

	public static CollectAction create()
	{
		return new CollectAction().initialize();
	}

	public final CollectAction initialize() 
	{
		super.self();
		
		return this;
	}
	
	@Override
	public void layout(
						Widget widget,
						ArgsHolder args)
	{
		BattleScene battle = HudScreen.getInstance().getState();
		// Acts only when the world holds exactly one item. Zero or several items show an error. A
		// single item that needs no manual collect does nothing.
		if (battle.getWorld().selection.getSize() == 1)
		{
			PlacedUnit ent = battle.getWorld().selection.get(0);

			if (ent.getDef().manualCollectRequired)
			{
				battle.collect(ent);

				// The world is flushed only after the collect call.
				battle.getWorld().clearSelection();
			}
		}
		else
		{
			GameScreen.getInstance().hud.showMessage("Error", StringUtils.concat(StringUtils.concat("Cannot perform ", getKey()), " command") );
		}
	}
	
	@Override
	public String getKey() { 
		return "Collect"; 
	}
}
