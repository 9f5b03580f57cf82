/*
 * Closes HUD pages, either the page that holds the triggering widget or one chosen by index. The
 * static closePage is also used by other commands that need to close their own page.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.hugo.page.Page;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

public class ClosePageAction extends ViewDefinition {
	public static String getCommandName()
	{
		return "ClosePage";
	}

	public static ClosePageAction create()
	{
		return new ClosePageAction().initialize();
	}

	/**
	 * Finds the page that contains the widget and asks its parent page to close it by pageId.
	 * Returns true only when a parent exists, so a page without a parent stays open and the result
	 * is false.
	 */
	public static boolean closePage(Widget widget)
	{
		boolean found = false;

		Page parentPage = Page.pageOf(widget);

		if (parentPage.getParent() != null)
		{
			parentPage.getParent().closeChild(parentPage.pageId, false, false);

			found = true;
		}

		return found;
	}

	public final ClosePageAction initialize() 
	{
		super.self();
		
		return this;
	}
	
	@Override
	public void layout(Widget widget, ArgsHolder args)
	{
		// With no arguments the widget's own page is closed. Otherwise args[0] is parsed as an
		// index for closePageAt.
		if (args.args.length == 0)
		{
			closePage(widget);
		}
		else
		{
			int pageIdx = StringUtil.parseInt(args.args[0]);

			GameScreen.getInstance().hud.closePageAt(pageIdx);
		}
	}
	
	@Override
	public String getKey() { 
		return "ClosePage"; 
	}
}
