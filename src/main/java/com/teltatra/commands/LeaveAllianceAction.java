/*
 * Handles the LeaveAlliance command in two stages. LeaveAlliance(false) shows a confirmation page
 * whose action string is "LeaveAlliance(true)", so confirming re-enters layout() with vote true.
 * That second pass sends the leave task and clears the local alliance state. The task result
 * reaches handle(), which posts a chat message to the troop panel's room.
 */
package com.teltatra.commands;

import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.hugo.LeaveAllianceMessage;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.DonateBinding;
import com.teltatra.a.j.t.alliance.AllianceScreen;
import com.teltatra.a.j.t.alliance.LocalChatRoom;
import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.app.util.DonateBindingCacheLoader;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.unit.BannerLoader;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 *
 * Command: LeaveAlliance(vote)
 */
public class LeaveAllianceAction
extends ViewDefinition
implements MessageHandler
{
	public static void setActionName()
	{
		LeaveAllianceAction.actionName="LeaveAlliance";
	}

	public static LeaveAllianceAction create()
	{
		return new LeaveAllianceAction().initialize();
	}

	@Override
	public String getKey()
	{
		return actionName;
	}

	public final LeaveAllianceAction initialize()
	{
		self();
		return this;
	}

	@Override
	public void layout(Widget w, ArgsHolder args)
	{
		final boolean vote=StringUtil.parseBool(args.args[0]);

		final AllianceScreen am=(AllianceScreen)GameScreen.getInstance().hud.getPageById(15);
		if(vote)
		{
			// Only a player with a known alliance sends the leave task. In both cases page 15 then
			// requests the player's alliance again.
			if(am.myAlliance!=null)
			{
				final LeaveAllianceMessage leaveMessage=LeaveAllianceMessage.create();
				leaveMessage.allianceId=ClientState.getInstance().allianceId;
				leaveMessage.leavingUserId=ClientState.getInstance().flags;
				GameScreen.taskQueue.submit(
					GameScreen.taskQueue.createTask(leaveMessage).wrapWithListener(this,"LeaveClan"));
				// Local alliance state is cleared as soon as the task is queued, not when the
				// reply arrives. Banners therefore reload at once, and the donate binding below
				// always sees allianceId -1 and is set to not in an alliance.
				ClientState.getInstance().allianceId=-1;
				ClientState.getInstance().alliance=null;
				BannerLoader.loadBannerImages();
				//Update the donate button to reflect whether we have an alliance to donate to
				DonateBinding donateBinding=DonateBindingCacheLoader.getDonateBindingCached("EmbassyButtons");
				if(ClientState.getInstance().allianceId!=-1)
					donateBinding.setInAlliance(true);
				else
					donateBinding.setInAlliance(false);
			}
			am.requestMyAlliance();
		}
		else
		{
			// The leader, matched by comparing leader with the ClientState flags, gets a different
			// confirmation text from other members. The remaining page arguments are the same.
			if(am.myAlliance!=null&&am.myAlliance.leader==ClientState.getInstance().flags)
			{
				GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(1643562147),
					StringTableAccess.lookupString(-791493833),
					StringTableAccess.lookupString(-1827542998),
					"LeaveAlliance(true)",
					StringTableAccess.lookupString(1118847158),
					null,
					true,
					0,
					false,
					null);
			}
			else
			{
				GameScreen.getInstance().hud.addPageToStack(StringTableAccess.lookupString(1643562147),
					StringTableAccess.lookupString(1890697076),
					StringTableAccess.lookupString(-1827542998),
					"LeaveAlliance(true)",
					StringTableAccess.lookupString(1118847158),
					null,
					true,
					0,
					false,
					null);
			}
		}
	}

	@Override
	public void handle(CallbackTask e)
	{
		if(e.isDeferredAndFinished())
		{
			final LocalChatRoom roomProvider=SocialPanel.instance.troopPanel;
			if((roomProvider!=null)&&(roomProvider.chatRoom!=null))
			{
				// A blank name falls back to "User" plus the record id, as the member list shows it.
				String  str=StringUtil.isBlank(ClientState.getInstance().userName)?StringUtil.concat("User",StringUtil.intToString(ClientState.getInstance().recordId)):ClientState.getInstance().userName;
				// The post is skipped when there is no troop panel room, and its timestamp is
				// TimeOffset's time narrowed to int.
				roomProvider.chatRoom.postMessage(roomProvider.chatRoom.getId(),str,2,-784145505,-1,-1,(int)TimeOffset.instance.getTime());
			}
		}
	}

	public static String actionName;
}
