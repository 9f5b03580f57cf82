/*
 * Handles the "CancelCoopRequest" command in two steps. Any argument count other than one pushes a
 * confirmation page whose command string is "CancelCoopRequest(1)". When that command comes back
 * with its single argument, layout ends the coop through the CoopPage registered under page id 7.
 */
package com.teltatra.a.j.t.command.troop;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.ContributionTooltip;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.a.j.t.alliance.CoopPage;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class CancelCoopRequest extends ViewDefinition {
	public static CancelCoopRequest create() {
		return (new CancelCoopRequest()).initInstance();
	}

	public final CancelCoopRequest initInstance() {
		self();
		return this;
	}

	@Override
	public void layout(Widget widget, ArgsHolder args) {
		PageStackManager pageStack = GameScreen.getInstance().hud;
		ContributionTooltip coopGameBar = pageStack.battlePages.combatMenu.coopGameBar;
		// Exactly one argument means the confirmation page's command has come back. Zero or
		// several arguments still show the prompt.
		if (args.args.length == 1) {
			((CoopPage) pageStack.getPageById(7)).endCoop();
		} else {
			pageStack.addPageToStack(StringTableAccess.lookupString(-1624303717),
					StringTableAccess.lookupString(-2125733730), StringTableAccess.lookupString(-1827542998),
					"CancelCoopRequest(1)", StringTableAccess.lookupString(1118847158), null, true, 0, false, null);
		}
	}

	@Override
	public String getKey() {
		return "CancelCoopRequest";
	}
}
