/*
 * Sets up a handler chain for a menu screen. init registers the object with the screen through
 * registerFluent, then adds one AdvisorMessageAction handler and one TutorialHighlightAction
 * handler, in that order.
 */
package com.teltatra.uiflow.actions;

import com.teltatra.engine.MenuScreen;
import com.teltatra.a.j.h.c.c.action.AdvisorMessageAction;
import com.teltatra.a.j.h.c.c.action.TutorialHighlightAction;
import com.teltatra.spriter.game.quest.system.data.model.loader.QuestStateLoader;

public class ActionChainBuilder extends QuestStateLoader {
	public ActionChainBuilder() {
	}

	public static ActionChainBuilder create(MenuScreen screen) {
		ActionChainBuilder $this = new ActionChainBuilder();
		return $this.init(screen);
	}

	public final ActionChainBuilder init(MenuScreen screen) {
		super.registerFluent(screen);
		this.addHandler(AdvisorMessageAction.create());
		this.addHandler(TutorialHighlightAction.create());
		return this;
	}
}
