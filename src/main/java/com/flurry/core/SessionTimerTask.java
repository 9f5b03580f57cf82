package com.flurry.core;

import java.util.TimerTask;

/**
 * Task that fires when the session times out.
 */
class SessionTimerTask extends TimerTask {

	/**Parent session timer.*/
	final SessionTimer owner;

	/**
	 * Listener that listens for session timeout.
	 */
	private SessionTimeoutListener listener;

	/**
	 *
	 * @param owner Parent session timer
	 * @param listener Listener that listens for session timeout.
	 */
	SessionTimerTask(SessionTimer owner, SessionTimeoutListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	/**
	 * Executes the timer task.
	 */
	@Override
	public void run() {
		//timed out so cancel
		owner.cancelTimer();
		
		//notify listener
		if (listener != null) {
			// The owner is already cleared here, so the listener may call schedule() to start a
			// new timeout.
			listener.onTimeout();
		}
	}

}
