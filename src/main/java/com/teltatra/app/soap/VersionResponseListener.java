package com.teltatra.app.soap;

import com.teltatra.core.tasks.Task;

/**
 * Told when the queue's cached stamps have been refreshed; the task tells whether the refresh
 * finished.
 */
public interface VersionResponseListener
{
	void onError(Task item);
}
