/*
 * Builds a range query for HugoBattleEventLog records and turns it into a runnable request. create
 * sets the type name and id range through init, the select and where methods add to the query and
 * return this builder, and execute passes it to HugoBattleEventLogListRequest.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.ShortCellBase;
import com.teltatra.soap.HugoBattleEventLogListRequest;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;

public class HugoBattleEventLogRequest extends QueryBuilder {

   public HugoBattleEventLogRequest() {
      super();
   }

   public final HugoBattleEventLogRequest init(int fromRecordId, int toRecordId, int maxCount) {
      super.setRange("HugoBattleEventLog", fromRecordId, toRecordId, maxCount);
      return this;
   }

   public static HugoBattleEventLogRequest create(int fromRecordId, int toRecordId, int maxCount) {
      return new HugoBattleEventLogRequest().init(fromRecordId, toRecordId, maxCount);
   }

   public final ShortCellBase execute(OsaoSession session) {
      return HugoBattleEventLogListRequest.create(this, accept(session), null);
   }

   @Override
   public Record getResult() {
      // A fresh, reset record is returned on each call.
      return HugoBattleEventLog.create();
   }

   public final HugoBattleEventLogRequest selectGameVersion() {
      return (HugoBattleEventLogRequest)addString("GameVersion");
   }

   public final HugoBattleEventLogRequest selectRecordId() {
      return (HugoBattleEventLogRequest)addString("RecordId");
   }

   public final HugoBattleEventLogRequest whereRecordId(int condition, int propertyValue) {
      return (HugoBattleEventLogRequest)addIntCondition("RecordId", condition, propertyValue);
   }

}
