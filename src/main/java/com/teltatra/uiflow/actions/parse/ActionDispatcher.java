/*
 * Resolves a script tag to a statement by trying the action parsers in a fixed order: advisor
 * message, resource modify, XP, tutorial highlight, achievement. Each parse returns null unless
 * the tag name matches, so the first match wins. The base TypeResolver handles any tag that none
 * of them claims.
 */
package com.teltatra.uiflow.actions.parse;

import com.teltatra.engine.Statement;
import com.teltatra.engine.TypeResolver;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.chat.io.SimpleXmlParser;

public class ActionDispatcher extends TypeResolver {
	public ActionDispatcher() {
	}

	public static ActionDispatcher create() {
		ActionDispatcher $this = new ActionDispatcher();
		return $this.initDispatcher();
	}

	public final ActionDispatcher initDispatcher() {
		super.init();
		return this;
	}

	@Override
	public Statement parseStatement(
			ConfigValues values, SimpleXmlParser data) {
		Statement action = null;
		action = AdvisorMessageAction.parse(values, data, this);
		if (action == null) {
			action = ResourceModifyAction.parse(values, data, this);
		}
		if (action == null) {
			action = XpAction.parse(values, data, this);
		}
		if (action == null) {
			action = TutorialHighlightAction.parse(values, data,
					this);
		}
		if (action == null) {
			action = AchievementAction.parse(values, data, this);
		}
		return action == null ? super.parseStatement(values, data) : action;
	}
}
