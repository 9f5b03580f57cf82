/*
 * Builds a HugoAgentClass range query and sends it through a session, returning a FloatCellBase.
 * create goes through initHugoAgentClass, which records the range via setRange under the name
 * HugoAgentClass. send wraps the builder in a HugoAgentClassListRequest, attach forwards to send,
 * and getResult returns HugoAgentClass.createDefault() on every call.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.FloatCellBase;
import com.teltatra.soap.HugoAgentClassListRequest;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;

public class HugoAgentClassBuilder extends QueryBuilder
{
	//////////////////////////////////////// Constructors ////////////////////////////////////////
	
	public HugoAgentClassBuilder()
	{}
	
	//////////////////////////////////////// Methods (static) ////////////////////////////////////////
	
	public static HugoAgentClassBuilder create(int from, int to, int maxRow)
	{ return new HugoAgentClassBuilder().initHugoAgentClass(from, to, maxRow); }

	//////////////////////////////////////// Methods (instance) ////////////////////////////////////////
	
	public final FloatCellBase send(OsaoSession session)
	{
		// Same shape as the heartbeat send: the builder itself, accept(session) and null go to the
		// list request's create.
		return HugoAgentClassListRequest.create(this, accept(session), null);
	}

	/** The name RequestController gives send. */
	public final FloatCellBase attach(OsaoSession session)
	{ return send(session); }
	
	//////////////////////////////////////// QueryBuilder overrides ////////////////////////////////////////
	
	@Override
	public Record getResult()
	{ return HugoAgentClass.createDefault(); }

	//////////////////////////////////////// Setters ////////////////////////////////////////
	
	public final HugoAgentClassBuilder initHugoAgentClass(int from, int to, int maxRow)
	{
		super.setRange("HugoAgentClass", from, to, maxRow);
		return this;
	}
}
