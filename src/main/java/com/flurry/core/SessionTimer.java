package com.flurry.core;

import java.util.Timer;

/**
 * Wraps a timer and its task so that a pending session timeout can be
 * cancelled.
 */
class SessionTimer {

	/**
	 * Session timer.
	 */
	private Timer timer;

	/**
	 * Timer task.
	 */
	private SessionTimerTask timerTask;

	/**
	 * Listener associated with timer.
	 */
	private SessionTimeoutListener listener;

	/**
	 * Creates new SessionTimer object.
	 *
	 * @param listener Listener to listen for call backs.
	 */
	SessionTimer(SessionTimeoutListener listener) {
		this.listener = listener;
	}

	/**
	 * Cancels the timer.
	 */
	public synchronized void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timerTask = null;
	}

	/**
	 * Schedules timer for the specified time.
	 *
	 * @param time Amount of time to schedule timer for.
	 */
	public synchronized void schedule(long time) {
		// Only one timeout may be pending, so an earlier one is cancelled before a new one is
		// armed.
		if (isRunning()) {
			cancelTimer();
		}
		// A fresh Timer is made on every call because a cancelled java.util.Timer accepts no
		// further tasks.
		timer = new Timer("FlurrySessionTimer");
		timerTask = new SessionTimerTask(this, listener);
		timer.schedule(timerTask, time);
	}

	/**
	 * Whether the timer is running or not.
	 */
	public boolean isRunning() {
		return timer != null;
	}
}
