/*
 * Forwards a finished callback task to one ResponseCallback, then drops the reference, so the
 * callback runs at most once even if handle is called again.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.Task;

public class ResponseDispatcher implements MessageHandler {
    public ResponseCallback callback;

    public static ResponseDispatcher create(ResponseCallback callback) {
        return new ResponseDispatcher().setCallback(callback);
    }

    public final ResponseDispatcher setCallback(ResponseCallback clb) {
        callback = clb;
        return this;
    }

    @Override
    public void handle(CallbackTask task) {
        if (callback != null) {
            callback.handle(task);
        }
        callback = null;
    }
}
