/*
 * Lends Vector3 objects from a static, only-growing list, restarting from its first entry whenever
 * FrameTimer.sampleCount changes.
 */
package com.teltatra.engine;

import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.Vector3List;
import com.teltatra.math2.Vector3;

public class Vector3Pool
{

	public static int index;

	public static Vector3List pool;

	public static int poolRevision;

	public static Vector3 obtain() {

		if (pool == null) {
			pool = Vector3List.create();
			index = 0;
			poolRevision = FrameTimer.sampleCount;
		} else {
			int revision = FrameTimer.sampleCount;
			if (revision != poolRevision) {
				index = 0;
				poolRevision = revision;
			}
		}

		Vector3 value = null;
		// A vector stays yours only until sampleCount changes; e.g. after two calls at count 7,
		// the first call at count 8 returns entry 0 again.
		if (index < pool.getSize()) {
			value = pool.get(index++);
		} else {
			value = new Vector3();
			pool.add(value);
			index++;
		}

		return value;

	}

	public static void clearPool()
	{
	}

}
