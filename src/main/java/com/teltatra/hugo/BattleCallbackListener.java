/*
 * Adapts a BattleCallback to the task system's MessageHandler: wrap stores the callback, and
 * handle forwards the incoming task to it.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;

public class BattleCallbackListener implements MessageHandler {
    public BattleCallback callback;

    public static BattleCallbackListener wrap(BattleCallback callback) {
        BattleCallbackListener l = new BattleCallbackListener();
        return l.setCallback(callback);
    }

    public final BattleCallbackListener setCallback(BattleCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void handle(CallbackTask param) {
        if (callback != null) {
            callback.onResponse(param);
        }
        // Clearing the callback here makes the listener one-shot, so later handle calls do
        // nothing.
        callback = null;
    }
}
