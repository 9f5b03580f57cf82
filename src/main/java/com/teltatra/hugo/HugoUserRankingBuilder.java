/*
 * Builds the paged query that lists HugoUserRanking records. create fixes the range, and the
 * condition setters add filters by property name. buildRequest wraps the builder and the session's
 * accept result in a HugoUserRankingListRequest. getResult supplies the empty record each returned
 * entry is read into.
 */
package com.teltatra.hugo;

import com.teltatra.core.tasks.StructCellBase;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;
import com.teltatra.soap.HugoUserRankingListRequest;

public class HugoUserRankingBuilder
	extends QueryBuilder
{
	public static HugoUserRankingBuilder create(int startIndex, int totalSize, int criteria)
	{
		return new HugoUserRankingBuilder()
			.startRanking(startIndex, totalSize, criteria);
	}
	@Override
	public Record getResult()
	{
		// A new cleared instance per call, so returned entries never share one record.
		return HugoUserRanking.newInstance();
	}
	public final StructCellBase buildRequest(OsaoSession session)
	{
		return HugoUserRankingListRequest.create(this, accept(session), null);
	}
	public final HugoUserRankingBuilder startRanking(int startIndex, int totalSize, int criteria)
	{
		// The record type name and the paging values go to the base; startIndex, totalSize and
		// criteria are passed on unchanged.
		super.setRange("HugoUserRanking", startIndex, totalSize, criteria);
		return this;
	}
	/**
	 * Selects whole records: no itemPropertiesReturned is added, so every property comes back.
	 */
	public final HugoUserRankingBuilder select()
	{
		return this;
	}
	/**
	 * The conditions combine with Or (operation 2), so a record matching any of them is returned.
	 */
	public final HugoUserRankingBuilder matchAny()
	{
		this.limit = 2;
		return this;
	}
	public final HugoUserRankingBuilder setAllianceId(int operator, int propertyValue)
	{
		// The cast narrows the base's return so calls keep chaining on this type.
		return (HugoUserRankingBuilder)addIntCondition("Hugo_AllianceID", operator, propertyValue);
	}
	public final HugoUserRankingBuilder setCountryCode(int operator, String propertyValue)
	{
		return (HugoUserRankingBuilder)addPropertyCondition("Hugo_CountryCode", operator, propertyValue);
	}
	public final HugoUserRankingBuilder setRelics(int value)
	{
		// Unlike the other setters, this one sets a field value and takes no operator.
		return (HugoUserRankingBuilder)setField("Hugo_Relics", value);
	}
	public final HugoUserRankingBuilder setUserName(int operator, String propertyValue)
	{
		return (HugoUserRankingBuilder)addPropertyCondition("Hugo_UserName", operator, propertyValue);
	}
	public final HugoUserRankingBuilder setCreatorId(int operator, int propertyValue)
	{
		return (HugoUserRankingBuilder)addIntCondition("CreatorId", operator, propertyValue);
	}

}
