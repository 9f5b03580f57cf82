package com.teltatra.hugo;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.core.tasks.CallbackTask;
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
    // On success the added record is read back, with what the server gave the new player: the
    // query's handler makes it the instance and runs onSuccess.
    if (task.isDeferredAndFinished()) {
      ClientState.sendInfo(listener);
    } else {
      listener.onFailure(task);
    }
    // Dropping the listener means it is notified only once.
    listener = null;
  }
}
