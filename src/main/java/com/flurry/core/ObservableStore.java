package com.flurry.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A thread-safe observable store of values.
 * 
 * This map uses strings for value names.
 *
 */
public class ObservableStore {

	// the store of key/value pairs
	private Map<String, Object> values = new HashMap<String, Object>();

	// the store of listeners by key
	private Map<String, List<ValueListener>> listeners = new HashMap<String, List<ValueListener>>();

	/**
	 * Returns true if both objects are the same reference or are equal.
	 */
	private boolean isSame(Object a, Object b) {
		// Null-safe equality: two nulls count as the same, so setting null on an absent key
		// notifies no one.
		return (a == b) || (a != null && a.equals(b));
	}

	/**
	 * Notifies any listeners that a value has changed.
	 */
	private void notifyListeners(String key, Object value) {
		// Runs while the store's lock is held, so listeners are called synchronously on the
		// setter's thread.
		if (listeners.get(key) != null){
			for (ValueListener listener : new LinkedList<ValueListener>(listeners.get(key))) {
				listener.onValueChanged(key, value);
			}
		}
	}

	/**
	 * Retrieves a value from the store.
	 */
	public synchronized Object get(String key) {
		return values.get(key);
	}

	/**
	 * Adds a listener for a key.
	 */
	public synchronized void addListener(String key, ValueListener listener) {
		// Empty keys and null listeners are ignored. The same listener may be added twice and is
		// then notified twice.
		if (!TextUtils.isEmpty(key) && listener != null) {
			List<ValueListener> value = listeners.get(key);
			if (value == null) {
				value = new LinkedList<ValueListener>();
			}
			value.add(listener);
			listeners.put(key, value);
		}
	}

	/**
	 * Removes a listener for a key. Returns true if the listener was removed.
	 */
	public synchronized boolean removeListener(String key, ValueListener listener) {
		if (TextUtils.isEmpty(key)) {
			return false;
		} else if (listener == null) {
			return false;
		} else {
			List<ValueListener> value = listeners.get(key);
			// Removes one registration only. A listener that was added twice stays registered
			// once.
			return (value == null) ? false : value.remove(listener);
		}
	}

	/**
	 * Sets a value in the store.
	 */
	public synchronized void set(String key, Object value) {
		// Listeners hear only real changes. Setting null removes the key and is reported with a
		// null value.
		if (!TextUtils.isEmpty(key) && !isSame(value, values.get(key))) {
			if (value == null) {
				values.remove(key);
			} else {
				values.put(key, value);
			}
			notifyListeners(key, value);
		}
	}

}
