/*
 * Bridges a task-layer binding to a RezQuestCallback. handle sends the first cursor entry to
 * onLoadState when the binding is deferred and finished, and calls onError otherwise.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.TupleBindingListener;
import com.teltatra.core.tasks.TupleBinding;

public class RezQuestResponseCallback implements TupleBindingListener {
    public RezQuestCallback callback;

    public static RezQuestResponseCallback create(final RezQuestCallback callback) {
        return new RezQuestResponseCallback().setCallback(callback);
    }

    public final RezQuestResponseCallback setCallback(final RezQuestCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void handle(final TupleBinding pair) {
        if (pair.isDeferredAndFinished()) {
            callback.onLoadState(pair.cursor.get(0));
        } else {
            callback.onError();
        }
        // Dropping the callback means handle can run only once per setCallback, because a second
        // call would dereference null.
        callback = null;
    }
}
