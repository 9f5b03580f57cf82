/*
 * Reports a chat message in two steps. Called with report false, layout shows a confirmation
 * dialog whose confirm event is this same command string with report set to true. Called with
 * true, it sends a ReportChatMessage request and closes page 25. The server's answer later arrives
 * in handle, which shows one of two result dialogs.
 */
package com.teltatra.commands;

import com.teltatra.hugo.ReportChatMessage;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.spriter.GameScreen;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.DataTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.engine.ui.widget.Widget;

public class ReportChatMessageCommand extends ViewDefinition implements MessageHandler {

	public static String commandName;

	public static void setCommandName() {
		commandName = "ReportChatMessage";
	}

	public static ReportChatMessageCommand create() {
		return new ReportChatMessageCommand().initialize();
	}

	/**
	 * Builds the event string parsed back by layout; for example, user 7, message 42 and text hi
	 * give ReportChatMessage(7,42,hi,…), ending with StringUtil's text for the flag.
	 */
	public static String formatCommand(int userId, int messageNo, String message, boolean report) {
		return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(commandName, "("), NumberFormat.formatInt(userId)), ","), NumberFormat.formatInt(messageNo)), ","), message), ","), StringUtil.boolToString(report)), ")");
	}

	public final ReportChatMessageCommand initialize() {
		self();

		return this;
	}

	@Override
	public void layout(Widget w, ArgsHolder args) {
		// Expects four arguments in formatCommand's order: user id, message number, message text,
		// report flag.
		int userId = StringUtil.parseInt(args.args[0]);
		int messageNo = StringUtil.parseInt(args.args[1]);
		String message = args.args[2];
		boolean report = StringUtil.parseBool(args.args[3]);

		if(report) {
			ReportChatMessage request = ReportChatMessage.createEmpty();
			request.chatMessageId = messageNo;
			request.userToReport = userId;
			// This command is the listener, so the server's reply comes back through handle.
			GameScreen.taskQueue.taskFor(request).wrapWithListener(this, null).start();
			GameScreen.getInstance().hud.closeStackPage(GameScreen.getInstance().hud.getPageById(25));
		} else {
			String template = StringTableAccess.lookupString(1882417338);
			// The template's %%t marker gets the message text and %%y the message number.
			template = StringUtils.replace(template, "%%t", message);
			template = StringUtils.replace(template, "%%y", StringUtils.concat("", NumberFormat.formatInt(messageNo)));
			GameScreen.getInstance().hud.showDialog(StringTableAccess.lookupString(-1077822845), template, StringTableAccess.lookupString(-1827542998), formatCommand(userId, messageNo, message, true), StringTableAccess.lookupString(1118847158), null, true, 0, false, null);
		}
	}

	@Override
	public void handle(CallbackTask t) {
		// Tasks that are not deferred and finished show no dialog at all.
		if(t.isDeferredAndFinished()) {
			// A first reply value of zero picks one result text and any other value the other;
			// both dialogs share the title and button.
			if(((DataTask)t.target).values[0] == 0) {
				GameScreen.getInstance().hud.showDialog(StringTableAccess.lookupString(-796265920), StringTableAccess.lookupString(-1994024472), StringTableAccess.lookupString(-1827542998), null, null, null, true, 0, false, null);
			} else {
				GameScreen.getInstance().hud.showDialog(StringTableAccess.lookupString(-796265920), StringTableAccess.lookupString(-464370543), StringTableAccess.lookupString(-1827542998), null, null, null, true, 0, false, null);
			}
		}
	}

	@Override
	public String getKey() {
		return commandName;
	}
}
