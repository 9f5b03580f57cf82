/*
 * Script statement for a "TutorialHighlight" tag that registers a highlight on the HUD ticker.
 * parse reads the unique id, the highlight element and the trigger action set, takes the owning
 * quest's id from the parser, and puts a fixed placeholder name in place of a null or empty
 * trigger set. execute adds a TutorialHighlightData built from those four values under the
 * element's name.
 */
package com.teltatra.uiflow.actions.parse;

import com.teltatra.engine.QuestNode;
import com.teltatra.engine.ScriptParser;
import com.teltatra.engine.ScriptRunner;
import com.teltatra.engine.Statement;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.ui.tutorial.TutorialHighlightData;
import com.teltatra.collections.Base64Codec;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TutorialHighlightAction extends Statement {

	public String uniqueId;
	public String highlightElement;
	public String triggerActionSet;
	public int actionSetId;

	public TutorialHighlightAction() {
	}

	public static TutorialHighlightAction create() {
		TutorialHighlightAction $this = new TutorialHighlightAction();
		return $this.init();
	}

	public static TutorialHighlightAction parse(ConfigValues qValues,
			SimpleXmlParser scriptData, ScriptParser parser) {
		TutorialHighlightAction action = null;
		if (StringUtils.isEqual(scriptData.getTagName(),
				"TutorialHighlight")) {
			action = TutorialHighlightAction.create();
			action.uniqueId = scriptData.getAttributeValue("UniqueIdentifier");
			action.highlightElement = scriptData.getAttributeValue("HighlightElement");
			action.triggerActionSet = scriptData.getAttributeValue("TriggerActionSet");
			// The parser's attached object must be a QuestNode; any other type throws
			// ClassCastException here.
			action.actionSetId = ((QuestNode) parser.getAttached()).id;
			// Placeholder set name used when no trigger action set is given.
			if (StringUtils.isNullOrEmpty(action.triggerActionSet)) {
				action.triggerActionSet = "NoAcTiOnSeT3424";
			}
		}
		return action;
	}
	
	// Joins the values with "\t;\t" separators and encodes the resulting bytes.
	public static String buildKey(int setId, String trigger, String id, String unique) {
		String base = "";
		base = StringUtils.concat(base, NumberFormat.format(setId));
		base =  StringUtils.concat(StringUtils.concat(base, "\t;\t"), trigger);
		base =  StringUtils.concat(StringUtils.concat(base, "\t;\t"), id);
		base =  StringUtils.concat(StringUtils.concat(base, "\t;\t"), unique);
		return Base64Codec.encode(StringUtil.toBytes(base));
	}

	public final TutorialHighlightAction init() {
		super.initBase();
		return this;
	}
	
	@Override
	public void execute(ScriptRunner runner) {
		// After parse the trigger set is never null or empty, thanks to the placeholder, so this
		// check passes for every parsed action.
		if (StringUtils.isSame(this.triggerActionSet, null) == false && this.triggerActionSet.length() > 0) {
			HudScreen.getInstance().getOwner().getQuestById(this.actionSetId);
		}
		GameScreen.getInstance().hud.ticker
		.addByName(
				this.highlightElement,
				TutorialHighlightData.create(
						this.actionSetId,
						this.triggerActionSet,
						this.highlightElement,
						this.uniqueId));
	}

}
