package com.teltatra.rfnative.rflib.tasks;

import com.teltatra.core.tasks.ValueListener;

/**
 * Starts background work, and tells the engine thread (the one that runs Engine.tick) from the others.
 */
public class TaskRunner {

	/** The thread that runs the frames; null until the first tick. */
	public static volatile Thread engineThread;

	/** Called on the engine thread; Engine.tick does it each frame. */
	public static void setEngineThread() {
		engineThread = Thread.currentThread();
	}

	public static boolean isEngineThread() {
		return Thread.currentThread() == engineThread;
	}

	/** The per-frame object pools are only used on the engine thread. */
	public static boolean isPoolingEnabled() {
		return isEngineThread();
	}

	/** Starts a new thread that calls listener.onValue(value). */
	public static void startThread(final ValueListener listener, final Object value) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				listener.onValue(value);
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	public static void run(ValueListener listener, Object value) {
		startThread(listener, value);
	}

	public static void execute(ValueListener listener, Object value) {
		startThread(listener, value);
	}
}
