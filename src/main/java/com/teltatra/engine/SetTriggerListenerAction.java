/*
 * Registers a condition set name under a trigger type taken verbatim from a SetTriggerListener
 * element, using the same addTrigger call that SetQuestStateListenerAction uses with a built name.
 * parse returns null for any other tag.
 */
package com.teltatra.engine;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SetTriggerListenerAction extends Statement
{
  public String triggerType;
  public String conditionSetName;

  @Override
  public void execute(ScriptRunner runner)
  {
    ((QuestNode)runner.session).addTrigger(this.triggerType, this.conditionSetName);
    runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat("variableName:", this.triggerType), " conditionSet:"), this.conditionSetName));
  }

  public final SetTriggerListenerAction init()
  {
    initBase();
    return this;
  }

  public static SetTriggerListenerAction create() {
    return new SetTriggerListenerAction().init();
  }
  public static SetTriggerListenerAction parse(ConfigValues config, SimpleXmlParser element, ScriptParser parent) {
    SetTriggerListenerAction action = null;

    if (StringUtils.equal(element.getTagName(), "SetTriggerListener")) {
      action = create();
      action.triggerType = element.getAttributeValue("type");
      action.conditionSetName = element.getAttributeValue("conditionset");
    }
    return action;
  }
}
