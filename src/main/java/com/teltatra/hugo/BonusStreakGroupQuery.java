/*
 * Builds paged queries over the HugoBonusStreakGroup table: createQuery sets the table name and
 * range through init, selectFrom or attach sends the query through a session as a list request,
 * and getResult supplies a new reset BonusStreakGroup for each returned row.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.UuidCellBase;
import com.teltatra.soap.BonusStreakGroupListRequest;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;

public class BonusStreakGroupQuery extends QueryBuilder {
	public static BonusStreakGroupQuery createQuery(int start, int pageSize, int searchFlags) {
		return new BonusStreakGroupQuery().init(start, pageSize, searchFlags);
	}

	public final BonusStreakGroupQuery init(int start, int pageSize, int searchFlags) {
		super.setRange("HugoBonusStreakGroup", start, pageSize, searchFlags);
		return this;
	}

	public final UuidCellBase selectFrom(OsaoSession session) {
		return BonusStreakGroupListRequest.create(this, this.accept(session), null);
	}

	/**
	 * The name RequestController gives selectFrom.
	 */
	public final UuidCellBase attach(OsaoSession session) {
		return selectFrom(session);
	}

	@Override
	public Record getResult() {
		return BonusStreakGroup.create();
	}
}
