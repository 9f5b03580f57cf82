/*
 * Builds a debug statement from a DebugPrintLn tag and, when run, writes one line to the runner's
 * log. Parsing copies the msg and var attributes. Execution either logs the message alone or looks
 * the variable up in the runner's variables and appends its current value, formatted by its type
 * code.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.LongFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.rfnative.rflib.StringUtil;

public class DebugPrintLnCommand extends Statement {
    public String message;
    public String variableName;



    /**
     * Returns null for any other tag name so the caller can try other statement parsers.
     */
    public static DebugPrintLnCommand parse(ConfigValues provider, SimpleXmlParser parser, ScriptParser parent) {
        DebugPrintLnCommand ret = null;
        if (StringUtils.equalsText(parser.getTagName(), "DebugPrintLn")) {
            ret = create();
            ret.message = parser.getAttributeValue("msg");
            ret.variableName = parser.getAttributeValue("var");
        }
        return ret;
    }

    public static DebugPrintLnCommand create() {
        return new DebugPrintLnCommand().initialize();
    }



    @Override
    public void execute(ScriptRunner runner) {
        // A variableName equal to the empty string means plain message output, logged as "Message:
        // " followed by msg.
        if (StringUtils.equalsText(variableName, "")) {
            runner.log(this, StringUtils.concat("Message: ", message));
        }else{
            // selectStore picks the store for this name; a null result from getTyped is logged as
            // an unknown variable.
            TypedValue r = runner.variables.selectStore(variableName).getTyped(variableName);
            if (r == null) {
                runner.log(this, StringUtils.concat("Unknown variable/variable type:", this.variableName));
            } else if (r.type == 1) {
                runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(this.message, " Script var: "), this.variableName), "="), NumberFormat.formatInt(r.getInt())));
            } else if (r.type == 2) {
                runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(this.message, " Script var: "), this.variableName), "="), LongFormat.formatLong(r.getLong())));
            } else if (r.type == 3) {
                runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(this.message, " Script var: "), this.variableName), "="), StringUtil.formatFloat(r.getFloat())));
            } else if (r.type == 4) {
                runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(this.message, " Script var: "), this.variableName), "="), r.getString()));
            } else if (r.type == 5) {
                runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(this.message, " Script var: "), this.variableName), "="), r.getBoolean() ? "true" : "false"));
            } else {
                runner.log(this, StringUtils.concat("Unknown variable/variable type:", this.variableName));
            }

        }
    }




    /**
     * create calls this right after construction so the inherited Statement state is prepared
     * through initBase.
     */
    public final DebugPrintLnCommand initialize() {
        initBase();
        return this;
    }



}
