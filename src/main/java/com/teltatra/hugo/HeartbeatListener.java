/*
 * Receives a heartbeat's in-own-base flag, or the failed result message.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.LongCellMessage;

public interface HeartbeatListener
{
	public void onInOwnBase(boolean inOwnBase);
	public void onFailure(LongCellMessage result);
}
