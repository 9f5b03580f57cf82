/*
 * Builds a paged query over the "HugoAlliances" collection. create sets the range through init,
 * and each with method adds one condition or setting keyed by an XML tag name and returns this
 * builder for chaining. execute sends the query through a session, and getResult supplies empty
 * HugoAlliance records to hold results.
 */
package com.teltatra.hugo;

public class HugoAllianceBuilder extends com.teltatra.soap.QueryBuilder {
  public static HugoAllianceBuilder create (int pageSize, int skip, int flags) {
    return new HugoAllianceBuilder().init(pageSize, skip, flags);
  }

  public final HugoAllianceBuilder withIsPrivate (int operation, boolean operand) {
    return (HugoAllianceBuilder) addBoolCondition("Hugo_AllianceIsPrivate", operation, operand);
  }

  public final HugoAllianceBuilder withRelics (int operand) {
    return (HugoAllianceBuilder) setField("Hugo_AllianceRelics", operand);
  }

  public final HugoAllianceBuilder withName (int operation, String operand) {
    return (HugoAllianceBuilder) addPropertyCondition("Hugo_AllianceName", operation, operand);
  }

  /**
   * The raw result from accept(session) is wrapped, together with this builder, in a list request.
   * The third argument is passed as null.
   */
  public final com.teltatra.core.tasks.BoolCellBase execute (com.teltatra.soap.OsaoSession session) {
    com.teltatra.core.tasks.NameBase rawXml = accept(session);
    return com.teltatra.soap.HugoAllianceListRequest.create(this, rawXml, null);
  }

  @Override
  public com.teltatra.soap.Record getResult () {
    return HugoAlliance.create();
  }

  /**
   * Passes only the tag name, with no operation or operand.
   */
  public final HugoAllianceBuilder withoutName () {
    return (HugoAllianceBuilder) addString("Hugo_AllianceName");
  }

  public final HugoAllianceBuilder withRecordId (int operation, int operand) {
    return (HugoAllianceBuilder) addIntCondition("RecordId", operation, operand);
  }

  public final HugoAllianceBuilder init (int pageSize, int skip, int flags) {
    super.setRange("HugoAlliances", pageSize, skip, flags);
    return this;
  }
}
