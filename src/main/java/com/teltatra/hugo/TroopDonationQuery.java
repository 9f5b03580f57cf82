package com.teltatra.hugo;

import com.teltatra.core.tasks.TupleCellBase;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;
import com.teltatra.soap.TroopDonationListRequest;

public class TroopDonationQuery extends QueryBuilder {
  public final TroopDonationQuery withDonateTo(int startValue, int endValue) {
    // Restricts results to Hugo_DonateTo values from startValue to endValue.
    return (TroopDonationQuery) addIntCondition("Hugo_DonateTo", startValue, endValue);
  }

  
  public final TupleCellBase runQuery(OsaoSession session) {
    return TroopDonationListRequest.create(this, accept(session), null);
  }

  public static TroopDonationQuery create(int initialCapacity, int pageStart, int pageSize) {
    return new TroopDonationQuery().initialize(initialCapacity, pageStart, pageSize);
  }

  public final TroopDonationQuery initialize(int initialCapacity, int pageStart, int pageSize) {
    // Queries the HugoTroopDonation type, so results are TroopDonation records, not
    // TroopDonation2.
    super.setRange("HugoTroopDonation", initialCapacity, pageStart, pageSize);
    return this;
  }

  @Override
  public Record getResult() {
    return TroopDonation.create();
  }
}
