package com.teltatra.chat.message;

import com.teltatra.core.tasks.FilterBase;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.ChatMessageListRequest;
import com.teltatra.soap.Record;

/**
 * Builds a query over "Message" records. The condition methods return this builder, so calls can
 * be chained.
 */
public class ChatMessageBuilder extends QueryBuilder
{
  public ChatMessageBuilder() {}

  public static ChatMessageBuilder create(int paramInt1, int paramInt2, int paramInt3)
  {
    return new ChatMessageBuilder().init(paramInt1, paramInt2, paramInt3);
  }

  public final FilterBase build(OsaoSession paramOsaoSession)
  {
    return ChatMessageListRequest.create(this, accept(paramOsaoSession), null);
  }

  /**
   * The three arguments pass unchanged to setRange, together with the "Message" name.
   */
  public final ChatMessageBuilder init(int paramInt1, int paramInt2, int paramInt3) {
    super.setRange("Message", paramInt1, paramInt2, paramInt3);
    return this;
  }

  public final ChatMessageBuilder withChatRoomId(int paramInt1, int paramInt2)
  {
    // The cast assumes addIntCondition returns this builder. Any other object would throw
    // ClassCastException.
    return (ChatMessageBuilder)addIntCondition("ChatRoomId", paramInt1, paramInt2);
  }

  public final ChatMessageBuilder withRecordId(int paramInt1, int paramInt2) {
    return (ChatMessageBuilder)addIntCondition("RecordId", paramInt1, paramInt2);
  }

  public final ChatMessageBuilder withRecordIdOnly(int paramInt) {
    return (ChatMessageBuilder)setField("RecordId", paramInt);
  }

  @Override
  public Record getResult()
  {
    // Returns a new empty message on every call, with strings set to "" rather than null.
    return ChatMessage.createEmpty();
  }
}
