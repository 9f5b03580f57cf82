/*
 * Script statement that adds a number to a variable in place. parse builds it from an Add tag's
 * attributes. execute resolves the target value through the runner and increments it according to
 * the value's type tag. The target name, the variable or literal text and valueSource all come
 * from SetVariableAction.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.app.util.IntBox;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class AddStatement extends SetVariableAction {

    /**
     * Runs the inherited init and returns this instance, so creation can be chained.
     */
    public final AddStatement initAdd() {
        init();
        return this;
    }

    @Override
    public void execute(ScriptRunner runner) {
        // A null target means there is nothing to add to, and the statement then does nothing, not
        // even logging.
        TypedValue currentValue = resolveTarget(runner);
        if(currentValue != null) {
            // Types 1, 2 and 3 hold an IntBox, a LongValue and a FloatHolder. The sum is written
            // into that boxed value instead of replacing it. Any other type is left unchanged but
            // is still logged.
            if(currentValue.type == 1) {
                ((IntBox)currentValue.value).value = currentValue.getInt() + valueSource.getInt();
            }
            else if(currentValue.type == 2) {
                ((LongValue)currentValue.value).value = currentValue.getLong() + valueSource.getLong();
            }
            else if(currentValue.type == 3) {
                ((FloatHolder)currentValue.value).value = currentValue.getFloat() + valueSource.getFloat();
            }
            // The log line shows the target name and either the variable name or the literal text;
            // whichever was not parsed prints as null.
            runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("resVariableString:", resName), " += "), varName), "(Var) OR "), valueText), "(Value)"));
        }
    }

    public static AddStatement parse(ConfigValues services, SimpleXmlParser parser, ScriptParser psr) {
        AddStatement action = null;
        if(StringUtils.equals(parser.getTagName(), "Add")) {
            action = createAdd();
            int j = 0;
            while(j < parser.getAttributeCount()) {
                // Only the first res attribute counts, because later ones are skipped once resName
                // is no longer null.
                if(StringUtils.isSame(action.resName, null) && StringUtils.equals(parser.getAttributeName(j), "res")) {
                    action.resName = parser.getAttributeValueAt(j);
                }
                // var and value are alternatives, and whichever appears first is kept. For
                // example, var="a" value="3" yields only varName a.
                if(StringUtils.isSame(action.valueText, null) && StringUtils.isSame(action.varName, null)) {
                    if(StringUtils.equals(parser.getAttributeName(j), "var")) {
                        action.varName = parser.getAttributeValueAt(j);
                    }
                    else if(StringUtils.equals(parser.getAttributeName(j), "value")) {
                        action.valueText = parser.getAttributeValueAt(j);
                    }
                }
                j++;
            }
            // A tag with neither var nor value is rejected. Returning null makes ScriptParser move
            // on to its next parser.
            if(StringUtils.isSame(action.valueText, null) && StringUtils.isSame(action.varName, null)) {
                action = null;
            }
            else if(StringUtils.isSame(action.resName, null)) {
            }
        }
        return action;
    }

    public static AddStatement createAdd() {
        AddStatement result = new AddStatement();
        return result.initAdd();
    }
}
