/*
 * Gets the finished task when a battle request's response arrives.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;

public interface BattleCallback {
    public void onResponse(CallbackTask task);
}
