/*
 * Handles the InitSocialPanel command by showing HUD page 54 with -1 as the second showPage
 * argument. The command's arguments are ignored, and create() returns an initialized instance.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

/**
 *
 * Command: InitSocialPanel()
 */
public class InitSocialPanelAction extends ViewDefinition 
{
	public static InitSocialPanelAction create()
	{
		return new InitSocialPanelAction().initialize();
	}

	@Override
	public String getKey()
	{
		return "InitSocialPanel";
	}

	public final InitSocialPanelAction initialize()
	{
		self();
		return this;
	}
	
	@Override
	public void layout(Widget w, ArgsHolder args)
	{
		GameScreen.getInstance().hud.showPage(54, -1);
	}
}
