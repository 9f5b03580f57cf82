/*
 * Keeps one static string behind a Mutex, with flags that decide what applyText stores. initGuard
 * must run before getText, setText or applyText, or locking a null guard throws
 * NullPointerException. markChangedKeep sets useValue so applyText stores its argument;
 * markChangedClear clears it so applyText stores an empty string.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.threading.Mutex;

public class SyncedText {
	public static boolean inverted;
	public static boolean changed;
	public static boolean useValue;
	public static Mutex guard;
	public static String text;

	public static void clearChanged() {
		changed = false;
	}

	public static String getText() {
		guard.lock();
		String result = text;
		guard.unlock();
		return result;
	}

	/**
	 * Sets changed only when inverted is false, while markChangedClear sets it either way.
	 */
	public static void markChangedKeep() {
		if (!inverted) {
			changed = true;
			useValue = true;
		} else {
			changed = false;
			useValue = true;
		}
	}

	public static void markChangedClear() {
		if (!inverted) {
			changed = true;
			useValue = false;
		} else {
			changed = true;
			useValue = false;
		}
	}

	public static String setText(String value) {
		guard.lock();
		text = value;
		guard.unlock();
		return value;
	}

	public static void applyText(String value) {
		if (!inverted) {
		}
		if (useValue) {
			setText(value);
		} else {
			setText("");
		}
	}

	public static void initGuard() {
		if (guard == null) {
			guard = Mutex.create();
		}
	}
}
