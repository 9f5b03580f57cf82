/*
 * Handles the JoinAlliance command and the server replies it triggers. layout() records allianceId
 * and then either checks eligibility and sends a join task or opens a request dialog. The task's
 * result comes back through handle(), which on success starts an alliance record request whose
 * reply reaches accept(). The instance field allianceId links these steps, so a second layout() on
 * the same instance before the reply arrives changes the id that handle() stores.
 */
package com.teltatra.commands;

import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.DataTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.BoolCellVisitor;
import com.teltatra.core.tasks.BoolCellMessage;
import com.teltatra.hugo.HugoAlliance;
import com.teltatra.hugo.JoinAlliance;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.DonateBinding;
import com.teltatra.ui.binding.RequestDialogProvider;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.a.j.t.d.alliance.RequestJoinAlliance;
import com.teltatra.a.j.t.alliance.AllianceScreen;
import com.teltatra.a.j.t.alliance.LocalChatRoom;
import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.app.util.DonateBindingCacheLoader;
import com.teltatra.app.util.RequestDialogProviderCacheLoader;
import com.teltatra.unit.BannerLoader;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 *
 * Command: JoinAlliance(allianceId,allianceFaction)
 * or
 *          JoinAlliance(allianceId,allianceFaction,extra)
 * The two-argument form joins directly, any further argument shows the join request dialog instead.
 */
public class JoinAllianceAction
extends ViewDefinition
implements MessageHandler,BoolCellVisitor
{
	public static void setActionName()
	{
		JoinAllianceAction.actionName="JoinAlliance";
	}

	public static JoinAllianceAction create(){return new JoinAllianceAction().initialize();}

	/**
	 * Returns true only when the player has no alliance (allianceId is -1) and the faction matches
	 * the player's own. Each failing check shows its own alert instead, and the
	 * already-in-alliance check wins when both fail.
	 */
	public static boolean canJoin(int faction)
	{
		boolean rc=false;
		if(ClientState.getInstance().allianceId!=-1)
		{
			GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(-1435632339),StringTableAccess.lookupString(-230470077));
		}
		else if(faction!=ClientState.getInstance().faction)
		{
			GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(-1605500522),StringTableAccess.lookupString(556171387));
		}
		else
		{
			rc=true;
		}
		return rc;
	}

	/**
	 * Reads allianceId, so layout() must set it first. The task is tagged "JoinClan" with this as
	 * listener, which routes its result to handle(). Page 15 shows a loading state and the root
	 * page closes right away, without waiting for the reply.
	 */
	public final void sendJoinRequest()
	{
		final JoinAlliance JoinAllianceMessage=JoinAlliance.create();
		JoinAllianceMessage.AllianceId=allianceId;
		GameScreen.taskQueue.submit(
			GameScreen.taskQueue.createTask(JoinAllianceMessage).wrapWithListener(this,"JoinClan"));
		//	Show the loading state and close the root page
		final PageStackManager stack=
			GameScreen.getInstance().hud;
		((AllianceScreen)(stack.getPageById(15))).showLoadingAlliance();
		stack.dismissRootPage();
	}

	@Override
	public String getKey(){return actionName;}

	public final JoinAllianceAction initialize()
	{
		self();
		return this;
	}

	@Override
	public void layout(Widget w, ArgsHolder args)
	{
		this.allianceId=StringUtil.parseInt(args.args[0]);
		final int allianceFaction=StringUtil.parseInt(args.args[1]);
		// Exactly two arguments join directly after canJoin(). Any other count takes the dialog
		// path, which reads args[2] and so needs at least three arguments.
		if(args.args.length==2)
		{
			if(canJoin(allianceFaction))
			{
				this.sendJoinRequest();
			}
		}
		else
		{
			final String allianceTitle=args.args[2];
			final RequestDialogProvider dialog=RequestDialogProviderCacheLoader.getRequestDialogProviderCached("RequestDialog");
			dialog.setRequestTitle(StringTableAccess.lookupString(547700072));
			dialog.setDefaultText(StringTableAccess.lookupString(-1164503517));
			dialog.setButtonText(StringTableAccess.lookupString(547700072));
			// The dialog's button fires a RequestJoinAlliance event keyed by allianceId, and page
			// 51's root states are set before the page is shown.
			dialog.setButtonEvent(RequestJoinAlliance.buildKey(allianceId));
			GameScreen.getInstance().hud.getPageById(51).pageContent.root.setStates(true,true,true);
			GameScreen.getInstance().hud.showPage(51,-1);
		}
	}

	@Override
	public void accept(BoolCellMessage stringMessage)
	{
		// On the alliance reply, the string at cursor index 0 is stored on both page 15 and
		// ClientState before banners reload.
		if(stringMessage.isDeferredAndFinished())
		{
			final AllianceScreen allianceScreen=(AllianceScreen)GameScreen.getInstance().hud.getPageById(15);
			allianceScreen.myAlliance=stringMessage.cursor.get(0);
			allianceScreen.showMyAlliance();
			ClientState.getInstance().alliance=stringMessage.cursor.get(0);
			BannerLoader.loadBannerImages();
		}
	}

	@Override
	public void handle(CallbackTask e)
	{
		if(e.isDeferredAndFinished())
		{
			DataTask dataTask=(DataTask)e.target;
			int val=dataTask.values[0];

			// values[0] is the join result. 0, -1 and -2 each show a different alert, -3 also
			// closes the root page first, and any other value counts as success.
			if(val==0)
				GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(267571163),StringTableAccess.lookupString(-1669592173));
			else if(val==-1)
				GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(267571163),StringTableAccess.lookupString(981489743));
			else if(val==-2)
				GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(267571163),StringTableAccess.lookupString(31007510));
			else if(val==-3)
			{
				GameScreen.getInstance().hud.dismissRootPage();
				GameScreen.getInstance().hud.createAlert(StringTableAccess.lookupString(267571163),StringTableAccess.lookupString(1252996730));
			}
			else
			{
				// The id is stored before the donate check below, so that check sees the new
				// alliance and marks the binding as in an alliance unless allianceId itself is -1.
				ClientState.getInstance().allianceId=this.allianceId;

				// Requests the alliance record with this as the bool-cell visitor, so the reply
				// arrives in accept(), which stores it and reloads banners.
				GameScreen.taskQueue.submit(
					HugoAlliance
						.builder(1,0,0)
						.withRecordId(3,allianceId)
						.execute(GameScreen.taskQueue)
						.bindBool((BoolCellVisitor)this,(String)null));

				DonateBinding donateBinding=DonateBindingCacheLoader.getDonateBindingCached("EmbassyButtons");
				if(ClientState.getInstance().allianceId!=-1)
					donateBinding.setInAlliance(true);
				else
					donateBinding.setInAlliance(false);

				AllianceScreen connectionToServer=(AllianceScreen)GameScreen.getInstance().hud.getPageById(15);
				connectionToServer.requestMyAlliance();

				SocialPanel socialPanel = SocialPanel.instance;
				socialPanel.showTroopPanel(ClientState.getInstance().allianceId, true);
				LocalChatRoom roomProvider=socialPanel.troopPanel;
			}
		}
	}

	public int allianceId;
	public static String actionName;
}
