/*
 * Builds a query for FacebookFriendPendingList records. create sets the range under that type
 * name, setFacebookId adds a filter on the id tag, and build wraps the builder and its accept
 * result in a ResponseEntryListRequest. getResult returns a new empty record on each call.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.TextCellBase;
import com.teltatra.soap.ResponseEntryListRequest;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;

public class FacebookFriendPendingListBuilder extends QueryBuilder {
	public static FacebookFriendPendingListBuilder create(int type, int parentId, int max) {
		return new FacebookFriendPendingListBuilder().init(type, parentId, max);
	}

	/**
	 * The property name is the same tag FacebookFriendPendingList uses for its id. condition is passed
	 * through unchanged.
	 */
	public final FacebookFriendPendingListBuilder setFacebookId(int condition, String propertyValue) {
		return (FacebookFriendPendingListBuilder)addPropertyCondition("FBF_FacebookID", condition, propertyValue);
	}

	@Override // QueryBuilder
	public Record getResult() {
		return FacebookFriendPendingList.create();
	}

	public final TextCellBase build(OsaoSession session) {
		// accept(session) runs before the request is created, and the third argument is always
		// passed as null.
		return ResponseEntryListRequest.create(this, accept(session), null);
	}

	/**
	 * Returns this so that create can chain the call.
	 */
	public final FacebookFriendPendingListBuilder init(int type, int parentId, int max) {
		super.setRange("FacebookFriendPendingList", type, parentId, max);
		return this;
	}
}
