/*
 * Builds a paged list query over HugoStaticUnitClass records and wraps it, together with the
 * session, in a list request. getResult supplies a default StaticUnitClass as the result record.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.EnumCellBase;
import com.teltatra.core.hugo.StaticUnitClass;
import com.teltatra.soap.StaticUnitClassListRequest;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;

public class StaticUnitClassQuery extends QueryBuilder
{
	public static StaticUnitClassQuery create(int start, int pageSize, int base)
	{
		return new StaticUnitClassQuery().init(start, pageSize, base);
	}

	public final StaticUnitClassQuery init(int start, int pageSize, int base)
	{
		// The range has to be set before buildFilter runs, and create does this through init.
		super.setRange("HugoStaticUnitClass", start, pageSize, base);
		return this;
	}

	@Override
	public Record getResult()
	{
		return StaticUnitClass.createDefault();
	}

	public final EnumCellBase buildFilter(OsaoSession osaoSession)
	{
		// accept runs against the session first, and its result goes into the request alongside
		// this query; attach simply forwards here.
		return StaticUnitClassListRequest.create(this, accept(osaoSession), null);
	}

	/**
	 * The name RequestController gives buildFilter (as HugoBuilderClass.createBuilder(...).attach).
	 */
	public final EnumCellBase attach(OsaoSession osaoSession)
	{
		return buildFilter(osaoSession);
	}
}
