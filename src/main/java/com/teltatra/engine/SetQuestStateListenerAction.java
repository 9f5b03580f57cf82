/*
 * When run, calls addTrigger on the current quest session with the condition set name and the
 * trigger name "<questId>.questStateChange". That is the name SetQuestStateAction broadcasts when
 * quest questId changes state. parse reads the id and conditionset attributes of a
 * SetQuestStateListener element.
 */
package com.teltatra.engine;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SetQuestStateListenerAction extends Statement
{
  public int questId;
  public String conditionSetName;

  @Override
  public void execute(ScriptRunner runner)
  {
    // For example, questId 7 registers under 7.questStateChange.
    String triggerName = StringUtils.concat(NumberFormat.toText(this.questId), ".questStateChange");
    ((QuestNode)runner.session).addTrigger(triggerName, this.conditionSetName);
    runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat("trigger:", triggerName), " conditionSet:"), this.conditionSetName));
  }

  public final SetQuestStateListenerAction init()
  {
    initBase();
    return this;
  }

  public static SetQuestStateListenerAction create() {
    return new SetQuestStateListenerAction().init();
  }
  public static SetQuestStateListenerAction parse(ConfigValues config, SimpleXmlParser element, ScriptParser parent) {
    SetQuestStateListenerAction action = null;

    if (StringUtils.equal(element.getTagName(), "SetQuestStateListener")) {
      action = create();
      // The id is converted to int once, when the statement is built, not on each run.
      action.questId = StringUtil.parseInt(element.getAttributeValue("id"));
      action.conditionSetName = element.getAttributeValue("conditionset");
    }
    return action;
  }
}
