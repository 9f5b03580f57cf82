/*
 * Stores a state code on the quest session's revision field and broadcasts the state's text under
 * the trigger name "<quest id>.questStateChange". SetQuestStateListenerAction registers listeners
 * under the same name format, which links the two statements.
 */
package com.teltatra.engine;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SetQuestStateAction extends Statement
{
  public int stateCode;
  public String stateName;

  @Override
  public void execute(ScriptRunner runner)
  {
    ((QuestNode)runner.session).revision = this.stateCode;
    // For example, quest id 12 gives the trigger name 12.questStateChange.
    String triggerName = StringUtils.concat(NumberFormat.toText(((QuestNode)runner.session).id), ".questStateChange");
    ((QuestNode)runner.session).getManager().notifyStringChanged(triggerName, this.stateName, false);
    runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat("triggerName:", triggerName), " targetStateName:"), this.stateName));
  }

  public final SetQuestStateAction init()
  {
    initBase();
    return this;
  }

  public static SetQuestStateAction create() {
    return new SetQuestStateAction().init();
  }
  public static SetQuestStateAction parse(ConfigValues config, SimpleXmlParser element, ScriptParser parent) {
    SetQuestStateAction action = null;

    if (StringUtils.equal(element.getTagName(), "SetQuestState")) {
      action = create();
      String sta = element.getAttributeValue("state");

      // Maps waiting, visible, complete and failed to 1, 2, 3 and 4. Any other or missing state
      // leaves stateCode at 0.
      if (StringUtils.equal(sta, "waiting"))
        action.stateCode = 1;
      else if (StringUtils.equal(sta, "complete"))
        action.stateCode = 3;
      else if (StringUtils.equal(sta, "failed"))
        action.stateCode = 4;
      else if (StringUtils.equal(sta, "visible")) {
        action.stateCode = 2;
      }
      // The raw attribute text is kept even when it matched no code, and execute broadcasts that
      // text.
      action.stateName = sta;
    }
    return action;
  }
}
