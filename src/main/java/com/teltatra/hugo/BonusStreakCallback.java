/*
 * receives the finished CallbackTask when BonusStreakCallbackWrapper forwards a completed task to
 * it.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;

public
interface BonusStreakCallback
{
    public void onComplete(CallbackTask task);
}
