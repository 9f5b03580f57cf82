/*
 * When run, passes the variable name and condition set name read from a SetStatListener element to
 * the quest session's addMessage, then logs the pair. parse returns null for any other tag.
 */
package com.teltatra.engine;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SetStatListenerAction extends Statement
{
  public String varName;
  public String conditionSetName;

  @Override
  public void execute(ScriptRunner runner)
  {
    ((QuestNode)runner.session).addMessage(this.varName, this.conditionSetName);
    runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat("variableName:", this.varName), " conditionSet:"), this.conditionSetName));
  }

  public final SetStatListenerAction init()
  {
    initBase();
    return this;
  }

  public static SetStatListenerAction create() {
    return new SetStatListenerAction().init();
  }
  public static SetStatListenerAction parse(ConfigValues config, SimpleXmlParser element, ScriptParser parent) {
    SetStatListenerAction action = null;

    if (StringUtils.equal(element.getTagName(), "SetStatListener")) {
      action = create();
      action.varName = element.getAttributeValue("var");
      action.conditionSetName = element.getAttributeValue("conditionset");
    }
    return action;
  }
}
