/*
 * Builds a paged query named LocateClient from page, list count and command values, and names a
 * freshly reset LocateClientMessage as its result record. toEnvelope wraps this query and the
 * session's accept output into a LocateClientListRequest.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.GeoCellBase;
import com.teltatra.soap.LocateClientListRequest;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;

public class LocateClientRequest extends QueryBuilder {
	
	public static LocateClientRequest create(int page, int listCount, int cmd)
	{
		LocateClientRequest m = new LocateClientRequest();
		return m.init(page, listCount, cmd);
	}
	public final LocateClientRequest init(int page, int listCount, int cmd)
	{
		super.setRange("LocateClient", page, listCount, cmd);
		return this;
	}
	@Override
	public Record getResult() {
		return LocateClientMessage.create();
	}
    public final GeoCellBase toEnvelope(OsaoSession mSession) {
        return LocateClientListRequest.create(this, accept(mSession), null);
    }

}
