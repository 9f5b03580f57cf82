/*
 * A script statement that runs the session's action set named conditionSetName, but only when the
 * condition set with that same name evaluates true against the action set's variable store. The
 * session is cast to QuestNode. parse builds the statement from the conditionset attribute of a
 * RunConditionSet element.
 */
package com.teltatra.engine;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class RunConditionSetAction extends Statement
{
  public String conditionSetName;

  @Override
  public void execute(ScriptRunner runner)
  {
    AndCondition condition = (AndCondition)((QuestNode)runner.session).conditionSets.get(this.conditionSetName);
    ScriptRunner script = (ScriptRunner)((QuestNode)runner.session).actionSets.get(this.conditionSetName);

    // A missing action set is logged and skipped. A missing condition set leaves the action set
    // unrun after only the name is logged.
    if (script == null)
    {
      runner.log(this, StringUtils.concat(StringUtils.concat("Skipping Quest CondActSet: '", this.conditionSetName), "' has no action set..."));
      return;
    }

    runner.log(this, StringUtils.concat("conditionSetName:", this.conditionSetName));
    if (condition != null)
    {
      if (script.variables == null) {
        // The action set's store is created once and reused on later runs.
        script.variables = ((QuestNode)runner.session).createScriptStore();
      }
      // The caller's context is lent for both evaluation and execution, then cleared so the store
      // does not keep it between runs.
      script.variables.context = runner.variables.context;
      if (condition.evaluate(script.variables))
      {
        // session is set only for the duration of the run and cleared afterwards.
        script.session = runner.session;
        script.executing = true;
        script.execute();
        script.executing = false;
        script.session = null;
      }

      script.variables.context = null;
    }
  }

  public final RunConditionSetAction init()
  {
    initBase();
    return this;
  }

  public static RunConditionSetAction create() {
    return new RunConditionSetAction().init();
  }
  public static RunConditionSetAction parse(ConfigValues config, SimpleXmlParser element, ScriptParser parent) { RunConditionSetAction action = null;

    // Returns null for any other tag name.
    if (StringUtils.equal(element.getTagName(), "RunConditionSet")) {
      action = create();
      action.conditionSetName = element.getAttributeValue("conditionset");
    }
    return action;
  }
}
