/*
 * Builds a paged query over the HugoUserInfo table for a session, choosing which fields come back
 * and optionally filtering on CreatorId. The include methods each add one field name to the
 * request. The matching with methods, filter and queueOn are aliases that call through to the
 * include methods, withCreatorId or runQuery. create sets the table and paging before any field or
 * condition is chained.
 */
package com.teltatra.hugo;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.core.tasks.RecordCellBase;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;
import com.teltatra.soap.ClientStateListRequest;

public class UserInfoQuery extends QueryBuilder {
  /**
   * Restricts results to rows whose CreatorId meets condition with propertyValue.
   */
  public final UserInfoQuery withCreatorId(int condition, int propertyValue) {
    return (UserInfoQuery) addIntCondition("CreatorId", condition, propertyValue);
  }

  public final UserInfoQuery includeAuxResources() {
    return (UserInfoQuery) addString("Hugo_AuxResources");
  }
  public final UserInfoQuery includeEmbassyStorageCurrent() {
    return (UserInfoQuery) addString("Hugo_EmbassyStorageCurrent");
  }
  public final UserInfoQuery includePremium() {
    return (UserInfoQuery) addString("Hugo_Premium");
  }
  public final UserInfoQuery includePrimaryGrind() {
    return (UserInfoQuery) addString("Hugo_PrimaryGrind");
  }
  public final UserInfoQuery includePrimaryGrindMax() {
    return (UserInfoQuery) addString("Hugo_PrimaryGrindMax");
  }
  public final UserInfoQuery includeSecondaryGrind() {
    return (UserInfoQuery) addString("Hugo_SecondaryGrind");
  }
  public final UserInfoQuery includeSecondaryGrindMax() {
    return (UserInfoQuery) addString("Hugo_SecondaryGrindMax");
  }
  /**
   * Adds the same Hugo_PrimaryGrind field as includePrimaryGrind; the with methods below likewise
   * just call their include counterparts.
   */
  public final UserInfoQuery withPrimaryGrind() {
    return includePrimaryGrind();
  }
  public final UserInfoQuery withPrimaryGrindMax() {
    return includePrimaryGrindMax();
  }
  public final UserInfoQuery withSecondaryGrind() {
    return includeSecondaryGrind();
  }
  public final UserInfoQuery withSecondaryGrindMax() {
    return includeSecondaryGrindMax();
  }
  public final UserInfoQuery withPremium() {
    return includePremium();
  }
  /**
   * ClientState reads CreatorId into flags and RecordId into recordId.
   */
  public final UserInfoQuery withFlags() {
    return (UserInfoQuery) addString("CreatorId");
  }
  public final UserInfoQuery withId() {
    return (UserInfoQuery) addString("RecordId");
  }
  /**
   * Same as withCreatorId.
   */
  public final UserInfoQuery filter(int condition, int propertyValue) {
    return withCreatorId(condition, propertyValue);
  }
  public final RecordCellBase queueOn(OsaoSession session) {
    return runQuery(session);
  }
  /**
   * Builds a ClientStateListRequest from this query as accepted by the session.
   */
  public final RecordCellBase runQuery(OsaoSession session) {
    return ClientStateListRequest.create(this, accept(session), null);
  }

  public static UserInfoQuery create(int initialCapacity, int pageStart, int pageSize) {
    return new UserInfoQuery().initialize(initialCapacity, pageStart, pageSize);
  }

  public final UserInfoQuery initialize(int initialCapacity, int pageStart, int pageSize) {
    super.setRange("HugoUserInfo", initialCapacity, pageStart, pageSize);
    return this;
  }

  /**
   * Gives the base query a default ClientState as its result record.
   */
  @Override
  public Record getResult() {
    return ClientState.createDefault();
  }
}
