/*
 * Confirms placement of a wall. Either a menu item picked by id or null is passed to the battle's
 * placeBuilding. confirmKey builds the ConfirmWall(id) string, and layout reads that id back from
 * args[0].
 */
package com.teltatra.commands;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ConfirmWallAction extends ViewDefinition {

	/**
	 * Stays null until initCommandName runs, and confirmKey and getKey both embed or return it.
	 */
	public static String commandName;

	public static void initCommandName()
	{
		ConfirmWallAction.commandName = "ConfirmWall";
	}

	public static ConfirmWallAction create()
	{
		return new ConfirmWallAction().initialize();
	}
	
	/**
	 * Result is ConfirmWall(structureId), a single argument that layout looks up as a menu item
	 * id.
	 */
	public static String confirmKey(int structureId)
	{
		return StringUtils.concat(StringUtils.concat(StringUtils.concat(commandName, "("), NumberFormat.format(structureId)), ")");
	}

	public final ConfirmWallAction initialize() 
	{
		super.self();
		
		return this;
	}
	
	@Override
	public void layout(
						Widget widget,
						ArgsHolder args)
	{
		// Only a list of exactly one argument picks a menu item. Zero arguments or two or more
		// arguments pass null to placeBuilding.
		HudScreen.getInstance().getState().placeBuilding(args.args.length == 1 ? HudScreen.getInstance().getMenu().getItem(StringUtil.parseInt(args.args[0])) : null);
	}
	
	@Override
	public String getKey() { 
		return commandName; 
	}
}
