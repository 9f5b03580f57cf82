/*
 * Cancels a pending co-op donation. It empties the battle's unit queue, closes the page that holds
 * the pressed widget, and rebuilds the combat menu's troop bars so they match the emptied queue.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class CancelCoopDonateAction extends ViewDefinition {

	/**
	 * Stays null until initCommandName runs, and both getCommandName and getKey return it.
	 */
	public static String commandName;

	public static String getCommandName()
	{
		return CancelCoopDonateAction.commandName;
	}

	public static void initCommandName()
	{
		CancelCoopDonateAction.commandName = "CancelCoopDonate";
	}

	public static CancelCoopDonateAction create()
	{
		return new CancelCoopDonateAction().initialize();
	}

	public final CancelCoopDonateAction initialize() 
	{
		super.self();
		
		return this;
	}
	
	@Override
	public void layout(Widget widget, ArgsHolder args)
	{
		HudScreen.getInstance().getState().clearUnitQueue();

		// Closes the page only when it has a parent page, but the rebuild below runs either way.
		ClosePageAction.closePage(widget);

		GameScreen.getInstance().hud.battlePages.combatMenu.rebuildTroopBars();
	}
	
	@Override
	public String getKey() { 
		return commandName; 
	}
}
