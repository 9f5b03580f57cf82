/*
 * Script statement for a "CompleteAchievement" tag. parse returns null for any other tag; on a
 * match it reads the GoogleAchievementID attribute and scans the child tags for LocalizedText
 * entries. execute logs the id, sends a leaderboard request built from it, and shows the message
 * text, or a placeholder, as a HUD warning. It then draws the achievements button.
 */
package com.teltatra.uiflow.actions.parse;

import com.teltatra.engine.ScriptParser;
import com.teltatra.engine.ScriptRunner;
import com.teltatra.engine.Statement;
import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.h.a.battle.NotificationButtons;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.spriter.game.quest.system.data.model.LocalizedText;
import com.teltatra.engine.games.LeaderboardApi;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class AchievementAction extends Statement {

	public String achievementId;
	public LocalizedText localizedText;
	public int hash;

	public AchievementAction() {
	}

	public static AchievementAction create() {
		AchievementAction $this = new AchievementAction();
		return $this.init();
	}

	public static AchievementAction parse(ConfigValues qValues,
			SimpleXmlParser scriptData, ScriptParser parser) {
		AchievementAction action = null;
		// Any other tag yields null, which ActionDispatcher treats as "not this action" before
		// trying the next parser.
		if (StringUtils.isEqual(scriptData.getTagName(),
				"CompleteAchievement")) {
			action = AchievementAction.create();
			action.achievementId = scriptData.getAttributeValue("GoogleAchievementID");
			SimpleXmlParser contentParser = scriptData
					.getContentParser();
			// hash takes the value of the last LocalizedText child. localizedText takes the last
			// one named "Message", and execute falls back to a placeholder when none is set.
			while (contentParser.parseNextTag()) {
				if (StringUtils.isEqual(contentParser
						.getTagName(), "LocalizedText")) {
					LocalizedText messageText = LocalizedText.parse(contentParser);

					action.hash = StringUtil.parseInt(contentParser.getAttributeValue("Hash"));
					if (StringUtils.isEqual(
							messageText.name,
							"Message")) {
						action.localizedText = messageText;
					}
				}
			}

		}
		return action;
	}

	public final AchievementAction init() {
		super.initBase();
		return this;
	}
	
	@Override
	public void execute(ScriptRunner runner) {
		runner.log(this, StringUtils.concat("id:", this.achievementId));

		LeaderboardApi.createBoardRequest(this.achievementId).send();

		// The placeholder names the session's factory, not the achievement id. Real text is passed
		// through formatRewardText before it is shown.
		String text = this.localizedText == null ? null : this.localizedText.getText();
		String message = StringUtils.isSame(text, null)
				? StringUtils.concat("Placeholder: ", runner.session.getFactoryName())
				: PageStackManager.formatRewardText(text);
		GameScreen.getInstance().hud.showWarning(message);
		NotificationButtons.drawAchievementsButton(1);
	}

}
