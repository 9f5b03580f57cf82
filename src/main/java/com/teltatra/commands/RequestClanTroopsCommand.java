/*
 * Drives a request for troops from the player's alliance. On every call, layout resets the shared
 * RequestDialog provider's title, default text, button label and button event to mode 1. With a
 * single mode argument it then acts on that mode; otherwise it checks the 1200-unit wait since the
 * last request and either offers a pay-to-skip dialog or clears page 51. sendRequestMessage stamps
 * the request time in ClientState, mirrors the request on SocialPanel and submits a
 * DonationRequest. handle tells a donation reply from a skip reply by the task label.
 */
package com.teltatra.commands;

import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.hugo.DonationRequest;
import com.teltatra.hugo.SkipInviteWaitMessage;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.app.util.BindingCache;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.spriter.GameScreen;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.ui.binding.RequestDialogProvider;
import com.teltatra.ui.widget.TextWidget;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.core.tasks.DataTask;

public class RequestClanTroopsCommand extends ViewDefinition implements MessageHandler{

    /**
     * Filled by setCommandName; formatCommand, the tryPay labels and getKey all read it, so it
     * must be set before any of them runs.
     */
    public static String commandName;
    
    public static String getCommandName() {
        return commandName;
    }
    
    public static void setCommandName() {
        commandName = "RequestClanTroops";
    }

    public static RequestClanTroopsCommand create() {
		return new RequestClanTroopsCommand().initialize();
	}

	/**
	 * For example, mode 3 gives RequestClanTroops(3), the event a dialog button fires to re-enter
	 * layout.
	 */
	public static String formatCommand(int mode) {
		return StringUtils.concat(StringUtils.concat(StringUtils.concat(commandName, "("), NumberFormat.formatInt(mode)), ")");
	}

	public final RequestClanTroopsCommand initialize() {
		self();
                
		return this;
	}

        /*
         * Sends the troop request
         */
    public final void sendRequestMessage() {
        // Assumes page 51 holds a child named RequestMessage that casts to TextWidget.
        TextWidget messageWidget = NativeCast.cast(TextWidget.class, GameScreen.getInstance().hud.getPage(51).getPageContent().findChild("RequestMessage"));
        
        DonationRequest donationTask = DonationRequest.create();

        donationTask.requestMsg = messageWidget.getDisplayText();
        // The same time is stored in ClientState and in the request; layout measures the remaining
        // wait from the ClientState copy.
        ClientState.getInstance().troopsRequestedTime = donationTask.troopsRequestedTime = (int)TimeOffset.instance.getTime();
        donationTask.allianceId = ClientState.getInstance().allianceId;
        // The alliance's chat shows the request too: SocialPanel posts it to the alliance's room.
        SocialPanel.instance.requestText = donationTask.requestMsg;
        SocialPanel.instance.requestUnit = donationTask.allianceId;
        SocialPanel.instance.troopRequestPending = true;

		// The task gets a null label, which handle treats as a donation reply.
		GameScreen.taskQueue.submit(GameScreen.taskQueue.taskFor(donationTask).wrapWithListener(this, null));
    }

	@Override
	public void layout(Widget w, ArgsHolder argsHolder) {
        /*  
         * With one argument:
         * 1 sends the request
         * 2 clears page 51 and rebinds the dialog button to mode 3
         * 3 pays to skip the wait, then sends the request
         */
            
        RequestDialogProvider dlg = BindingCache.getCached("RequestDialog");
        dlg.setRequestTitle(StringTableAccess.lookupString(-723276042));
        dlg.setDefaultText(StringTableAccess.lookupString(2084498471));
        dlg.setButtonText(StringTableAccess.lookupString(-500257183));
        // The button event is reset to mode 1 on every call, and mode 2 below then rebinds it to
        // mode 3.
        dlg.setButtonEvent(formatCommand(1));
            
        // Any other argument count, including none, takes the wait-check path in the else branch.
        if(argsHolder.args.length == 1) {
            int mode = StringUtil.parseInt(argsHolder.args[0]);
            switch(mode) {
                case 1:
                    sendRequestMessage();
                    break;
                case 2:
                    GameScreen.getInstance().hud.clearSlot(51, -1);
                    
                    dlg.setButtonEvent(formatCommand(3));
                    break;
                case 3:
                    // For example, requested at 5000 and now 5900 gives 5000 + 1200 - 5900 = 300
                    // still to wait.
                    double timeRemaining = ClientState.getInstance().troopsRequestedTime + 1200 - TimeOffset.instance.getTime();
                    // toCellIndex turns the remaining wait into the amount charged under type 21;
                    // a failed payment breaks out without sending anything.
                    if(!GameScreen.getInstance().hud.tryPay(21, GameScreen.getInstance().toCellIndex(timeRemaining), false, getCommandName(), true)) {
                        break;
                    }
                    
                        // Send the clan troop request
                    sendRequestMessage();
                
                    SkipInviteWaitMessage message = SkipInviteWaitMessage.obtain();
			
                    // The SkipInviteWait label routes this reply to handle's skip branch.
                    GameScreen.taskQueue.taskFor(message).wrapWithListener(this, "SkipInviteWait").start();

                    break;
            }
        } else {
            double timeRemaining = ClientState.getInstance().troopsRequestedTime + 1200 - TimeOffset.instance.getTime();
                
            GameScreen.getInstance().hud.getPage(51).pageContent.root.setStates(true, true, true);

            // While time remains, the dialog's confirm event is mode 2; once it has run out,
            // clearSlot is called on page 51 at once.
            if (timeRemaining > 0) {
                String info = StringTableAccess.lookupString(-357231506);
                info = StringUtils.replace(info, "%%1", GameScreen.getInstance().hud.formatTime(
                        null, GameScreen.getInstance().toCellIndex(timeRemaining),
                        21, -1));

                GameScreen.getInstance().hud.showDialog(StringTableAccess.lookupString(1898510482),
                        StringTableAccess.lookupString(-1688239052), info,
                        formatCommand(2), StringTableAccess.lookupString(1118847158), null, true,
                        0, false, null);
            } else {
                    GameScreen.getInstance().hud.clearSlot(51, -1);
            }
            
        }
    }
        
    @Override
    public void handle(CallbackTask t) {
        if(t.isDeferredAndFinished()) {
            // Both branches below act on the reply's first value.
            int value = ((DataTask) t.target).values[0];

            // A null label, or one that does not start with SkipInviteWait, marks a
            // DonationRequest reply.
            if(StringUtils.equals(t.label, null) || !StringUtils.startsWith(t.label, "SkipInviteWait")) {
                // Zero fills embassy storage up to its maximum and -1 drops the alliance id and
                // object; each shows a message, and other values do nothing.
                if(value == 0) {
                    GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(-2094570251),
                            StringTableAccess.lookupString(527112254));
                    ClientState.getInstance().embassyStorageCurrent = ClientState.getInstance().embassyStorageMax;
                } else if(value == -1) {
                    GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(267571163),
                    StringTableAccess.lookupString(1252996730));
                    ClientState.getInstance().allianceId = -1;
                    ClientState.getInstance().alliance = null;
                }
            } else {
                // skipping invite wait message recv
                if(value == -1) {
                    GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(267571163),
                    StringTableAccess.lookupString(1252996730));
                    ClientState.getInstance().allianceId = -1;
                    ClientState.getInstance().alliance = null;
                } else {
                    // apply costs
                    GameScreen.getInstance().hud.tryPay(21, value, true, getCommandName(),true);
                }
            }
        } else {
            // Any task that did not finish deferred shows one fixed message.
            GameScreen.getInstance().hud.showMessage(StringTableAccess.lookupString(-100386963),
                    StringTableAccess.lookupString(-618299473));
        }
    }

	@Override
	public String getKey() {
		return commandName;
	}

        
}
