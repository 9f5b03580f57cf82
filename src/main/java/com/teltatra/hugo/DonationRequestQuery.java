/*
 * Builds paged queries over the HugoDonationRequest table: createQuery sets the table and range
 * through init, filterAllianceId and filterTroopsRequestedTime add int conditions,
 * troopsRequestedTimeEquals sets one exact value, and selectFrom sends the query through a session
 * as a list request. getResult gives the request layer a new reset DonationRequest to fill per
 * returned row.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.BlobCellBase;
import com.teltatra.soap.DonationRequestListRequest;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;

public class DonationRequestQuery extends QueryBuilder {
	public static DonationRequestQuery createQuery(int start, int pageSize, int searchFlags) {
		return new DonationRequestQuery().init(start, pageSize, searchFlags);
	}

	public final DonationRequestQuery filterAllianceId(int condition, int propertyValue) {
		// The condition code is passed unchanged to addIntCondition together with the field name
		// and value.
		return (DonationRequestQuery) this.addIntCondition("Hugo_AllianceID", condition, propertyValue);
	}

	public final DonationRequestQuery filterTroopsRequestedTime(int condition, int propertyValue) {
		return (DonationRequestQuery) this.addIntCondition("Hugo_TroopsRequestedTime", condition, propertyValue);
	}

	public final DonationRequestQuery init(int start, int pageSize, int searchFlags) {
		super.setRange("HugoDonationRequest", start, pageSize, searchFlags);
		return this;
	}

	/**
	 * Matches one exact value via setField, while filterTroopsRequestedTime adds a condition
	 * on the same field.
	 */
	public final DonationRequestQuery troopsRequestedTimeEquals(int value) {
		return (DonationRequestQuery) this.setField("Hugo_TroopsRequestedTime", value);
	}

	public final BlobCellBase selectFrom(OsaoSession session) {
		return DonationRequestListRequest.create(this, this.accept(session), null);
	}

	@Override
	public Record getResult() {
		return DonationRequest.create();
	}
}
