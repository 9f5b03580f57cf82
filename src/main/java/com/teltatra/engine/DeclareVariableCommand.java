/*
 * Declares a typed script variable from a Declare tag. Parsing maps the type attribute to a
 * numeric code and keeps res and value as text. Execution converts the text with TypedValue.parse
 * and stores it under res only when that name has no value yet, so a repeated declaration never
 * overwrites an existing variable and only logs that it was skipped.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.collections.Logger;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DeclareVariableCommand extends Statement {
    public int type ;
    public String resultName;
    public String value;






    public static DeclareVariableCommand parse(ConfigValues provider, SimpleXmlParser parser, ScriptParser parent) {
        DeclareVariableCommand ret = null;
        if (StringUtils.equalsText(parser.getTagName(), "Declare")) {
            ret = create();
            ret.resultName = parser.getAttributeValue("res");
            String typeString = parser.getAttributeValue("type");
            // Names are compared one by one, so "float" yields 3; any other name is logged as a
            // warning and coded 6, which the arithmetic and debug-print commands treat as unknown.
            if (StringUtils.equalsText(typeString, "int")) {
                ret.type = 1;
            } else if (StringUtils.equalsText(typeString, "long")) {
                ret.type = 2;
            } else if (StringUtils.equalsText(typeString, "float")) {
                ret.type = 3;
            } else if (StringUtils.equalsText(typeString, "string")) {
                ret.type = 4;
            } else if (StringUtils.equalsText(typeString, "boolean")) {
                ret.type = 5;
            } else {
                Logger.logWarn(StringUtils.concat(StringUtils.concat(StringUtils.concat("Unknown type: '", typeString), "'. Using UNKNOWN for variable:"), ret.resultName), null);
                ret.type = 6;
            }

            ret.value = parser.getAttributeValue("value");
        }
        return ret;
    }
    public static DeclareVariableCommand create() {
        return new DeclareVariableCommand().initialize();
    }

    public final DeclareVariableCommand initialize() {
        initBase();
        return this;
    }

    @Override
    public void execute(ScriptRunner runner) {
        // selectStore is called with the same name for both the check and the put, so the value
        // lands in the store that was checked.
        if (runner.variables.selectStore(this.resultName).getTyped(this.resultName) == null) {
            TypedValue typedValue = TypedValue.parse(this.value, this.type);
            runner.variables.selectStore(this.resultName).putTyped(this.resultName,typedValue );
            runner.log(this, this.resultName);
        } else {
            runner.log(this, StringUtils.concat(this.resultName, " not declared - it already exists."));
        }
    }


}
