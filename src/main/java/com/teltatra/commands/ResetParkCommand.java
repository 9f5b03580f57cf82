/*
 * Sets the static campDestroyed flag on CampGameState and does nothing else. Its command name and
 * key are both ResetPark, the event that ResetParkDialogCommand binds to its confirm button.
 */
package com.teltatra.commands;

import com.teltatra.app.state.CampGameState;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class ResetParkCommand extends ViewDefinition {

	public static String getCommandName() {
		return "ResetPark";
	}

	public static ResetParkCommand create() {
		return new ResetParkCommand().initialize();
	}

	public final ResetParkCommand initialize() {
		self();

		return this;
	}

	@Override
	public void layout(Widget w, ArgsHolder argsHolder) {
		CampGameState.campDestroyed = true;
	}

	@Override
	public String getKey() {
		return "ResetPark";
	}

}
