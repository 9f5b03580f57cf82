/*
 * Shows a confirmation dialog whose confirm event is ResetParkCommand's command name, so the reset
 * runs only once the player accepts.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class ResetParkDialogCommand extends ViewDefinition {

	public static ResetParkDialogCommand create() {
		return new ResetParkDialogCommand().initialize();
	}

	public final ResetParkDialogCommand initialize() {
		self();

		return this;
	}

	@Override
	public void layout(Widget w, ArgsHolder argsHolder) {
		// The fourth argument is the event fired by the confirm button, and the fifth is the other
		// button's label, taken from the string table.
		GameScreen.getInstance().hud.showDialog(
                "Reset base?", 
                "Are you sure?\nIf you continue the game will crash to force you to restart.", 
                "Reset Base", ResetParkCommand.getCommandName(), 
                StringTableAccess.lookupString(1118847158), null, true, 0, false, null);
	}
	
	@Override
	public String getKey() {
		return "ResetParkDialog";
	}

}
