/*
 * Closes a message from the message menu. It drops the message's id from the menu's string cache
 * and then tries dismissOtherMessage, which decides whether page 0x3b also closes.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.t.alliance.MessageMenu;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class CloseMessageAction extends ViewDefinition {
	public static CloseMessageAction create()
	{
		return new CloseMessageAction().initialize();
	}

	/**
	 * Produces CloseMessageCommand(mid), and layout parses mid back from args[0].
	 */
	public static String closeMessageKey(int mid)
	{
		return ( StringUtils.concat(StringUtils.concat("CloseMessageCommand(", NumberFormat.format(mid)), ")") );
	}

	public final CloseMessageAction initialize() 
	{
		super.self();
		
		return this;
	}
	
	@Override
	public void layout(Widget widget, ArgsHolder args)
	{
		// mid is used as an index into MessageMenu.instance.messages, so it must lie inside that
		// list.
		int mid = StringUtil.parseInt(args.args[0]);

		int cacheIndex = MessageMenu.instance.strings.indexOf(MessageMenu.instance.messages.get(mid).messageId, 0);

		// The cache entry is removed only when indexOf, searching from position 0, finds the id.
		if (cacheIndex != -1)
		{
			MessageMenu.instance.strings.remove(MessageMenu.instance.messages.get(mid).messageId);
		}

		// Page 0x3b closes only when dismissOtherMessage returns false.
		if (!DismissMessageCommand.dismissOtherMessage(mid))
		{
			GameScreen.getInstance().hud.closePage(GameScreen.getInstance().hud.getPageById(0x3b));
		}
	}
	
	@Override
	public String getKey() { 
		return "CloseMessageCommand"; 
	}
}
