package com.teltatra.hugo;

import com.teltatra.core.tasks.Task;

/**
 * Each CommitCallback.handle call invokes exactly one of these methods.
 */
public interface CommitListener {
  public void onSuccess();
  public void onFailure(Task task);
}
