/*
 * Handles the LeaderboardRefresh command by passing a leaderboard type and a page number, parsed
 * from the first two arguments, to the leaderboard screen on HUD page 48. getKey() returns
 * actionName, so setActionName() must have run first.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.t.alliance.LeaderboardScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 *
 * Command: LeaderboardRefresh(leaderboardType,page)
 */
public class LeaderboardRefreshAction extends ViewDefinition 
{
	public static void setActionName()
	{
		LeaderboardRefreshAction.actionName = "LeaderboardRefresh";
	}

	public static LeaderboardRefreshAction create()
	{
		return new LeaderboardRefreshAction().initialize();
	}

	@Override
	public String getKey()
	{
		return actionName;
	}

	public final LeaderboardRefreshAction initialize()
	{
		self();
		return this;
	}

	@Override
	public void layout(Widget w, ArgsHolder args)
	{
		int leaderboardType = StringUtil.parseInt(args.args[0]);
		int page = StringUtil.parseInt(args.args[1]);
		
		// The page is cast and used directly, so page 48 must exist and be a LeaderboardScreen.
		LeaderboardScreen panel = (LeaderboardScreen)GameScreen.getInstance().hud.getPageById(48);
		panel.refreshLeaderboard(leaderboardType, page);
	}

	public static String actionName;
}
