/*
 * Relays the end of a callback task to a list of queue-completion listeners. It notifies them only
 * when the task reports deferred-and-finished, and empties the list either way, so the same
 * listeners are not notified again.
 */
package com.teltatra.hugo;

import com.teltatra.collections.QueueCompletionListenerList;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.Task;

public class CallbackDispatcher implements MessageHandler {
    public QueueCompletionListenerList listeners;

    public static CallbackDispatcher create(QueueCompletionListenerList l) {
        return new CallbackDispatcher().setListeners(l);
    }

    public final CallbackDispatcher setListeners(QueueCompletionListenerList l) {
        // A null list becomes a fresh empty one, so handle never dereferences null.
        listeners = (l == null ? QueueCompletionListenerList.create() : l);
        return this;
    }

    @Override
    public void handle(CallbackTask task) {
        if (task.isDeferredAndFinished()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onCompleted(task);
            }
        }
        listeners.clear();
    }
}
