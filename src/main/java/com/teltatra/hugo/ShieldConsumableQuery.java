/*
 * Builds a paged list query over HugoShieldConsumable records. create and init set the range,
 * withShieldTimeInSeconds adds an equality filter on one field, and buildFilter wraps the query in
 * a list request for a session. getResult supplies a blank ShieldConsumable as the result record.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.ListCellBase;
import com.teltatra.soap.ShieldConsumableListRequest;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;

public class ShieldConsumableQuery extends QueryBuilder
{
	public static ShieldConsumableQuery create(int start, int pageSize, int base)
	{
		return new ShieldConsumableQuery().init(start, pageSize, base);
	}

	public final ShieldConsumableQuery init(int start, int pageSize, int base)
	{
		super.setRange("HugoShieldConsumable", start, pageSize, base);
		return this;
	}

	public final ShieldConsumableQuery withShieldTimeInSeconds(int value)
	{
		// The cast holds only if setField returns this same builder.
		return (ShieldConsumableQuery) setField("Hugo_shieldTimeInSeconds", value);
	}

	public final ListCellBase buildFilter(OsaoSession osaoSession)
	{
		return ShieldConsumableListRequest.create(this, accept(osaoSession), null);
	}

	@Override
	public Record getResult()
	{
		return ShieldConsumable.create();
	}
}
