/*
 * Handles the GameState command, which forwards messages into the camp scene's active sub-state,
 * and builds command strings of the same shape with joinArgs(). getKey() returns actionName, so
 * setActionName() must run first.
 */
package com.teltatra.commands;

import com.teltatra.collections.CharBuilder;
import com.teltatra.spriter.GameScreen;
import com.teltatra.app.state.CampGameState;
import com.teltatra.app.state.MessageState;
import com.teltatra.app.util.StringArrays;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 *
 * Command: GameState(commandId,args)
 */
public class GameStateAction
extends ViewDefinition
{
	/**
	 * Builds actionName, "(", the formatted command id 0, then each argument preceded by a comma,
	 * and ")". For example, {"a","b"} puts ",a,b" after the id, while a null or empty array adds
	 * nothing after it.
	 */
	public static String joinArgs(String[] args)
	{
		final CharBuilder buffy=CharBuilder.create();
		if(args!=null)
		{
			for(int i=0;i<args.length;++i)
			{
				if(i==0)
				{
					buffy.appendString(",");
				}
				buffy.appendString(args[i]);
				if(i<args.length-1)
				{
					buffy.appendString(",");
				}
			}
		}
		else
		{
			buffy.appendString("");
		}
		return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(actionName,"("),
			NumberFormat.format(0)),
			buffy.build()),
			")");
	}

	public static void setActionName()
	{
		GameStateAction.actionName="GameState";
	}

	public static GameStateAction create()
	{
		return new GameStateAction().initialize();
	}

	@Override
	public String getKey()
	{
		return actionName;
	}

	public final GameStateAction initialize()
	{
		this.self();
		return this;
	}

	/*
	0=Message
	*/
	@Override
	public void layout(Widget w, ArgsHolder args)
	{
		// Nothing happens unless the current scene is a CampGameState with a non-null sub-state.
		// Only command id 0 is handled, and it reaches the sub-state only when that is a
		// MessageState, passing the arguments copied from index 1.
		if(GameScreen.getInstance().currentScene instanceof CampGameState)
		{
			final CampGameState state=(CampGameState)GameScreen.getInstance().currentScene;
			final int commandId=StringUtil.parseInt(args.args[0]);
			if(state.getSubState()!=null)
			{
				switch(commandId)
				{
					case 0:
						if(state.getSubState() instanceof MessageState)
						{
							state.getSubState().onMessage(StringArrays.copyRange(args.args,1,-1));
						}
						break;
				}
			}
		}
	}

	public static String actionName;
}
