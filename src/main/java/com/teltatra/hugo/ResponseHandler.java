/*
 * Callback contract for code that wants the finished CallbackTask of a sent command.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;

public interface ResponseHandler {
  public void onResponse(CallbackTask task);
}
