/*
 * Fetches a PageMessage through a named binding and passes lifecycle events to one waiting
 * LifecycleListener. sendRequest queues a binding message that leads to onBound, which stores the
 * result and fires onBegin. resendRequest queues the stored result wrapped with this handler as
 * its listener, and handle fires onEnd. A stored listener is called at most once, because both
 * onBound and handle clear it after the call; a listener that got onBegin will not also get onEnd
 * unless it is set again. setInstance creates the shared instance.
 */
package com.teltatra.app.util;

import com.teltatra.collections.IntPairMap;
import com.teltatra.collections.RefFactory;
import com.teltatra.core.tasks.BindingListener;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.BindingMessage;
import com.teltatra.core.tasks.Task;
import com.teltatra.app.game.ui.data.PageMessage;
import com.teltatra.rfnative.NativeCast;

public class RequestHandler implements TaskFilter, MessageHandler, BindingListener {
    public static RequestHandler instance;
    public PageMessage result;
    public TaskQueue taskQueue = TaskQueue.create();
    public IntPairMap counter = IntPairMap.create(1);
    /**
     * The single waiting listener. A newer non-null listener replaces an older one that has not
     * yet been called.
     */
    public LifecycleListener callback = null;

    public static void setInstance() {
        instance = create();
    }

    public static RequestHandler create() {
        return new RequestHandler().initialize();
    }

    public final PageMessage getResult() {
        return this.result;
    }

    public final RequestHandler initialize() {
        // The queue's condition is this handler, and accept returns true for every task and tag.
        this.taskQueue.setCondition(this, "FFTaskQueueFailure");
        return this;
    }

    public final void sendRequest(LifecycleListener lifecycleListener) {
        BindingMessage callback = RefFactory.createNamedNode(0, null).bind((BindingListener) this, (String) null);
        // A null argument keeps any listener that is already waiting instead of clearing it.
        if (lifecycleListener != null) {
            this.callback = lifecycleListener;
        }
        this.taskQueue.enqueue(callback);
    }

    public final void resendRequest(LifecycleListener lifecycleListener) {
        RefFactory.createNamedNode(0, null).bind((BindingListener) this, (String) null);
        if (lifecycleListener != null) {
            this.callback = lifecycleListener;
        }
        // Wraps getResult(), so it sends what the last onBound stored. That is null if onBound has
        // not run yet.
        this.taskQueue.enqueue(RefFactory.createNamedRef(getResult(), 0, null).wrapWithListener(this, null));
    }

    @Override
    public boolean accept(Task task, String str) {
        return true;
    }

    @Override
    public void handle(CallbackTask callbackTask) {
        if (this.callback != null) {
            this.callback.onEnd();
        }
        this.callback = null;
    }

    @Override
    public void onBound(BindingMessage stringMessage) {
        // If the cast gives null, a new PageMessage from create() is used instead, so result is
        // non-null after onBound.
        this.result = NativeCast.cast(PageMessage.class, stringMessage.mix);
        if (this.result == null) {
            this.result = PageMessage.create();
        }
        if (this.callback != null) {
            this.callback.onBegin();
        }
        this.callback = null;
    }
}
