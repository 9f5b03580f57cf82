/*
 * Builds a query over HugoAllianceDonations records. create sets a range on one field id,
 * whereSentTo adds an int condition on HAD_SentTo, execute sends it as a list request, and
 * getResult supplies a fresh cleared record.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.DoubleCellBase;
import com.teltatra.soap.HugoAllianceDonationsListRequest;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;

public class HugoAllianceDonationsQuery extends QueryBuilder {

  public final DoubleCellBase execute(OsaoSession session) {
    return HugoAllianceDonationsListRequest.create(this, this.accept(session), null);
  }

  public final HugoAllianceDonationsQuery setKey(int fieldId, int min, int max) {
    super.setRange("HugoAllianceDonations", fieldId, min, max);
    return this;
  }

  public static HugoAllianceDonationsQuery create(int fieldId, int min, int max) {
    HugoAllianceDonationsQuery query = new HugoAllianceDonationsQuery();
    HugoAllianceDonationsQuery result = query.setKey(fieldId, min, max);
    return result;
  }

  public final HugoAllianceDonationsQuery whereSentTo(int condition, int propertyValue) {
    // Returns the builder cast to this type so calls chain, as in create(f, lo, hi).whereSentTo(c,
    // v).execute(session).
    return (HugoAllianceDonationsQuery) addIntCondition("HAD_SentTo", condition, propertyValue);
  }

  @Override
  public Record getResult() {
    return HugoAllianceDonations.create();
  }
}
