package com.teltatra.rfnative.rflib.profiling;

import com.teltatra.rfnative.rflib.threading.Lock;

/**
 * Brackets a section with begin() and end(); sections on different threads (touch events and the
 * frame update) do not overlap.
 */
public class Profiler extends Lock {

	public static Profiler create() {
		return new Profiler();
	}

	public void begin() {
		lock();
	}

	public void end() {
		unlock();
	}
}
