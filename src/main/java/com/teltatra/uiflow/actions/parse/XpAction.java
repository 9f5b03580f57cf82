/*
 * Script statement for an "IncrementXP" tag. parse returns null for any other tag and otherwise
 * reads the integer Amount attribute. execute logs the amount and adds it to the player's XP
 * through ClientState.addXp, with true as the second argument.
 */
package com.teltatra.uiflow.actions.parse;

import com.teltatra.engine.ScriptParser;
import com.teltatra.engine.ScriptRunner;
import com.teltatra.engine.Statement;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class XpAction extends Statement {

	public int amount;
	
	public XpAction() {
	}

	public static XpAction create() {
		XpAction $this = new XpAction();
		return $this.init();
	}

	public static XpAction parse(ConfigValues qValues,
			SimpleXmlParser scriptData, ScriptParser parser) {
		XpAction action = null;
		if (StringUtils.isEqual(scriptData.getTagName(),
				"IncrementXP")) {
			action = XpAction.create();
			// The amount is kept signed, so a negative value reaches addXp unchanged, unlike
			// ResourceModifyAction, which splits off the sign.
			action.amount = StringUtil.parseInt(scriptData
					.getAttributeValue("Amount"));
		}
		return action;
	}

	public final XpAction init() {
		super.initBase();
		return this;
	}

	@Override
	public void execute(ScriptRunner runner) {
		runner.log(this, StringUtils.concat("amount:",
				NumberFormat.format(this.amount)));
		ClientState userInfo = ClientState.getInstance();
		userInfo.addXp(this.amount, true);
	}

}
