/*
 * Builds a paged query over the HugoTroopDonation table, filterable by recipient through
 * withDonateTo, and sends it as a TroopDonationListRequest. create sets the table and paging
 * first, and conditions are chained after.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.TupleCellBase;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;
import com.teltatra.soap.TroopDonationListRequest;

public class TroopDonationQuery extends QueryBuilder {
  public final TroopDonationQuery withDonateTo(int condition, int propertyValue) {
    // Restricts results to rows whose Hugo_DonateTo meets condition with propertyValue.
    return (TroopDonationQuery) addIntCondition("Hugo_DonateTo", condition, propertyValue);
  }

  
  /**
   * The request is built from this query as accepted by the session.
   */
  public final TupleCellBase runQuery(OsaoSession session) {
    return TroopDonationListRequest.create(this, accept(session), null);
  }

  public static TroopDonationQuery create(int initialCapacity, int pageStart, int pageSize) {
    return new TroopDonationQuery().initialize(initialCapacity, pageStart, pageSize);
  }

  public final TroopDonationQuery initialize(int initialCapacity, int pageStart, int pageSize) {
    super.setRange("HugoTroopDonation", initialCapacity, pageStart, pageSize);
    return this;
  }

  /**
   * Each call builds a new TroopDonation whose fields are at their defaults.
   */
  @Override
  public Record getResult() {
    return TroopDonation.create();
  }
}
