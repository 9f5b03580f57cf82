/*
 * Builds a paged query over the "HugoBattleDamageReport" collection. create sets the range through
 * init, withCreatorId adds a filter, and execute sends the query through a session. getResult
 * supplies empty report records.
 */
package com.teltatra.hugo;

public class HugoBattleDamageReportBuilder extends com.teltatra.soap.QueryBuilder {
  public static HugoBattleDamageReportBuilder create (int pageSize, int skip, int flags) {
    return new HugoBattleDamageReportBuilder().init(pageSize, skip, flags);
  }

  public final HugoBattleDamageReportBuilder init (int pageSize, int skip, int flags) {
    super.setRange("HugoBattleDamageReport", pageSize, skip, flags);
    return this;
  }

  /**
   * The result of accept(session) is wrapped, with this builder, in a list request. The third
   * argument is null.
   */
  public final com.teltatra.core.tasks.ByteCellBase execute (com.teltatra.soap.OsaoSession session) {
    com.teltatra.core.tasks.NameBase rawXml = accept(session);
    return com.teltatra.soap.HugoBattleDamageReportListRequest.create(this, rawXml, null);
  }

  @Override
  public com.teltatra.soap.Record getResult () {
    return HugoBattleDamageReport.create();
  }

  /**
   * Filters on the CreatorId tag, the same tag that appendXml fills from the record's flags.
   */
  public final HugoBattleDamageReportBuilder withCreatorId (int operation, int operand) {
    return (HugoBattleDamageReportBuilder) addIntCondition("CreatorId", operation, operand);
  }
}
