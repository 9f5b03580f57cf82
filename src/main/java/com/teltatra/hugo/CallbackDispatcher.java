package com.teltatra.hugo;

import com.teltatra.game.collections.ListenerList;
import com.teltatra.game.collections.tasks.MessageHandler;
import com.teltatra.core.tasks.Task;

/**
 * Notifies a list of QueueCompletionListeners once, when the task completes.
 */
public class CallbackDispatcher implements MessageHandler {
    public ListenerList listeners;

    public static CallbackDispatcher create(ListenerList l) {
        return new CallbackDispatcher().setListeners(l);
    }

    public final CallbackDispatcher setListeners(ListenerList l) {
        // A null list becomes an empty one, so handle never needs a null check.
        listeners = (l == null ? ListenerList.create() : l);
        return this;
    }

    @Override
    public void handle(Task task) {
        // Listeners hear only about tasks that are deferred and finished. The list is cleared in
        // every case, so a second call notifies no one.
        if (task.isDeferredAndFinished()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onCompleted(task);
            }
        }
        listeners.clear();
    }
}
