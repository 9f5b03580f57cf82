/*
 * Handles the InitChat command by showing HUD page 9 and then resetting the clan and global chat
 * scroll panels on it, so both chats start from a reset scroll state each time the command runs.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.hugo.page.Page;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.ui.widget.ScrollPanel;
import com.teltatra.engine.ui.widget.Widget;

/**
 *
 * Command: InitChat()
 */
public class InitChatAction extends ViewDefinition 
{
	public static InitChatAction create()
	{
		return new InitChatAction().initialize();
	}

	@Override
	public String getKey()
	{
		return "InitChat";
	}

	public final InitChatAction initialize()
	{
		self();
		return this;
	}

	@Override
	public void layout(Widget w, ArgsHolder args)
	{
		GameScreen.getInstance().hud.showPage(9, -1);
		// The page is fetched after showPage(). A missing page, or a scroller not found by name,
		// is skipped rather than reset.
		Page page = GameScreen.getInstance().hud.getPageById(9);
		if (page != null) 
		{
			ScrollPanel scroller;
			scroller = (ScrollPanel)page.getPageContent().findChild("ClanChatScroller");
			if (scroller != null) 
			{
				scroller.reset();
			}
			scroller = (ScrollPanel)page.getPageContent().findChild("GlobalChatScroller");
			if (scroller != null) 
			{
				scroller.reset();
			}
		}
	}
}
