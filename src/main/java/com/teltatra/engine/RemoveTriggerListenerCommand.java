/*
 * Removes a trigger listener from the current quest node, as read from a RemoveTriggerListener
 * tag. The type attribute is used directly as the trigger key, while
 * RemoveQuestStateListenerCommand builds its key from a quest id. Both pass the key and the
 * condition set name to removeTrigger.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class RemoveTriggerListenerCommand extends Statement{
    public String triggerType;
    public String conditionSetName;


    public static RemoveTriggerListenerCommand parse(ConfigValues provider, SimpleXmlParser parser, ScriptParser parent) {
        RemoveTriggerListenerCommand ret = null;
        if (StringUtils.equalsText(parser.getTagName(), "RemoveTriggerListener")) {
            ret = create();
            ret.triggerType = parser.getAttributeValue("type");
            ret.conditionSetName = parser.getAttributeValue("conditionset");
        }
        return ret;
    }



    public static RemoveTriggerListenerCommand create() {
        return new RemoveTriggerListenerCommand().initialize();

    }



    public final RemoveTriggerListenerCommand initialize() {
        initBase();
        return this;
    }

    /**
     * The runner's session is cast to QuestNode, so running this with any other session type
     * throws.
     */
    @Override
    public void execute(ScriptRunner runner) {
        ((QuestNode) runner.session).removeTrigger(this.triggerType, this.conditionSetName);
        runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat("variableName:", triggerType), " ConditionSet:"), conditionSetName));

    }
}
