/*
 * Lends Quaternion objects from a static, only-growing list; a change in FrameTimer.sampleCount
 * rewinds the index, so the same objects serve every sample.
 */
package com.teltatra.engine;

import com.teltatra.collections.QuaternionList;
import com.teltatra.collections.FrameTimer;
import com.teltatra.math2.Quaternion;

public class QuaternionPool
{

	public static int poolRevision;

	public static QuaternionList pool;

	public static int index;

	public static void clearPool()
	{
	}

	public static Quaternion obtain() {

		if (pool == null) {
			pool = QuaternionList.create();
			index = 0;
			poolRevision = FrameTimer.sampleCount;
		} else {
			int revision = FrameTimer.sampleCount;
			if (revision != poolRevision) {
				index = 0;
				poolRevision = revision;
			}
		}

		Quaternion value = null;
		// Nothing is reset on reuse, so callers must set every component; once the list is
		// exhausted each call adds one new Quaternion.
		if (index < pool.getSize()) {
			value = pool.get(index++);
		} else {
			value = new Quaternion();
			pool.add(value);
			index++;
		}

		return value;

	}

}
