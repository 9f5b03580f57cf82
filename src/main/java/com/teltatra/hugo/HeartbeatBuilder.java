/*
 * Builds a Heartbeat range query and sends it through a session. create records the range through
 * setRange, and send wraps the builder in a HeartbeatRequestListRequest that yields a
 * LongCellBase. getResult returns a fresh HeartbeatRequest from createDefault on every call.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.LongCellBase;
import com.teltatra.soap.HeartbeatRequestListRequest;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;

public class HeartbeatBuilder extends QueryBuilder
{
	public static HeartbeatBuilder create(int from, int to, int maxRow)
	{ return new HeartbeatBuilder().init(from, to, maxRow); };
	
	public HeartbeatBuilder()
	{}
	
	public final LongCellBase send(OsaoSession session)
	{
		return HeartbeatRequestListRequest.create(this, accept(session), null);
	}
	
	@Override
	public Record getResult()
	{ return HeartbeatRequest.createDefault(); }
	
	public final HeartbeatBuilder init(int from, int to, int maxRow)
	{
		super.setRange("Heartbeat", from, to, maxRow);
		return this;
	}
}
