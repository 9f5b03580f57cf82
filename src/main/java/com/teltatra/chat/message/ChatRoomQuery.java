/*
 * Builds a filtered request for ChatRoom records. create sets the range on the ChatRoom table, and
 * each setter adds one condition or field value and returns the query for chaining. toRequest
 * turns the query into a ChatRoomListRequest for a session. getResult supplies a cleared ChatRoom
 * for each result.
 */
package com.teltatra.chat.message;

import com.teltatra.core.tasks.QueryBase;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.ChatRoomListRequest;
import com.teltatra.soap.Record;

public class ChatRoomQuery extends QueryBuilder
{
	public static ChatRoomQuery create(int range1, int range2, int orderRowIdx)
	{
		return new ChatRoomQuery().init(range1, range2, orderRowIdx);
	}
	
	public final QueryBase toRequest(OsaoSession session)
	{
		return ChatRoomListRequest.create(this, accept(session), null);
	}
	
	public final ChatRoomQuery init(int range1, int range2, int orderRowIdx)
	{
		super.setRange("ChatRoom", range1, range2, orderRowIdx);
		return this;
	}
	public final ChatRoomQuery setGroupIdFilter(int type, int value)
	{
		return (ChatRoomQuery)addIntCondition("GroupId", type, value);
	}
	
	public final ChatRoomQuery setLocaleIdFilter(int type, int value)
	{
		return (ChatRoomQuery)addIntCondition("LocaleId", type, value);
	}
	
	public final ChatRoomQuery setNumClientsFilter(int type, int value)
	{
		return (ChatRoomQuery)addIntCondition("NumClients", type, value);
	}
	
	public final ChatRoomQuery setNumClientsValue(int value)
	{
		// Sets NumClients as a field value rather than a condition, unlike setNumClientsFilter.
		return (ChatRoomQuery)setField("NumClients", value);
	}
	
	@Override
	public Record getResult()
	{
		return ChatRoom.newEmpty();
	}
}
