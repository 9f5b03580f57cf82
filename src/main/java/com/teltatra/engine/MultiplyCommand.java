/*
 * Multiplies a script variable in place by a constant or by another variable, as read from a
 * Multiply tag. Parsing works as in DivideCommand. At run time resolveTarget supplies the target
 * and valueSource the factor, and the product replaces the target's boxed value.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.app.util.IntBox;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class MultiplyCommand extends SetVariableAction {

    public static MultiplyCommand create() {
        return new MultiplyCommand().initialize();
    }

    public final MultiplyCommand initialize() {
        init();
        return this;
    }

    public static MultiplyCommand parse(ConfigValues provider, SimpleXmlParser parser, ScriptParser parent) {
        MultiplyCommand ret = null;
        if (StringUtils.equalsText(parser.getTagName(), "Multiply")) {
            ret = create();
            // The first res attribute wins, and whichever of var or value appears first is kept,
            // so var="b" value="3" multiplies by the variable b.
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

            // Without var or value the tag is rejected by returning null.
            if (StringUtils.equalsNullable(ret.valueText, null) && StringUtils.equalsNullable(ret.varName, null)) {
                ret = null;
            } else if (StringUtils.equalsNullable(ret.resName, null)) {
            }
        }
        return ret;
    }

    @Override
    public void execute(ScriptRunner runnable) {
        TypedValue currentVal = resolveTarget(runnable);
        if (currentVal != null) {
            // Only int, long and float targets (codes 1 to 3) change; strings, booleans and
            // unknown types are left as they are but still logged. Int and long products wrap on
            // overflow as Java arithmetic does, so an int 70000 times 70000 does not give
            // 4900000000.
            if (currentVal.type == 1) {
                ((IntBox) currentVal.value).value = currentVal.getInt() * this.valueSource.getInt();
            } else if (currentVal.type == 2) {
                ((LongValue) currentVal.value).value = currentVal.getLong() * this.valueSource.getLong();
            } else if (currentVal.type == 3) {
                ((FloatHolder) currentVal.value).value = currentVal.getFloat() * this.valueSource.getFloat();
            }


            // Both var and value are printed because the line does not record which one supplied
            // the factor.
            runnable.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("resVariableString:", this.resName), " *= "), this.varName), "(Var) OR "), this.valueText), "(Value)"));

        }
    }
}
