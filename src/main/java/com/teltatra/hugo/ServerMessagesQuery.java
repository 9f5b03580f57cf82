/*
 * Builds a ranged query over the HugoServerMessages rows. create passes the table name, start row,
 * end row and step to setRange, the where methods add integer conditions, and execute hands the
 * builder and the accepted session to a list request. getResult gives each row a fresh
 * ServerMessages to fill.
 */
package com.teltatra.hugo;

/**
 * Range query over HugoServerMessages rows. Each where method adds an integer condition on
 * the column with that name.
 */
public class ServerMessagesQuery extends com.teltatra.soap.QueryBuilder {

  /**
   * The cast throws ClassCastException unless addIntCondition returns a ServerMessagesQuery, which
   * keeps chained calls on this type.
   */
  public final ServerMessagesQuery whereMessageExpiry(int condition, int propertyValue) { return (ServerMessagesQuery) addIntCondition("MessageExpiry", condition, propertyValue); }
  public final ServerMessagesQuery whereMessagePlayerRankMax(int condition, int propertyValue) { return (ServerMessagesQuery) addIntCondition("MessagePlayerRankMax", condition, propertyValue); }
  public final ServerMessagesQuery whereMessagePlayerRankMin(int condition, int propertyValue) { return (ServerMessagesQuery) addIntCondition("MessagePlayerRankMin", condition, propertyValue); }
  public final ServerMessagesQuery whereMessageVersionMin(int condition, int propertyValue) { return (ServerMessagesQuery) addIntCondition("MessageVersionMin", condition, propertyValue); }

  public static ServerMessagesQuery create(int startRow, int endRow, int step) {
    return new ServerMessagesQuery().init(startRow, endRow, step);
  }

  public final ServerMessagesQuery init(int startRow, int endRow, int step) {
    super.setRange("HugoServerMessages", startRow, endRow, step);
    return this;
  }

  /**
   * Builds a new cleared record on each call, so values parsed for one row do not carry into
   * another.
   */
  @Override
  public com.teltatra.soap.Record getResult() { return ServerMessages.create(); }

  public final com.teltatra.core.tasks.SetCellBase execute(com.teltatra.soap.OsaoSession osaoSession) {
    return com.teltatra.soap.ServerMessagesListRequest.create(this, accept(osaoSession), null);
  }
}
