/*
 * Lends Matrix4 objects from a static list that only grows, rewinding to its start whenever
 * FrameTimer.sampleCount changes, so the same matrices are reused across samples.
 */
package com.teltatra.engine;

import com.teltatra.collections.Matrix4List;
import com.teltatra.collections.FrameTimer;
import com.teltatra.math2.Matrix4;

public class Matrix4Pool
{

	public static int poolRevision;

	public static int index;

	public static Matrix4List pool;

	public static void clearPool()
	{
	}

	public static Matrix4 obtain() {

		if (pool == null) {
			pool = Matrix4List.create();
			index = 0;
			poolRevision = FrameTimer.sampleCount;
		} else {
			int revision = FrameTimer.sampleCount;
			if (revision != poolRevision) {
				index = 0;
				poolRevision = revision;
			}
		}

		Matrix4 value = null;
		// Reused matrices keep their last borrower's values; three calls in one sample return
		// entries 0, 1 and 2.
		if (index < pool.getSize()) {
			value = pool.get(index++);
		} else {
			value = new Matrix4();
			pool.add(value);
			index++;
		}

		return value;

	}

}
