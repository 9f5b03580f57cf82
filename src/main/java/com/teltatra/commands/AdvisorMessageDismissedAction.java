/*
 * Handles the dismissal of an advisor message and publishes it as a custom event. buildKey writes
 * the command string that later comes back to layout as args. buildKey depends on commandName, so
 * initCommandName must run before any key is built.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.collections.Base64Codec;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.hugo.FireCustomEvent;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class AdvisorMessageDismissedAction extends DismissibleAction {

	/**
	 * Stays null until initCommandName runs, and both buildKey and getKey return or embed it.
	 */
	public static String commandName;

	public static void initCommandName()
	{
		AdvisorMessageDismissedAction.commandName = "AdvisorMessageDismissed";
	}

	public static AdvisorMessageDismissedAction create()
	{
		return new AdvisorMessageDismissedAction().initialize();
	}

	/**
	 * Result has the form commandName(dismissId,encodedName,encodedExtras). The name and the
	 * tab-semicolon-tab joined four values are each Latin-1 encoded and then Base64 encoded, which
	 * keeps commas and parentheses out of the arguments.
	 */
	public static String buildKey(int dismissId, String classResourceName, int messageResId, int messageType)
	{
		String classResourceNameB64 = Base64Codec.encode(StringUtil.toLatin1Bytes(classResourceName));
		// Decodes the encoded name again; the result is not used.
		StringUtil.latin1ToString(Base64Codec.decode(classResourceNameB64));
		String extrasString = Base64Codec.encode(StringUtil.toLatin1Bytes(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(NumberFormat.format(dismissId), "\t;\t"), classResourceName), "\t;\t"), NumberFormat.format(messageResId)), "\t;\t"), NumberFormat.format(messageType))));

		return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(commandName, "("), NumberFormat.format(dismissId)), ","), classResourceNameB64), ","), extrasString), ")");
	}

	public final AdvisorMessageDismissedAction initialize() 
	{
		super.init();

		return this;
	}
	
	@Override
	public void layout(Widget widget, ArgsHolder args)
	{
		// Both arguments are read before super.layout runs. args[0] is the dismiss id, args[2] is
		// the title, and args[1] is not read here.
		String title = args.args[2];
		int dismissId = StringUtil.parseInt(args.args[0]);

		super.layout(widget, args);

		// The event carries the id and the title in that order, and no result handler is passed.
		FireCustomEvent.sendEvent(GameScreen.taskQueue, "AdvisorMessageDismissedEvent", new Object[]{dismissId, title}, null);
	}

	@Override
	public String getKey() 
	{
		return commandName;
	}
}
