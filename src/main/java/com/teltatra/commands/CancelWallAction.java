/*
 * Handles the cancel-wall command by calling finishMove on the current battle state, and takes no
 * arguments.
 */
package com.teltatra.commands;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class CancelWallAction extends ViewDefinition {

	/**
	 * Stays null until initCommandName runs, and getKey returns it.
	 */
	public static String commandName;

	public static void initCommandName()
	{
		CancelWallAction.commandName = "CancelWall";
	}

	public static CancelWallAction create()
	{
		return new CancelWallAction().initialize();
	}

	public final CancelWallAction initialize() 
	{
		super.self();
		
		return this;
	}
	
	@Override
	public void layout(
						Widget widget,
						ArgsHolder args)
	{
		// The args are ignored, so any argument list has the same effect.
		HudScreen.getInstance().getState().finishMove();
	}
	
	@Override
	public String getKey() { 
		return commandName; 
	}
}
