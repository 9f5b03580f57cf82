/*
 * Completion handler that, when a deferred task has finished, passes that task to each queued
 * BatchItem in list order, then empties the list.
 */
package com.teltatra.hugo;

import com.teltatra.collections.BatchItemList;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;

public class CommandBatch implements MessageHandler  {
	public BatchItemList items;

	public static CommandBatch create(BatchItemList items) {
		return new CommandBatch().setItems(items);
	}

	public final CommandBatch setItems(BatchItemList items) {
		// Null becomes an empty list, so handle can iterate without a null check.
		this.items = (items == null? BatchItemList.create() :items);
		return this;
	}

		@Override
		public void handle(CallbackTask task) {
			if (task.isDeferredAndFinished()) {
				for (int i = 0; i < items.getSize(); ++i) {
					items.get(i).apply(task);
				}
			}
			// Runs whether or not the task finished, so a later call does not reapply these items.
			items.clear();
	}
	
}
