package com.teltatra.hugo;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.DataTask;
import com.teltatra.core.tasks.MessageHandler;

public class CommitCallback implements MessageHandler {
  public CommitListener listener;

  public static CommitCallback create(CommitListener listener) {
    return new CommitCallback().withListener(listener);
  }

  public final CommitCallback withListener(CommitListener listener) {
    this.listener = listener;
    return this;
  }

  @Override
  public void handle(CallbackTask task) {
    // On success the first returned value becomes the record id before onSuccess runs. init runs
    // after the listener.
    if (task.isDeferredAndFinished()) {
      ClientState.instance.recordId = ((DataTask)task.target).values[0]; 
      listener.onSuccess();
      ClientState.instance.init(true);
    } else {
      listener.onFailure(task);
    }
    // Dropping the listener means it is notified only once.
    listener = null;
  }
}
