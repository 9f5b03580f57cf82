/*
 * Result that runs a wrapped task with itself as the listener, and finishes when that task reports
 * a deferred finish.
 */
package com.teltatra.purchase.model;

import com.teltatra.core.tasks.BaseResult;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.Task;

public class ReceiptTask extends BaseResult implements MessageHandler {

    public static ReceiptTask of(Task task) {
        return new ReceiptTask().init(task);
    }

    public final ReceiptTask init(Task task) {
        this.prepare();
        this.payload = task;
        return this;
    }

        public Task payload;

    @Override
    public void execute() {
        (this.payload.wrapWithListener(this, null)).start();
    }

    @Override
    public void handle(CallbackTask task) {
        // ready follows the callback's state; until a deferred finish arrives, each callback's
        // result is copied in instead of completing.
        this.ready = task.isDeferredAndFinished();
        if(task.isDeferredAndFinished()) {
            this.complete();
        } else {
            this.copyResultFrom(task);
        }
    }
}
