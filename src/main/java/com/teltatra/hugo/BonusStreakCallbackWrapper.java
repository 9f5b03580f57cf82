/*
 * adapts a BonusStreakCallback to the MessageHandler interface so a queued task can report to it;
 * of builds the wrapper, and handle forwards a result at most once.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;

public
class BonusStreakCallbackWrapper implements MessageHandler
{
    /**
     * cleared after the first handle call, so later calls do nothing; calling setCallback again
     * re-arms the wrapper.
     */
    public BonusStreakCallback callback;
    
    public static BonusStreakCallbackWrapper of(BonusStreakCallback callback)
    {
        return new BonusStreakCallbackWrapper().setCallback(callback);
    }
    
    public final BonusStreakCallbackWrapper setCallback(BonusStreakCallback callback)
    {
        this.callback = callback;
        return this;
    }
    
    // forwards the result once, then drops the callback
    @Override
    public void handle(CallbackTask task)
    {
        if (callback != null)
        {
            callback.onComplete(task);
        }
        callback = null;
    }
}
