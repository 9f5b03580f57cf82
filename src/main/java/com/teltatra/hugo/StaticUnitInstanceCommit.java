/*
 * Batches changed fields of HugoStaticUnitInstance records into one server command. Callers name
 * the fields for each unit through addKeys, which creates a shared instance on first use and puts
 * it on the BuildingQueue. When the queue runs it, run reads each unit's current field values,
 * builds one RecordLoader per unit and sends them all as a single task. Because run clears the
 * shared instance, keys added after that go into a new batch.
 */
package com.teltatra.hugo;

import com.teltatra.spriter.GameScreen;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.collections.ObjectKeyMapIterator;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.ObjectKeyMap;
import com.teltatra.collections.RecordList;
import com.teltatra.collections.StringList;
import com.teltatra.collections.StringStack;
import com.teltatra.soap.RecordLoader;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class StaticUnitInstanceCommit extends CommandBase {
  /**
   * Shared batch that addKeys fills; it is set back to null by run.
   */
  public static StaticUnitInstanceCommit instance;
  /**
   * Maps each unit to the list of field names to send for it, so a unit has one entry however
   * often it is added.
   */
  public ObjectKeyMap pending = ObjectKeyMap.create();

  public static StaticUnitInstanceCommit create() {
    return new StaticUnitInstanceCommit().init();
  }

  public static void warmUp() {
    
  }
  public static StaticUnitInstanceCommit addKeys(String keyNames[],HugoStaticUnitInstance unit) {
    if (instance == null) {
      instance = create();
      BuildingQueue.get().enqueue(instance);
    }
    for (int i = 0; i < keyNames.length; i++) {
      instance.addKey(keyNames[i], unit);
    }
    return instance;
  }
  /**
   * Field names stay unique per unit: adding "a","b" and then "b","c" for the same unit leaves a,
   * b, c in that order.
   */
  public final void addKey(String keyName,HugoStaticUnitInstance unit) {
    if(!pending.containsKey(unit))
        pending.put(StringList.create(), unit);
    
    for (int i = 0; i < pending.get(unit).getSize(); i++) {
      if (StringUtils.isEqual(pending.get(unit).get(i),keyName)) {
        return;
      }
    }
    pending.get(unit).add(keyName);
  }  
  @Override
  public StringStack defaultValue() {
    return appendTag("HugoStaticUnitInstanceCommit_Command", super.defaultValue());
  }

  @Override
  public Object run() {
    ObjectKeyMapIterator ite = pending.view();
    RecordList cmds = RecordList.create();
    
    while(ite.moveNext())
    {
        HugoStaticUnitInstance key = ite.current();
        RecordLoader cmd = HugoStaticUnitInstance.lookupById(key.recordId);
        Object val;
        // Values are read when run executes, not when the key was added, so the latest value is
        // sent; a value of none of the five handled types is left out of the command.
        for (int i = 0; i < pending.get(key).getSize(); i++) {
          val = key.lookupField(pending.get(key).get(i));
          if (val instanceof Integer) {
            cmd.appendIntTag(pending.get(key).get(i), (Integer)val);
          } else if (val instanceof Float) {
            cmd.appendTag(pending.get(key).get(i), StringUtil.formatFloat((Float) val));
          } else if (val instanceof Boolean) {
            cmd.appendTag(pending.get(key).get(i), StringUtil.boolToString((Boolean) val));  
          } else if (val instanceof IntArrayList) {
            cmd.appendIntArrayTag(pending.get(key).get(i), ((IntArrayList) val).toArray()); 
          } else if (val instanceof String) {
            cmd.appendTag(pending.get(key).get(i), (String) val);
          }           
        }      
        cmds.add(cmd);
    }
    // All units go out together in one task built from the whole list.
    GameScreen.taskQueue.enqueueTask(GameScreen.taskQueue.createTaskFromSprites(cmds));
    
    instance = null;
    
    return null;
  }

  public final StaticUnitInstanceCommit init() {
    this.markComplete();
    
    return this;
  }
}
