/*
 * Sends co-op troop requests and alliance co-op invites. layout reads a mode and an index and
 * computes scaleFactor from the defense rating and layout values. By mode, it then sends one troop
 * request, fetches the friend list, sends a co-op invite, or does the last two together.
 * Afterwards it updates labels on page 7 and shows a dialog. handle turns the friend-list reply
 * into one troop request per matching friend, or refreshes the page after an invite reply. The
 * co-op start time in ClientState is stamped once and reused by later requests.
 */
package com.teltatra.commands;

import com.teltatra.hugo.AllianceInvite;
import com.teltatra.hugo.CoopInvite;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.UserInfoCommit;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.a.j.t.alliance.CoopPage;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.spriter.GameScreen;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.FriendIdentifier;
import com.teltatra.soap2.SoapMessageArrayCall;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.engine.ui.widget.Widget;

public class RequestTroopsCommand extends ViewDefinition implements MessageHandler{

    public static String commandName;
    /**
     * Set on each layout call and sent, truncated to int, as maximumEq, so the send methods rely
     * on layout having set it first.
     */
    public float scaleFactor;
    
    public static void setCommandName() {
        commandName = "RequestTroops";
    }

    public static RequestTroopsCommand create() {
		return new RequestTroopsCommand().initialize();
	}

	/**
	 * For example, mode 0 and time 12 give RequestTroops(0,12).
	 */
	public static String formatCommand(int mode, int time) {
		return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(commandName, "("), NumberFormat.formatInt(mode)), ","), NumberFormat.formatInt(time)), ")");
	}  
        
    /*
     * Sends the coop invitation
     */
    public final void sendCoopInvite() {
    	CoopInvite coopInvite = CoopInvite.create();
        
	coopInvite.maximumEq = (int)scaleFactor;
        coopInvite.messageType = 2;
        GameScreen.taskQueue.submit(GameScreen.taskQueue.taskFor(coopInvite).wrapWithListener(this, "sendCoopInvite"));

        // -1 marks the start time as unset, so only the first invite stamps it.
        if (ClientState.getInstance().coopStartTime == -1) {
            ClientState.getInstance().coopStartTime = (int) TimeOffset.instance.getTime();
        }
        ClientState.getInstance().addFlags(2, false);
    }

	public final RequestTroopsCommand initialize() {
		self();
                
                
		return this;
	}
        
	@Override
	public void layout(Widget w, ArgsHolder argsHolder) {
        // Two arguments are needed; index is used only by mode 0, as the recipient id.
        int mode = StringUtil.parseInt(argsHolder.args[0]);
        int index = StringUtil.parseInt(argsHolder.args[1]);
        
        // For example, rating 30 over intellect 60 gives 0.5, then (0.5 + 0.5 × 0.2 ratio) × 10
        // charges × 0.75 = 4.5, later sent as 4.
        float retValue = (float) ClientState.getInstance().defenseRating / GameScreen.getInstance().layout.intellect;
		retValue = (retValue + ((1.0F - retValue) * GameScreen.getInstance().layout.ratio))
                * GameScreen.getInstance().layout.charges * 0.75f;
        scaleFactor = retValue;
        
        CoopPage page =(CoopPage) GameScreen.getInstance().hud.getPage(7);
        
		Widget slot;
        switch(mode) {
            case 0:
                sendTroopRequest(index);
                // The widget that fired the command is hidden after a single request.
                w.setHidden(true);
                break;
            case 1:
                // The reply is labelled GetFriends, so handle takes it down its friend-list
                // branch.
                GameScreen.taskQueue.submit(GameScreen.taskQueue.rootTask().wrapWithListener(this, "GetFriends"));

                ClientState.getInstance().addFlags(1, true);
                break;  
            case 2:
                
                    // Without an alliance, an error dialog is shown and the return skips the page
                    // updates and confirmation dialog below.
                    if(ClientState.getInstance().allianceId != -1) {
			sendCoopInvite();
                    } else {
                        GameScreen.getInstance().hud.showDialog(StringTableAccess.lookupString(1272040473),
                                StringTableAccess.lookupString(-710149125), StringTableAccess.lookupString(-1827542998),
                                null, null, null, true, 0, false, null);
                        return;
                    }
                
                break;
            case 3:
                // Here the task is started rather than submitted, and a missing alliance only
                // skips the invite.
                GameScreen.taskQueue.rootTask().wrapWithListener(this, "GetFriends").start();

                if(ClientState.getInstance().allianceId != -1) {
                    sendCoopInvite();
                }
                ClientState.getInstance().addFlags(1, true);
                
                break;
            // Unknown modes still reach the page updates and dialog below.
            default:
        }

		slot = page.getPageContent().findChild("CoopStartedLabel");
		slot.setHidden(true);
		
		slot = page.getPageContent().findChild("CoopStartedInfo");
		slot.setHidden(false);

		slot = page.getPageContent().findChild("WaitingForDonations");
		slot.setHidden(false);

		GameScreen.getInstance().hud.showDialog(StringTableAccess.lookupString(-809756474),
                StringTableAccess.lookupString(-2060872564),
                StringTableAccess.lookupString(-1827542998),
                null, null,
                null, true, 0, false, null);
        
    }
        
    @Override
    public void handle(CallbackTask t) {
    	if(t.isDeferredAndFinished()) {
            CoopPage page =(CoopPage) GameScreen.getInstance().hud.getPage(7);
            // Labels starting with sendCoopInvite only refresh the page cache; any other label,
            // including null, is read as a friend-list reply.
            if(!StringUtils.equals(t.label, null)
                    && StringUtils.startsWith(t.label, "sendCoopInvite")) {
                page.requestCache(true);
            } else {
                FriendIdentifier[] identifiers = ((SoapMessageArrayCall) t.target).friends;
                for(int i = 0; i < identifiers.length; ++i) {
                    // A friend is asked only if its id differs from ClientState.flags, it is in
                    // friendCache, and its cached slot equals the current battle view mode.
                    if(identifiers[i].friendId != ClientState.getInstance().flags &&
                        GameScreen.getInstance().friendCache.contains(identifiers[i].identifier) &&
                        GameScreen.getInstance().friendCache.get(identifiers[i].identifier).slot 
                        == HudScreen.getInstance().getState().viewMode) {
                        sendTroopRequest(identifiers[i].friendId);
                    }
                }
                page.requestCache(true);
            }
    	}
    }
    
    public final void sendTroopRequest(int index) {
        // No invite is sent when the id equals ClientState.flags.
        if (index != ClientState.getInstance().flags) {
            AllianceInvite invite = AllianceInvite.create();

            invite.recipientId = index;
            invite.inviteType = 0;
            invite.maximumEq = (int)scaleFactor;
            invite.allianceName = ClientState.getInstance().userName;
            invite.inviterRelics = ClientState.getInstance().relics;
            invite.inviterRank = ClientState.getInstance().level;
            
            // The first request stamps the start time and commits it under Hugo_CoopStartTime;
            // later requests reuse the stored value, so they carry the same start time.
            if (ClientState.getInstance().coopStartTime == -1) {
                invite.inviteStartTime = (int)TimeOffset.instance.getTime();
                ClientState.getInstance().coopStartTime = invite.inviteStartTime;
                UserInfoCommit.forKey("Hugo_CoopStartTime");
            } else {
                invite.inviteStartTime = ClientState.getInstance().coopStartTime;
            }
            // Started with no listener, so no reply reaches handle.
            GameScreen.taskQueue.taskFor(invite).start();
	}
    }
    
    @Override
	public String getKey() {
		return commandName;
	}

        
}
