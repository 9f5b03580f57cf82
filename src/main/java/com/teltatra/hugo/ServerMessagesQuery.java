package com.teltatra.hugo;

/**
 * Range query over HugoServerMessages rows. Each where method adds a lo/hi integer condition on
 * the column with that name.
 */
public class ServerMessagesQuery extends com.teltatra.soap.QueryBuilder {

  public final ServerMessagesQuery whereMessageExpiry(int lo, int hi) { return (ServerMessagesQuery) addIntCondition("MessageExpiry", lo, hi); }
  public final ServerMessagesQuery whereMessagePlayerRankMax(int lo, int hi) { return (ServerMessagesQuery) addIntCondition("MessagePlayerRankMax", lo, hi); }
  public final ServerMessagesQuery whereMessagePlayerRankMin(int lo, int hi) { return (ServerMessagesQuery) addIntCondition("MessagePlayerRankMin", lo, hi); }
  public final ServerMessagesQuery whereMessageVersionMin(int lo, int hi) { return (ServerMessagesQuery) addIntCondition("MessageVersionMin", lo, hi); }

  public static ServerMessagesQuery create(int startRow, int endRow, int step) {
    return new ServerMessagesQuery().init(startRow, endRow, step);
  }

  public final ServerMessagesQuery init(int startRow, int endRow, int step) {
    super.setRange("HugoServerMessages", startRow, endRow, step);
    return this;
  }

  @Override
  public com.teltatra.soap.Record getResult() { return ServerMessages.create(); }

  public final com.teltatra.core.tasks.SetCellBase execute(com.teltatra.soap.OsaoSession osaoSession) {
    return com.teltatra.soap.ServerMessagesListRequest.create(this, accept(osaoSession), null);
  }
}
