/*
 * Turns a heartbeat task's result into listener calls. For a finished result with at least one
 * row, the handler reports that row's serverIsGoingDown through onInOwnBase and passes its six
 * counters to NotificationButtons.drawChatButtons. Any other result reports onFailure. The
 * listener is cleared after the first onResult, so later calls notify nobody.
 */
package com.teltatra.hugo;

import com.teltatra.a.j.h.a.battle.NotificationButtons;
import com.teltatra.core.tasks.LongCellListener;
import com.teltatra.core.tasks.LongCellMessage;

public class HeartbeatResponseHandler implements LongCellListener
{
	public HeartbeatListener listener;
	
	public HeartbeatResponseHandler(){}
	
	public static HeartbeatResponseHandler of(HeartbeatListener listener)
	{ return (new HeartbeatResponseHandler()).setListener(listener); }
	
	public final HeartbeatResponseHandler setListener(HeartbeatListener listener)
	{
		this.listener = listener;
		return this;
	}
	
	@Override
	public void onResult(LongCellMessage result)
	{
		if(result.isDeferredAndFinished())
		{
			if(listener != null)
			{
				// Inside this branch only an empty cursor leads to onFailure, and the buttons are
				// drawn only when a listener is set.
				if(!result.isDeferredAndFinished() || result.cursor.getSize() <= 0)
				{ listener.onFailure(result); }
				else
				{
					listener.onInOwnBase(result.cursor.get(0).serverIsGoingDown);
				
					NotificationButtons.drawChatButtons(
						result.cursor.get(0).allianceRequests,
						result.cursor.get(0).battleLogNotifications,
						result.cursor.get(0).clanInviteAlliance,
						result.cursor.get(0).clanInviteAllianceRequests,
						result.cursor.get(0).clanInviteCoop,
						result.cursor.get(0).coopDonations);
				}
			}	
		}
		else if(listener != null)
		{ listener.onFailure(result); }

		listener = null;
	}
}
