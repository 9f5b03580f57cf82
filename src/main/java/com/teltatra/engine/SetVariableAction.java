/*
 * A statement for a Set element that assigns to the variable named by res either a literal value
 * or the current value of another variable. parse records the names. On each run, execute calls
 * resolveTarget to find the target and the value source, then stores the source converted to the
 * target's type. If the target is missing, resolveTarget queues a report and sets a quest error,
 * and nothing is assigned.
 */
package com.teltatra.engine;

import com.teltatra.hugo.MissingQuestVariableCommand;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.game.quest.system.data.model.ConfigValues;
import com.teltatra.app.util.IntBox;
import com.teltatra.app.util.TaskError;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SetVariableAction extends Statement
{
  public String resName;
  public String valueText;
  public String varName;
  public TypedValue valueSource;

  public final SetVariableAction init()
  {
    initBase();
    return this;
  }

  public static SetVariableAction create() {
    return new SetVariableAction().init();
  }
  public static SetVariableAction parse(ConfigValues config, SimpleXmlParser element, ScriptParser parent) {
    SetVariableAction action = null;

    if (StringUtils.equal(element.getTagName(), "Set")) {
	  action = create();
	  // Only the first res is kept. Once either var or value has been seen, later var and value
	  // attributes are ignored, so value="3" var="x" keeps only the value.
	  for (int i = 0; i < element.getAttributeCount(); i++)
	  {
	    if ((StringUtils.same(action.resName, null)) && 
	      (StringUtils.equal(element.getAttributeName(i), "res")))
	    {
	      action.resName = element.getAttributeValueAt(i);
	    }
	    if ((StringUtils.same(action.valueText, null)) && (StringUtils.same(action.varName, null)))
	    {
	      if (StringUtils.equal(element.getAttributeName(i), "var")) {
	        action.varName = element.getAttributeValueAt(i);
	      } else if (StringUtils.equal(element.getAttributeName(i), "value")) {
	        action.valueText = element.getAttributeValueAt(i);
	      }
	    }
	  }

	  // An element with neither var nor value yields no statement. A missing res is accepted at
	  // this point.
	  if ((StringUtils.same(action.valueText, null)) && (StringUtils.same(action.varName, null)))
	  {
	    action = null;
	  }
	  else if (StringUtils.same(action.resName, null)) {
	  }
	}
    return action;
  }

  @Override
  public void execute(ScriptRunner runner)
  {
    TypedValue target = resolveTarget(runner);

    if (target != null)
    {
      // Type codes 1 to 5 select int, long, float, string and boolean. For any other code the
      // value is left unchanged, but the log line is still written.
      if (target.type == 1)
        target.value = IntBox.of(this.valueSource.getInt());
      else if (target.type == 2)
        target.value = LongValue.of(this.valueSource.getLong());
      else if (target.type == 3)
        target.value = FloatHolder.of(this.valueSource.getFloat());
      else if (target.type == 4)
        target.value = StringHolder.of(this.valueSource.getString());
      else if (target.type == 5) {
        target.value = BoolHolder.of(this.valueSource.getBoolean());
      }
      runner.log(this, StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(this.resName, " Set to: "), this.valueText), "(Value) OR "), this.varName), "(Var)"));
    }
  }

  public final TypedValue resolveTarget(ScriptRunner runner)
  {
    // The same name selects both the store and the entry within it.
    TypedValue target = runner.variables.selectStore(this.resName).getTyped(this.resName);

    if (target == null)
    {
      // Reports the missing variable through the game task queue. The task is queued and started
      // only when the session is a MissionBriefing, but lastError is set either way and null is
      // returned.
      MissingQuestVariableCommand task = MissingQuestVariableCommand.create();
      task.questVariableName = resName;
      MissionBriefing qmm = NativeCast.cast(MissionBriefing.class, runner.session);
      if (qmm != null) {
        task.questVariableId = qmm.id;
        GameScreen.taskQueue.addRecord(task).start();
      }
      GameScreen.taskQueue.lastError = TaskError.create(null, null, "Quest Error");
    }
    else
    {
      if (!StringUtils.same(this.valueText, null))
      {
        // A literal is parsed against the target's type on the first run and cached in
        // valueSource, so later runs reuse it even if the target's type changes.
        if (this.valueSource == null)
          this.valueSource = TypedValue.parse(this.valueText, target.type);
      }
      else if (!StringUtils.same(this.varName, null))
      {
        // A variable source is looked up again on each run. If it is missing, null is returned and
        // execute assigns nothing.
        this.valueSource = runner.variables.selectStore(this.varName).getTyped(this.varName);

        if (this.valueSource == null)
          return null;
      }
      if (this.valueSource.type != target.type)
        ;
    }
    return target;
  }
}
