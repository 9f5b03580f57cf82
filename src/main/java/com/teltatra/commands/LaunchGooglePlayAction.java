/*
 * Handles the LaunchGooglePlay command. When leaderboards are supported, argument 1 starts the SDK
 * and any other value logs out; when they are not, it logs in if needed. The first argument is
 * parsed in every case, so it must be present.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.engine.games.LeaderboardApi;
import com.teltatra.engine.games.LeaderboardFacade;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

public class LaunchGooglePlayAction extends ViewDefinition 
{
	public static LaunchGooglePlayAction create() {
		return (new LaunchGooglePlayAction()).initialize();
	}

	@Override
	public String getKey() {
		return "LaunchGooglePlay";
	}

	public final LaunchGooglePlayAction initialize() {
		self();
		return this;
	}

	@Override
	public void layout(Widget w, ArgsHolder args) {
		int action = StringUtil.parseInt(args.args[0]);
		
		if (LeaderboardFacade.isSupported()) {
			if (action == 1)
				LeaderboardApi.startSdk();
			else
				GameScreen.getInstance().logout();
		} else {
			GameScreen.getInstance().loginIfNeeded(true);
		}
	}
}
