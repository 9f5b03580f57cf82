/*
 * Applies login query results to the client's shared state. A RangeBinding result puts the first
 * row's location code into GameScreen. A NumberBinding result loads the first row into
 * ClientState.instance or, when there are no rows, saves a new default state. Failures go to the
 * CommitListener, which accept clears afterwards.
 */
package com.teltatra.hugo;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.collections.BundleSelector;
import com.teltatra.core.tasks.RangeBindingListener;
import com.teltatra.core.tasks.RecordCellVisitor;
import com.teltatra.core.tasks.NumberBinding;
import com.teltatra.core.tasks.RangeBinding;
import com.teltatra.spriter.GameScreen;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class HugoRankingHandler 
	implements RangeBindingListener, RecordCellVisitor
{
	public static HugoRankingHandler forCallback(CommitListener callback)
	{
		return new HugoRankingHandler()
			.withCallback(callback);
	}
	public final HugoRankingHandler withCallback(CommitListener callback)
	{
		this.callback = callback;
		return this;
	}
	public CommitListener callback;
	@Override
	public void handle(RangeBinding result)
	{
		if (result.isDeferredAndFinished() && result.cursor.size() > 0)
		{
			GameScreen.getInstance().countryCode = result.cursor.get(0).locationCode;
		}
		else
		{
			callback.onFailure(result);
		}
	}

	@Override
	public void accept(NumberBinding result)
	{
		if (result.isDeferredAndFinished())
		{
			if (result.cursor.size() > 0)
			{
				// The row is stored before onSuccess so the listener already sees the loaded
				// state, and init(false) runs only after the listener returns.
				ClientState.instance = result.cursor.get(0);
				callback.onSuccess();
				ClientState.instance.init(false);
				// A non-empty pending name that differs from the loaded one replaces it and is
				// committed under the Hugo_UserName key; an equal name commits nothing.
				if (!StringUtils.isNullOrEmpty(GameScreen.getInstance().pendingText)
				&&  !StringUtils.areEqual(ClientState.instance.userName, GameScreen.getInstance().pendingText))
				{
					ClientState.instance.userName = GameScreen.getInstance().pendingText;
					UserInfoCommit.forKey("Hugo_UserName");
				}
				ClientState.instance.requestAlliance();
			}
			else
			{
				//	new hugo user, commit and notify
				ClientState.instance = ClientState.createDefault();
				ClientState.instance.faction = -1;
				ClientState.instance.coopStartTime = -1;
				ClientState.instance.allianceId = -1;
				ClientState.instance.musicVolume = 7;
				ClientState.instance.soundVolume = 7;
				ClientState.instance.level = 1;
				ClientState.instance.language = BundleSelector.currentIndex;
				ClientState.instance.initialized = true;
				// Here the callback hears the outcome only through the save's CommitCallback,
				// which captures it before the field is cleared below.
				GameScreen.taskQueue
					.save(ClientState.instance)
					.wrapWithListener(CommitCallback.create(callback), null)
					.execute();

			}
		}
		else
		{
			callback.onFailure(result);
		}
		// Cleared on every path, so calling accept again needs withCallback first.
		callback = null;
	}
}
