/*
 * Script statement for an "AdvisorMessage" tag that shows an advisor message page on the HUD.
 * parse reads the message handle, the trigger action set and an optional emotion, takes the owning
 * quest's id from the parser, and scans the child tags for LocalizedText. execute builds a
 * dismissal key when a trigger set is present and picks the localized text or a placeholder naming
 * the handle. It logs both and passes everything to createResourcePageFor.
 */
package com.teltatra.uiflow.actions.parse;

import com.teltatra.engine.QuestNode;
import com.teltatra.engine.ScriptParser;
import com.teltatra.engine.ScriptRunner;
import com.teltatra.engine.Statement;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.spriter.game.quest.system.data.model.LocalizedText;
import com.teltatra.commands.AdvisorMessageDismissedAction;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class AdvisorMessageAction extends Statement {

	public String messageHandle;
	public LocalizedText localizedText;
	public String triggerActionSet;
	public int actionSetId;
	public int hash;
	public int emotion;

	public AdvisorMessageAction() {
	}

	public static AdvisorMessageAction create() {
		AdvisorMessageAction $this = new AdvisorMessageAction();
		return $this.init();
	}

	public static AdvisorMessageAction parse(
			ConfigValues qValues, SimpleXmlParser scriptData,
			ScriptParser parser) {
		AdvisorMessageAction action = null;

		if (StringUtils.isEqual(scriptData.getTagName(),
				"AdvisorMessage")) {
			action = AdvisorMessageAction.create();
			action.messageHandle = scriptData
					.getAttributeValue("MessageHandle");
			action.triggerActionSet = scriptData
					.getAttributeValue("TriggerActionSet");
			// The parser's attached object must be a QuestNode; any other type throws
			// ClassCastException here.
			action.actionSetId = ((QuestNode) parser
					.getAttached()).id;
			// The emotion is parsed only when the attribute is non-empty; otherwise it stays 0,
			// the int default.
			if (StringUtils
					.isNullOrEmpty(scriptData
							.getAttributeValue("AdvisorEmotion")) == false) {
				action.emotion = StringUtil.parseInt(scriptData
						.getAttributeValue("AdvisorEmotion"));
			}
			SimpleXmlParser contentParser = scriptData
					.getContentParser();
			// hash ends up as the Hash of the last LocalizedText child, while localizedText keeps
			// the last one named "Message". With children "Message" then "Title", hash comes from
			// "Title" and the text from "Message".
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

	public final AdvisorMessageAction init() {
		super.initBase();
		return this;
	}

	@Override
	public void execute(ScriptRunner runner) {
		String actionSetName = null;

		// With no trigger action set, actionSetName stays null and the page receives null for it.
		if (StringUtils.isNull(this.triggerActionSet) == false) {
			HudScreen.getInstance()
					.getOwner().getQuestById(this.actionSetId);
			// The key combines the quest id, the trigger set name, the hash and the emotion.
			actionSetName = AdvisorMessageDismissedAction
					.buildKey(this.actionSetId,
							this.triggerActionSet, this.hash,
							this.emotion);
		}
		// localizedText is null when parse found no LocalizedText named "Message"; text is then
		// null too.
		String text = this.localizedText == null ? null : this.localizedText.getText();
		String message;
		if (StringUtils.isSame(text, null)) {
			message = StringUtils.concat("Placeholder: ", this.messageHandle);
		} else {
			message = PageStackManager.formatRewardText(text);
		}
		runner.log(
				this,
				StringUtils.concat(
						StringUtils.concat(
								StringUtils.concat("MessageHandle:", this.messageHandle),
								" Message:"),
						message));
		GameScreen.getInstance().hud
				.createResourcePageFor(this.emotion,
						this.messageHandle, message, (String) null, actionSetName,
						(String) null, null);
	}
}
