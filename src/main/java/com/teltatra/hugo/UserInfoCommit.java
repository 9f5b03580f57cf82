/*
 * Batches changed fields of the current client user info into one server command. forKey and
 * forKeys create a shared instance on first use, put it on the BuildingQueue and collect unique
 * field names, while init captures the ClientState present at creation. When run executes it reads
 * those fields from the captured state and sends them as one task with this object as listener.
 * handle then forwards the finished task to each registered ResponseHandler.
 */
package com.teltatra.hugo;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.spriter.GameScreen;
import com.teltatra.tlv.commands.base.CommandBase;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.app.core.util.ClientStateHolder;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.ResponseHandlerList;
import com.teltatra.collections.StringList;
import com.teltatra.collections.StringStack;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.soap.RecordLoader;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class UserInfoCommit extends CommandBase implements MessageHandler {

  /**
   * Called in list order by handle; when null, the finished task goes nowhere.
   */
  public ResponseHandlerList listeners;

  /**
   * Set once in init, so a batch stays tied to the ClientState that existed when the batch was
   * created.
   */
  public ClientStateHolder userInfoRef;
  public static UserInfoCommit instance;
  public StringList keys = StringList.create();

  public static UserInfoCommit create() {
    return new UserInfoCommit().init();
  }

  public static void warmUp() {
    
  }
  public static UserInfoCommit forKey(String keyName) {
    String[] keyNames = new String[]{keyName};
    return forKeys(keyNames);
  }
  public static UserInfoCommit forKeys(String[] keyNames) {
    if (instance == null) {
      instance = create();
      BuildingQueue.get().enqueue(instance);
    }
    for (int i = 0; i < keyNames.length; i++) {
      instance.addKey(keyNames[i]);
    }
    return instance;
  }
  /**
   * Duplicate names are ignored, so forKeys({"a","b"}) followed by forKey("a") still sends a only
   * once.
   */
  public final void addKey(String keyName) {
    for (int i = 0; i < keys.getSize(); i++) {
      if (StringUtils.isEqual(keys.get(i),keyName)) {
        return;
      }
    }
    keys.add(keyName);
  }  
  @Override
  public void handle(CallbackTask task) {
    if (listeners != null) {
      for (int i = 0; i < listeners.size(); i++) {
        listeners.get(i).onResponse(task);
      }
    }
  }

  @Override
  public StringStack defaultValue() {
    return appendTag("HugoUserInfoCommit_Command", super.defaultValue());
  }

  @Override
  public Object run() {
    // only commits while the held user info is still the current one
    if (userInfoRef.get() == ClientState.instance && userInfoRef.get() != null) {
      // When the check fails, nothing is sent.
      RecordLoader cmd = ClientState.keyFor(userInfoRef.get().recordId);
      Object val;
      // Values are read at run time, so the latest value is sent, not the one present when the key
      // was added.
      for (int i = 0; i < keys.getSize(); i++) {
        val = userInfoRef.get().getField(keys.get(i));
        if (val instanceof Integer) {
          cmd.appendIntTag(keys.get(i), (Integer)val);
        } else if (val instanceof Float) {
          cmd.appendTag(keys.get(i), StringUtil.formatFloat((Float) val));
        } else if (val instanceof Boolean) {
          cmd.appendTag(keys.get(i), StringUtil.boolToString((Boolean) val));  
        } else if (val instanceof IntArrayList) {
          cmd.appendIntArrayTag(keys.get(i), ((IntArrayList) val).toArray()); 
        } else if (val instanceof String) {
          // Strings are XML-escaped before appending; a value of any other unhandled type is
          // skipped.
          cmd.appendTag(keys.get(i), XmlEscaper.escapeXml((String) val)); 
        }           
      }
      // Passing this as the listener is what routes the finished task to handle.
      GameScreen.taskQueue.enqueueTask(GameScreen.taskQueue.createTask(cmd).wrapWithListener(this, null));
    }
    
    // The command runs once, so the next forKeys starts a new batch.
    instance = null;
    
    return null;
  }

  public final UserInfoCommit init() {
    this.markComplete();

    userInfoRef = ClientStateHolder.create(ClientState.getInstance());
    
    return this;
  }
}
