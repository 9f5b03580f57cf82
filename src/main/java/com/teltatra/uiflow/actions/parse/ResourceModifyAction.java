/*
 * Script statement for a "ModifyResource" tag that adds to or takes from one resource. parse reads
 * the integer ResourceType and Amount attributes. execute splits the signed amount into a
 * magnitude and an operation sign and looks the resource up in the save state to name it in the
 * log. It then hands the reference, magnitude and sign to the menu's event context.
 */
package com.teltatra.uiflow.actions.parse;

import com.teltatra.engine.ScriptParser;
import com.teltatra.engine.ScriptRunner;
import com.teltatra.engine.Statement;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.unit.ResourceRef;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ResourceModifyAction extends Statement {

	public int resource;
	public int amount; 
	
	public ResourceModifyAction() {
	}

	public static ResourceModifyAction create() {
		ResourceModifyAction $this = new ResourceModifyAction();
		return $this.init();
	}

	public static ResourceModifyAction parse(ConfigValues qValues,
			SimpleXmlParser scriptData, ScriptParser parser) {
		ResourceModifyAction action = null;
		if (StringUtils.isEqual(scriptData.getTagName(),
				"ModifyResource")) {
			action = ResourceModifyAction.create();
			action.resource = StringUtil.parseInt(scriptData
					.getAttributeValue("ResourceType"));
			action.amount = StringUtil.parseInt(scriptData
					.getAttributeValue("Amount"));
		}
		return action;
	}

	public final ResourceModifyAction init() {
		super.initBase();
		return this;
	}

	@Override
	public void execute(ScriptRunner runner) {
		// A negative amount is applied as a positive amount with a negative operation.
		int opType = 1;
		int amount = this.amount;
		// Amount -250 becomes 250 with opType -1, while 40 and 0 keep opType 1. For
		// Integer.MIN_VALUE the negation overflows, so amount stays MIN_VALUE.
		if (amount < 0) {
			amount *= -1;
			opType = -1;
		}
		ResourceRef ref = PersistentDataScreen
				.getInstance()
				.getSaveState()
				.findItem(this.resource);
		runner.log(
				this,
				StringUtils.concat(
						StringUtils.concat(
								StringUtils.concat(
										StringUtils.concat(ref.resourceName, " op: "),
										NumberFormat.format(opType)),
								" amount:"),
						NumberFormat.format(amount)));
		HudScreen.getInstance().getMenu().eventContext
				.computeOffset(ref, amount, opType, false);
	}
}
