/*
 * Runs the sign-in step of a loading screen. On entry it drops any current session, asks a SOAP
 * service for an endpoint, then builds a task queue for that endpoint and calls the configured
 * service method. Replies arrive in handle, which tells the endpoint reply (label "balance") apart
 * from the service-method reply. A callback not finished as deferred shows a quit dialog instead.
 * Before audio loading, a player with no faction is given a random one.
 */
package com.teltatra.loading;

import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.commands.QuitToFrontendCommand;
import com.teltatra.core.tasks.CallbackTask;
import com.teltatra.core.tasks.ContextStatusResponseF;
import com.teltatra.core.tasks.MessageHandler;
import com.teltatra.core.tasks.Task;
import com.teltatra.events2.EventFactory;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.UserInfoCommit;
import com.teltatra.purchase.model.IdTable;
import com.teltatra.purchase.model.PurchaseHandler;
import com.teltatra.purchase.model.ReceiptManager;
import com.teltatra.rfnative.rflib.text.Chars;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap.LoginResponse;
import com.teltatra.soap.SoapRequest;
import com.teltatra.soap2.SoapStringCall;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;

public class BalanceLoadingScreen extends FactionLoadState implements MessageHandler {
   public String serviceMethod;

   /**
    * Factory that sets the service name through withService; serviceMethod must be set before
    * requestBalance runs, since it names the call.
    */
   public static BalanceLoadingScreen create(String service, int state) {
      return new BalanceLoadingScreen().withService(service, state);
   }

   @Override
   public void resetElapsed() {
      // Signing out first forces a new session on every entry, even if one was still signed in.
      if (GameScreen.taskQueue != null && GameScreen.taskQueue.isSignedIn()) {
         GameScreen.taskQueue.signOut();
      }

      super.onEnterBase();
      // After the sign-out this normally holds; the endpoint lookup is skipped only if the queue
      // still reports signed in.
      if (GameScreen.taskQueue == null || !GameScreen.taskQueue.isSignedIn()) {
         if (!StringUtils.isBlank("http://balance.service.example/")) {
            // The "balance" label lets handle route this reply to the branch that builds the task
            // queue.
            SoapRequest.create("balance.asmx", "http://tempuri.org/", "http://balance.service.example/").withCode(47).wrapWithListener(this, "balance").start();
         } else {
            GameScreen.taskQueue = LiveTaskQueue.create();
            this.requestBalance();
         }
      }
   }

   @Override
   public void startAudioLoad() {
      // A faction of -1 means none is set; the drawn value is copied to the HUD view mode and a
      // user-info commit is issued for the faction key.
      if (ClientState.getInstance().faction == -1) {
         ClientState.getInstance().faction = LaggedFibonacciRandom.nextIntInRange(0, 2);
         HudScreen.getInstance().getState().viewMode = ClientState.getInstance().faction;
         UserInfoCommit.forKey("Hugo_Faction");
      }

      super.startAudioLoad();
   }

   @Override
   public void addRubyStorageItem() {
      super.addRubyStorageItem();
   }

   public final void requestBalance() {
      // Links the service call, reported to handle with a null label, with a task made from event
      // 7, then starts both.
      Task.link(GameScreen.taskQueue.createCall(1, this.serviceMethod).wrapWithListener(this, null), GameScreen.taskQueue.createTask(EventFactory.createEvent(7))).start();
   }

   @Override
   public void handle(CallbackTask callback) {
      // Any callback not finished as deferred counts as failure, and a dialog carrying the
      // quit-to-frontend command is stacked.
      if (!callback.isDeferredAndFinished()) {
         GameScreen.getInstance().hud.addPageToStack(
            StringTableAccess.lookupString(267571163), StringTableAccess.lookupString(-618299473),
            StringTableAccess.lookupString(-1992697089), QuitToFrontendCommand.getCommandName(), null, null, true,
            0, false, null
         );
      } else if (!StringUtils.isSame(callback.label, null) && StringUtils.isEqual(callback.label, "balance")) {
         String text = ((SoapStringCall) callback.target).name;
         // Adds a trailing slash only when missing, e.g. "host/api" becomes "host/api/" while
         // "host/api/" is kept as is.
         if (text.charAt(text.length() - 1) != '/') {
            text = StringUtils.concat(text, Chars.valueOf('/'));
         }

         GameScreen.taskQueue = LiveTaskQueue.createNamed(text);
         this.requestBalance();
      } else {
         // Any other finished callback is taken as the service-method reply carrying the login
         // response.
         ContextStatusResponseF task = (ContextStatusResponseF)callback.target;
         LoginResponse login = task.list;
         TimeOffset.instance = TimeOffset.of(login.serverTime);
         GameScreen.getInstance().pendingText = login.user.userName;
         ClientState.sendInfo(this);
         // The receipt manager is created only on the first login; later logins reuse it.
         if (ReceiptManager.getInstance() == null) {
            ReceiptManager.init(PurchaseHandler.create(), IdTable.ids).start();
         }
      }
   }

   public final BalanceLoadingScreen withService(String service, int state) {
      super.initWith(state);
      this.serviceMethod = service;
      return this;
   }
}
