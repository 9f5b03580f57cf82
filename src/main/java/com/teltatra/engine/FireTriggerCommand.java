/*
 * Reads a FireTrigger tag's msg and type attributes. When run, it passes them to the quest
 * manager's notifyStringChanged with false as the third argument, then logs them. The runner's
 * session must be a QuestNode, or the cast fails.
 */
package com.teltatra.engine;

import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class FireTriggerCommand extends Statement {

    public String message;
    public String triggerType;


    public FireTriggerCommand() {
    }



    public final FireTriggerCommand initialize() {
        initBase();
        return this;
    }
    public static FireTriggerCommand create() {
        return new FireTriggerCommand().initialize();
    }
    /**
     * Returns null for other tag names so the caller can try another parser.
     */
    public static FireTriggerCommand parse(ConfigValues provider, SimpleXmlParser parser, ScriptParser parent) {
        FireTriggerCommand ret = null;
        if (StringUtils.equalsText(parser.getTagName(), "FireTrigger")) {
            ret = create();
            ret.message = parser.getAttributeValue("msg");
            ret.triggerType = parser.getAttributeValue("type");
        }
        return ret;
    }





    @Override
    public void execute(ScriptRunner runner) {
        ((QuestNode) runner.session).getManager().notifyStringChanged(triggerType, message, false);
        runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat("triggerType:", triggerType), " Message:"), message));
    }
}
