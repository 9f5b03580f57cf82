/*
 * Builds a list query for Message records. init hands the table name and the limit, start and end
 * range to QueryBuilder.setRange. The with... methods add conditions through inherited helpers and
 * cast the result back for chaining, and build wraps the builder in a ChatMessageListRequest for a
 * session.
 */
package com.teltatra.chat.message;

import com.teltatra.core.tasks.FilterBase;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.ChatMessageListRequest;
import com.teltatra.soap.Record;

public class ChatMessageBuilder extends QueryBuilder
{
  public ChatMessageBuilder() {}

  public static ChatMessageBuilder create(int limit, int startIndex, int endIndex)
  {
    return new ChatMessageBuilder().init(limit, startIndex, endIndex);
  }

  public final FilterBase build(OsaoSession session)
  {
    return ChatMessageListRequest.create(this, accept(session), null);
  }

  public final ChatMessageBuilder init(int limit, int startIndex, int endIndex) {
    super.setRange("Message", limit, startIndex, endIndex);
    return this;
  }

  public final ChatMessageBuilder withChatRoomId(int condition, int chatRoomId)
  {
    return (ChatMessageBuilder)addIntCondition("ChatRoomId", condition, chatRoomId);
  }

  public final ChatMessageBuilder withRecordId(int condition, int recordId) {
    return (ChatMessageBuilder)addIntCondition("RecordId", condition, recordId);
  }

  public final ChatMessageBuilder withRecordIdOnly(int condition) {
    return (ChatMessageBuilder)setField("RecordId", condition);
  }

  @Override
  public Record getResult()
  {
    // Each call gives a fresh empty ChatMessage whose strings are "" rather than null.
    return ChatMessage.createEmpty();
  }
}
