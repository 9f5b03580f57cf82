/*
 * Passes a finished callback task to one CompleteCallback, then clears it, so a second handle call
 * does nothing and the handler is no longer held.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.Task;

public class ResponseHandlerAdapter implements MessageHandler {
    public CompleteCallback handler;

    public static ResponseHandlerAdapter create(CompleteCallback c) {
        return new ResponseHandlerAdapter().setHandler(c);
    }

    public final ResponseHandlerAdapter setHandler(CompleteCallback c) {
        handler = c;
        return this;
    }

    @Override
    public void handle(CallbackTask task) {
        if (handler != null) {
            handler.onCompleted(task);
        }
        handler = null;
    }
}
