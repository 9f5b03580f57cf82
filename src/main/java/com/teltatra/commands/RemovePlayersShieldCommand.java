/*
 * Ends the player's shield by setting the client-side expiry to zero and committing that user-info
 * key. The key string sits in a static field that setCommandName must fill before getKey returns
 * anything but null.
 */
package com.teltatra.commands;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.UserInfoCommit;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class RemovePlayersShieldCommand extends ViewDefinition {

	public static String commandName;

	public static String getCommandName() {
		return commandName;
	}

	public static void setCommandName() {
		commandName = "RemovePlayersShield";
	}

	public static RemovePlayersShieldCommand create() {
		return new RemovePlayersShieldCommand().initialize();
	}

	public final RemovePlayersShieldCommand initialize() {
		self();

		return this;
	}

	@Override
	public void layout(Widget w, ArgsHolder argsHolder) {
		ClientState.getInstance().setShieldExpiry(0.0);
		UserInfoCommit.forKey("Hugo_ShieldExpiryTime");
	}

	@Override
	public String getKey() {
		return commandName;
	}
}
