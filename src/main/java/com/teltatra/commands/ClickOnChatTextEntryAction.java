/*
 * Moves input focus to a chat entry panel. The local chat flag picks the panel: the troop panel
 * for local chat, otherwise the clan panel.
 */
package com.teltatra.commands;

import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.app.util.Booleans;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class ClickOnChatTextEntryAction extends ViewDefinition {
	public static ClickOnChatTextEntryAction create()
	{
		return new ClickOnChatTextEntryAction().initialize();
	}

	public final ClickOnChatTextEntryAction initialize() 
	{
		super.self();
		
		return this;
	}
	
	@Override
	public void layout(Widget widget, ArgsHolder args)
	{
		if (SocialPanel.instance.localChat)
		{
			// The troop panel gets focus only when it is non-null. The text is the message
			// attached to that check.
			if (Booleans.passThrough((SocialPanel.instance.troopPanel != null), "Programmer error: Trying to access local chat - but it is not available."))
			{
				SocialPanel.instance.troopPanel.focus();
			}
		}
		else
		{
			SocialPanel.instance.clanPanel.focus();
		}
	}
	
	@Override
	public String getKey() { 
		return "ClickOnChatTextEntry"; 
	}
}
