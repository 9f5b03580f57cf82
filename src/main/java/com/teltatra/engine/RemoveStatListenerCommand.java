/*
 * Removes one variable's stat listener from the current quest node, as read from a
 * RemoveStatListener tag with var and conditionset attributes. Execution calls removeMessage on
 * the runner's session, which must be a QuestNode, and logs both names.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class RemoveStatListenerCommand extends Statement{
    public String conditionSetName;
    public String variableName;



    /**
     * Returns null for other tag names; both attributes are stored as given.
     */
    public static RemoveStatListenerCommand parse(ConfigValues provider, SimpleXmlParser parser, ScriptParser parent) {
        RemoveStatListenerCommand ret = null;
        if (StringUtils.equalsText(parser.getTagName(), "RemoveStatListener")) {
            ret = create();
            ret.variableName = parser.getAttributeValue("var");
            ret.conditionSetName = parser.getAttributeValue("conditionset");
        }
        return ret;
    }



    public static RemoveStatListenerCommand create() {
        return new RemoveStatListenerCommand().initialize();

    }



    public final RemoveStatListenerCommand initialize() {
        initBase();
        return this;
    }

    @Override
    public void execute(ScriptRunner runner) {
        ((QuestNode) runner.session).removeMessage(this.variableName, this.conditionSetName);
        runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat("variableName:", variableName), " ConditionSet:"), conditionSetName));

    }
}
