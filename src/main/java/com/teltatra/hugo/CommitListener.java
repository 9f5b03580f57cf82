package com.teltatra.hugo;

import com.teltatra.core.tasks.Task;

/**
 * Each CommitCallback.handle call leads to exactly one of these methods (on success, through the
 * HugoRankingHandler that reads the added record back).
 */
public interface CommitListener {
  public void onSuccess();
  public void onFailure(Task task);
}
