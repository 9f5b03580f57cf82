/*
 * Handles the ActivateGlobalChat command. layout() reads no arguments and asks the shared
 * SocialPanel instance to activate global chat with false. When no panel instance exists yet, it
 * does nothing. create() returns an instance already passed through initialize().
 */
package com.teltatra.commands;

import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

/**
 *
 * Command: ActivateGlobalChat()
 */
public class ActivateGlobalChatAction 
	extends ViewDefinition
{
	public static ActivateGlobalChatAction create()
	{
		return new ActivateGlobalChatAction().initialize();
	}

	@Override
	public String getKey()
	{
		return "ActivateGlobalChat";
	}

	public final ActivateGlobalChatAction initialize()
	{
		self();
		return this;
	}

	@Override
	public void layout(Widget widgetsToLayout, ArgsHolder args)
	{
		final SocialPanel panel=SocialPanel.instance;
		if(panel!=null)
		{
			panel.activateGlobalChat(false);
		}
	}
}
