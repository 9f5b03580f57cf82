package com.teltatra.rfnative.rflib.sync;

import com.teltatra.rfnative.rflib.threading.Lock;

/**
 * A re-entrant lock taken with acquire() and given back with release().
 */
public class NativeLock extends Lock {

	public static NativeLock create() {
		return new NativeLock();
	}

	public void acquire() {
		lock();
	}

	public void release() {
		unlock();
	}
}
