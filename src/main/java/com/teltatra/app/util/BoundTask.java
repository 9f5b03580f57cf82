/*
 * Task that binds to a MixHolder with no message and, whenever asked for success, stores its
 * current value as a SceneData in boundItem and reports success.
 */
package com.teltatra.app.util;

import com.teltatra.collections.BaseMessage;
import com.teltatra.core.tasks.ContextStatusResponseC;
import com.teltatra.core.tasks.MixHolder;
import com.teltatra.unit.SceneData;

public class BoundTask
	extends ContextStatusResponseC
{

	public SceneData boundItem;

	public static BoundTask of(MixHolder holder)
	{
		return (new BoundTask()).bind(holder);
	}

	public final BoundTask bind(MixHolder holder)
	{
		super.withContext(holder, (BaseMessage)null);
		return this;
	}

	@Override
	public boolean isSuccess()
	{
		// The cast throws ClassCastException if value holds any other non-null type.
		boundItem = (SceneData)value;
		return true;
	}
}
