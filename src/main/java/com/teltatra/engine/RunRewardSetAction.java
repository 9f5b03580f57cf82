/*
 * Runs the session's reward action set named rewardSetName with no condition, lending it the
 * caller's variable context for the run. parse reads the name from the rewardset attribute of a
 * RunRewardSet element.
 */
package com.teltatra.engine;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class RunRewardSetAction extends Statement
{
  public String rewardSetName;

  @Override
  public void execute(ScriptRunner runner)
  {
    ScriptRunner script = (ScriptRunner)((QuestNode)runner.session).rewardActionSets.get(this.rewardSetName);

    // An unknown name does nothing and logs nothing.
    if (script != null)
    {
      runner.log(this, StringUtils.concat("rewardSetName", this.rewardSetName));
      if (script.variables == null) {
        script.variables = ((QuestNode)runner.session).createScriptStore();
      }
      script.variables.context = runner.variables.context;
      // The reward script's session field is not assigned here, so it runs with whatever session
      // it already holds.
      script.executing = true;
      script.execute();
      script.executing = false;

      // Clearing the context afterwards stops the reusable store from keeping the caller's
      // context.
      script.variables.context = null;
    }
  }

  public final RunRewardSetAction init()
  {
    initBase();
    return this;
  }

  public static RunRewardSetAction create() {
    return new RunRewardSetAction().init();
  }
  public static RunRewardSetAction parse(ConfigValues config, SimpleXmlParser element, ScriptParser parent) {
    RunRewardSetAction action = null;

    // Returns null for any other tag name.
    if (StringUtils.equal(element.getTagName(), "RunRewardSet")) {
      action = create();
      action.rewardSetName = element.getAttributeValue("rewardset");
    }
    return action;
  }
}
