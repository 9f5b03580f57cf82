/*
 * Removes a quest-state listener from the current quest node, as read from a
 * RemoveQuestStateListener tag. The numeric id is turned back into a trigger key. That key and the
 * condition set name go to removeTrigger, the same call that RemoveTriggerListenerCommand makes
 * with a free-form type.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.rfnative.rflib.StringUtil;

public class RemoveQuestStateListenerCommand extends Statement {
    public String conditionSetName ;
    public int questId;





    public static RemoveQuestStateListenerCommand parse(ConfigValues provider, SimpleXmlParser parser, ScriptParser parent) {
        RemoveQuestStateListenerCommand ret = null;
        if (StringUtils.equalsText(parser.getTagName(), "RemoveQuestStateListener")) {
            ret = create();
            // The id text is converted to an int once, here, and is formatted back into text on
            // every run.
            ret.questId = StringUtil.parseInt(parser.getAttributeValue("id"));
            ret.conditionSetName = parser.getAttributeValue("conditionset");
        }
        return ret;
    }
    public static RemoveQuestStateListenerCommand create() {
        return new RemoveQuestStateListenerCommand().initialize();
    }

    public final RemoveQuestStateListenerCommand initialize() {
        initBase();
        return this;
    }

    /**
     * The key is the id followed by ".questStateChange", so id 12 gives "12.questStateChange"; the
     * runner's session must be a QuestNode for the cast to succeed.
     */
    @Override
    public void execute(ScriptRunner runner) {
        ((QuestNode) runner.session).removeTrigger(StringUtils.concat(NumberFormat.formatInt(this.questId), ".questStateChange"), this.conditionSetName);
        runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat(NumberFormat.formatInt(questId), ".questStateChange"), " ConditionSet:"), conditionSetName));

    }


}
