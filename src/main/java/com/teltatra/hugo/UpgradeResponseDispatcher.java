/*
 * Passes a finished task to one UpgradeResponseListener; the first call to handle clears the
 * listener, so later calls forward nothing.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;

public class UpgradeResponseDispatcher implements MessageHandler{
    public UpgradeResponseListener listener;

    public static UpgradeResponseDispatcher of(UpgradeResponseListener listener) {
        return new UpgradeResponseDispatcher().withListener(listener);
    }

    public final UpgradeResponseDispatcher withListener(UpgradeResponseListener listener) {
        this.listener = listener;
        return this;
    }

    public UpgradeResponseDispatcher() {
    }

    @Override
    public void handle(CallbackTask res) {
        // Only a task that is deferred and finished reaches the listener, but the listener is
        // cleared in every case.
        if(res.isDeferredAndFinished()){
            if(listener != null){
                listener.onResponse(res);
            }
        }
        listener = null;
    }


}
