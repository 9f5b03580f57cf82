/*
 * Parses a Subtract tag that names a target variable and a source. At run time it subtracts the
 * source from the target in place, for int, long and float targets. Target and source resolution
 * come from the inherited SetVariableAction members.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.app.util.IntBox;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SubtractAction extends SetVariableAction {
    public static SubtractAction create() {
        return new SubtractAction().initSubtract();
    }

    public final SubtractAction initSubtract() {
        super.init();

        return this;
    }

    public static SubtractAction parse(ConfigValues configValues, SimpleXmlParser parser, final ScriptParser scriptParser) {
        SubtractAction action = null;
        if (StringUtils.isEqual(parser.getTagName(), "Subtract")) {
            action = create();
            // res keeps its first occurrence. var and value exclude each other: whichever appears
            // first is kept, so value="2" var="x" keeps only value.
            for (int i = 0; i < parser.getAttributeCount(); ++i) {
                if (StringUtils.isSame(action.resName, null) && StringUtils.isEqual(parser.getAttributeName(i), "res")) {
                    action.resName = parser.getAttributeValueAt(i);
                }
                if (StringUtils.isSame(action.valueText, null) && StringUtils.isSame(action.varName, null)) {
                    if (StringUtils.isEqual(parser.getAttributeName(i), "var")) {
                        action.varName = parser.getAttributeValueAt(i);
                    } else if (StringUtils.isEqual(parser.getAttributeName(i), "value")) {
                        action.valueText = parser.getAttributeValueAt(i);
                    }
                }
            }
            // A tag with neither var nor value yields null, so it is not treated as a Subtract.
            if (StringUtils.isSame(action.valueText, null) && StringUtils.isSame(action.varName, null)) {
                action = null;
            } else if (StringUtils.isSame(action.resName, null)) {
            }
        }
        return action;
    }

    @Override
    public void execute(final ScriptRunner runner) {
        final TypedValue resolveTarget = this.resolveTarget(runner);
        // A null target from resolveTarget makes the action do nothing.
        if (resolveTarget != null) {
            // Type codes pick the box to write: 1 int, 2 long, 3 float. An int target of 10 and a
            // source reading 3 leave 7. Any other code leaves the target unchanged.
            if (resolveTarget.type == 1) {
                ((IntBox)resolveTarget.value).value = resolveTarget.getInt() - this.valueSource.getInt();
            }
            else if (resolveTarget.type == 2) {
                ((LongValue)resolveTarget.value).value = resolveTarget.getLong() - this.valueSource.getLong();
            }
            else if (resolveTarget.type == 3) {
                ((FloatHolder)resolveTarget.value).value = resolveTarget.getFloat() - this.valueSource.getFloat();
            }
            runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("resVariableString:", this.resName), " -= "), this.varName), "(Var) OR "), this.valueText), "(Value)"));
        }
    }
}
