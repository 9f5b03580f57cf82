/*
 * Handles the FindAlliance command by passing a faction number to the alliance search on HUD page
 * 15. getKey() returns the static actionName, which stays null until setActionName() has run, so
 * that call must come before the key is used.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.t.alliance.AllianceScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 *
 * Command: FindAlliance()
 */
public class FindAllianceAction extends ViewDefinition 
{	
	public static void setActionName()
	{
		 FindAllianceAction.actionName = "FindAlliance";
	}

	public static FindAllianceAction create()
	{
		return new FindAllianceAction().initialize();
	}

	@Override
	public String getKey()
	{
		return actionName;
	}

	public final FindAllianceAction initialize()
	{
		self();
		return this;
	}

	@Override
	public void layout(Widget w, ArgsHolder args)
	{
		// With no arguments the faction is -1; otherwise only the first argument is parsed and any
		// others are ignored.
		int faction = (args.args.length > 0) 
			? StringUtil.parseInt(args.args[0]) 
			: -1;
		
		AllianceScreen allianceScreen =  (AllianceScreen)GameScreen.getInstance().hud.getPageById(15);
		allianceScreen.searchAlliances(faction);
	}

	public static String actionName;
}
