/*
 * Builds the list query for GameSettings records. create stores the name GameSettings with the
 * caller's sequence, sortFlags and skip through the inherited setRange. buildRequest wraps this
 * query and accept(session) in a GameSettingsListRequest. getResult returns a new, cleared
 * GameSettings on each call.
 */
package com.teltatra.hugo;

import com.teltatra.soap.GameSettingsListRequest;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.QueryBuilder;
import com.teltatra.soap.Record;
import com.teltatra.core.tasks.IntCellBase;

public class GameSettingsRequest
	extends QueryBuilder
{
	public GameSettingsRequest()
	{
	}
	
	public static GameSettingsRequest create(int sequence, int sortFlags, int skip)
	{
		return new GameSettingsRequest().initGameSettings(sequence, sortFlags, skip);
	}
	

	public final IntCellBase buildRequest(OsaoSession session)
	{
		// The third argument is always passed as null.
		return GameSettingsListRequest.create(
			this,
			accept(session), 
			null
		);
	}

	/**
	 * The name VersionCheckState gives buildRequest.
	 */
	public final IntCellBase withTaskQueue(OsaoSession session)
	{
		return buildRequest(session);
	}

	public final GameSettingsRequest initGameSettings(int sequence, int sortFlags, int skip)
	{
		super.setRange("GameSettings", sequence, sortFlags, skip);
		return this;
	}

	@Override
	public Record getResult()
	{
		return GameSettings.create();
	}
}
