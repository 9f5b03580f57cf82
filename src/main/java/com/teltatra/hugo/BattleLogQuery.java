/*
 * Builds paged queries over the HugoBattleLog table: createQuery sets the table name and paging
 * range through init, and the filter methods narrow the query by time, record id or target user.
 * selectFrom sends the query through a session as a list request, and getResult gives the request
 * layer a new HugoBattleLog to fill for each returned row.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.DateCellBase;
import com.teltatra.soap.HugoBattleLogListRequest;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;

public class BattleLogQuery extends QueryBuilder {
	public static BattleLogQuery createQuery(int start, int pageSize, int searchFlags) {
		// init returns the same configured instance, so filter calls can be chained straight after
		// createQuery.
		return new BattleLogQuery().init(start, pageSize, searchFlags);
	}

	public final BattleLogQuery filterTime(int condition, int propertyValue) {
		return (BattleLogQuery) this.addIntCondition("Hugo_BL_Time", condition, propertyValue);
	}

	public final BattleLogQuery filterRecordId(int condition, int propertyValue) {
		return (BattleLogQuery) this.addIntCondition("RecordId", condition, propertyValue);
	}

	public final BattleLogQuery init(int start, int pageSize, int searchFlags) {
		super.setRange("HugoBattleLog", start, pageSize, searchFlags);
		return this;
	}

	/**
	 * Matches a single time value, while filterTime adds a condition for the same Hugo_BL_Time
	 * field.
	 */
	public final BattleLogQuery timeEquals(int value) {
		return (BattleLogQuery) this.setField("Hugo_BL_Time", value);
	}

	public final DateCellBase selectFrom(OsaoSession session) {
		return HugoBattleLogListRequest.create(this, this.accept(session), null);
	}

	@Override
	public Record getResult() {
		return HugoBattleLog.newInstance();
	}

	public final BattleLogQuery filterTargetUser(int condition, int propertyValue) {
		return (BattleLogQuery) this.addIntCondition("Hugo_BL_TargetUser", condition, propertyValue);
	}
}
