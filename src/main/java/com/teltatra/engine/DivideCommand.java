/*
 * Divides a script variable in place by a constant or by another variable, as read from a Divide
 * tag. Parsing fills the inherited resName, varName and valueText. At run time resolveTarget
 * supplies the target and valueSource the divisor, and the quotient is written straight into the
 * target's boxed value instead of being stored as a new value.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.app.util.IntBox;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DivideCommand extends SetVariableAction {

    public static DivideCommand create() {
        return new DivideCommand().initialize();
    }

    public final DivideCommand initialize() {
        init();
        return this;
    }

    public static DivideCommand parse(ConfigValues provider, SimpleXmlParser parser, ScriptParser parent) {
        DivideCommand ret = null;
        if (StringUtils.equalsText(parser.getTagName(), "Divide")) {
            ret = create();
            // Attributes are scanned in order. The first res wins, and whichever of var or value
            // comes first is kept while the other is ignored, so res="a" value="4" var="b" divides
            // by 4.
            int i = 0;
            while (i < parser.getAttributeCount()) {
                if (StringUtils.equalsNullable(ret.resName, null) && StringUtils.equalsText(parser.getAttributeName(i), "res")) {
                    ret.resName = parser.getAttributeValueAt(i);
                }
                if (StringUtils.equalsNullable(ret.valueText, null) && StringUtils.equalsNullable(ret.varName, null)) {
                    if (StringUtils.equalsText(parser.getAttributeName(i), "var")) {
                        ret.varName = parser.getAttributeValueAt(i);
                    } else if (StringUtils.equalsText(parser.getAttributeName(i), "value")) {
                        ret.valueText = parser.getAttributeValueAt(i);
                    }
                }
                i++;
            }

            // A tag with neither var nor value yields null, the same as a tag with another name.
            if (StringUtils.equalsNullable(ret.valueText, null) && StringUtils.equalsNullable(ret.varName, null)) {
                ret = null;
            } else if (StringUtils.equalsNullable(ret.resName, null)) {
            }
        }
        return ret;
    }

    @Override
    public void execute(ScriptRunner runnable) {
        // Without a target both the division and the log line are skipped.
        TypedValue currentVal = resolveTarget(runnable);
        if (currentVal != null) {
            // Only types 1 to 3 are divided. Other targets, and int or long ones with a divisor of
            // 0, are left unchanged but still logged. Int and long division truncate, so 7 / 2 leaves 3.
            if (currentVal.type == 1 && this.valueSource.getInt() != 0) {
                ((IntBox) currentVal.value).value = currentVal.getInt() / this.valueSource.getInt();
            } else if (currentVal.type == 2 && this.valueSource.getLong() != 0) {
                ((LongValue) currentVal.value).value = currentVal.getLong() / this.valueSource.getLong();
            } else if (currentVal.type == 3) {
                ((FloatHolder) currentVal.value).value = currentVal.getFloat() / this.valueSource.getFloat();
            }


            // Both var and value are printed because only one of them was set at parse time and
            // the line does not say which.
            runnable.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("resVariableString:", this.resName), " /= "), this.varName), "(Var) OR "), this.valueText), "(Value)"));

        }
    }
}
