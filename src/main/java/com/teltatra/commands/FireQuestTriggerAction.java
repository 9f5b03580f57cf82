package com.teltatra.commands;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 *
 * Command: FireQuestTrigger(triggerKey, stateNum, stateValue, flag)
 * where;
 * 	triggerKey is the key of the trigger to fire
 *  stateNum is an integer telling us what type of value was passed
 *           0 - int
 *           1 - float
 *           2 - string
 *  stateValue is the value associated with the trigger
 *  flag is a boolean passed on with the trigger
 */
public class FireQuestTriggerAction 
	extends ViewDefinition
{
	public static FireQuestTriggerAction create()
	{
		return new FireQuestTriggerAction().initialize();
	}

	@Override
	public String getKey()
	{
		return "FireQuestTrigger";
	}

	public final FireQuestTriggerAction initialize()
	{
		self();
		return this;
	}

	@Override
	public void layout(Widget w, ArgsHolder args)
	{
		// All four arguments are required; a shorter list throws on array index.
		final String triggerKey=args.args[0];
		final int strategyToken=StringUtil.parseInt(args.args[1]);
		final String triggerValue=args.args[2];
		final boolean useSpecialBehavior=StringUtil.parseBool(args.args[3]);
		
		// The token picks how triggerValue is parsed before firing: 0 as int, 1 as float, 2 as the
		// raw string. Any other token fires nothing.
		switch (strategyToken)
		{
			case 0:
				HudScreen.getInstance().getOwner().fireQuestTrigger(triggerKey,StringUtil.parseInt(triggerValue),useSpecialBehavior);
				break;
			case 1:
				HudScreen.getInstance().getOwner().fireQuestTrigger(triggerKey,StringUtil.parseFloat(triggerValue),useSpecialBehavior);
				break;
			case 2:
				HudScreen.getInstance().getOwner().fireQuestTrigger(triggerKey,triggerValue,useSpecialBehavior);
				break;
		}

	}
}
