/*
 * Builds a paged query over the HugoStaticUnitInstance table, with an optional CreatorId filter,
 * and turns it into a list request for a session. create sets the table and page range through
 * initialize, conditions are chained after that, and runQuery sends it.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.RefCellBase;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;
import com.teltatra.soap.HugoStaticUnitInstanceListRequest;

public class StaticUnitInstanceQuery extends QueryBuilder {
  public final StaticUnitInstanceQuery withCreatorId(int condition, int propertyValue) {
    // Restricts results to rows whose CreatorId meets condition with propertyValue.
    return (StaticUnitInstanceQuery) addIntCondition("CreatorId", condition, propertyValue);
  }

  
  public final RefCellBase runQuery(OsaoSession session) {
    return HugoStaticUnitInstanceListRequest.create(this, accept(session), null);
  }

  public static StaticUnitInstanceQuery create(int initialCapacity, int pageStart, int pageSize) {
    return new StaticUnitInstanceQuery().initialize(initialCapacity, pageStart, pageSize);
  }

  public final StaticUnitInstanceQuery initialize(int initialCapacity, int pageStart, int pageSize) {
    super.setRange("HugoStaticUnitInstance", initialCapacity, pageStart, pageSize);
    return this;
  }

  /**
   * Gives the base query an empty HugoStaticUnitInstance as its result record.
   */
  @Override
  public Record getResult() {
    return HugoStaticUnitInstance.empty();
  }
}
