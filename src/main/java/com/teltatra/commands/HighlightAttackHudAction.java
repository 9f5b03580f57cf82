/*
 * Handles the HighlightThisAttackHUDButton command, run with the tapped button as w, by marking
 * that button as selected among the battle inventory buttons. getKey() returns actionName, which
 * setActionName() sets.
 */
package com.teltatra.commands;

import com.teltatra.scene.buildingsprite.ToggleButtonStyle;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.ui.widget.LinearLayout;
import com.teltatra.ui.widget.UIImageStyle;
import com.teltatra.engine.ui.widget.Widget;

/**
 *
 * Command: HighlightThisAttackHUDButton()
 */
public class HighlightAttackHudAction extends ViewDefinition 
{
	public static void setActionName()
	{
		HighlightAttackHudAction.actionName = "HighlightThisAttackHUDButton";
	}

	public static HighlightAttackHudAction create()
	{
		return new HighlightAttackHudAction().initialize();
	}

	@Override
	public String getKey()
	{
		return actionName;
	}

	public final HighlightAttackHudAction initialize()
	{
		self();
		return this;
	}
	
	@Override
	public void layout(Widget w, ArgsHolder args)
	{
		String[] names={"BattleInventoryTroops","BattleInventoryOther"};
		for (int i=0; i < names.length; i++) 
		{
			// Both containers are looked up by name under w's parent style and skipped when
			// absent. Every child found is cast to ToggleButtonStyle, so other widget types there
			// would fail the cast.
			LinearLayout container = (LinearLayout)w.getParentStyle().findChild(names[i]);
			if (container != null) 
			{
				for (int j=0; j < container.getChildCount(); j++) 
				{
					ToggleButtonStyle button = (ToggleButtonStyle)container.getChild(j);
					if (button != null) 
					{
						UIImageStyle selector = (UIImageStyle)button.findChild("SelectionOverlay");
						if (selector != null) 
						{
							// Shows the SelectionOverlay only on the button that is w itself and
							// hides it on every other button, so only w's overlay stays visible.
							selector.setHidden(button != w);
						}
					}
				}
			}
		}
	}

	public static String actionName;
}
