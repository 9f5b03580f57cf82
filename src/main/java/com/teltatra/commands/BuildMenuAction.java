/*
 * Handles build-menu commands. The first argument is parsed as a selector, and only the value 0
 * acts, by closing the HUD page with id 4.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

public class BuildMenuAction extends ViewDefinition {
	public static BuildMenuAction create()
	{
		return new BuildMenuAction().initialize();
	}

	public final BuildMenuAction initialize() 
	{
		super.self();
		
		return this;
	}
	
	@Override
	public void layout(Widget widget, ArgsHolder args)
	{
		int i = StringUtil.parseInt(args.args[0]);

		// Any value other than 0 is accepted but leaves every page as it is.
		switch (i) {
		case 0:

			GameScreen.getInstance().hud.closePage(GameScreen.getInstance().hud.getPageById(4));

			break;
		default:

			break;
		}
	}
	
	@Override
	public String getKey() { 
		return "BuildMenuAction"; 
	}
}
