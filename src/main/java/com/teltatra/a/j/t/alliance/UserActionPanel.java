/*
 * A modal popup of action buttons aimed at one user. Which buttons appear depends on the static
 * fields, which are read when the buttons are rebuilt. The attach signal triggers refreshEvent,
 * which rebuilds the buttons; the show signal triggers clearEvent, which drops `pendingAction`.
 * setPosition() and rebuildChildren() both re-run layoutPanel() so the bubble follows its anchor
 * and flips up when it would not fit below.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.app.util.PanelStyleCache;
import com.teltatra.app.util.StyleSetCacheLoader;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.StringTableAccess;
import com.teltatra.commands.LoadEnemyBase;
import com.teltatra.commands.ReportChatMessageCommand;
import com.teltatra.a.j.t.d.alliance.DemoteAllianceMember;
import com.teltatra.a.j.t.d.alliance.InviteAllianceMember;
import com.teltatra.a.j.t.d.alliance.KickAllianceMember;
import com.teltatra.a.j.t.d.alliance.PromoteAllianceMember;
import com.teltatra.engine.ConfigValues;
import com.teltatra.events.Message;
import com.teltatra.hugo.HugoAlliance;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.hugo.page.EventTriggerCommand;
import com.teltatra.hugo.page.Page;
import com.teltatra.layout.StyleSet;
import com.teltatra.model.ProductOrder;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.ui.binding.PanelStyleText;
import com.teltatra.ui.binding.ViewFactory;
import com.teltatra.engine.ui.widget.Widget;

public class UserActionPanel extends Page {
   /**
    * Selects the button set. Mode 1 adds the alliance member actions and suppresses invite. Modes
    * 2 and 3 drop the challenge button, and mode 3 adds report. Reset to 0 by resetMode().
    */
   public static int mode = 0;
   /**
    * The invite button appears only when this is -1 or equals the player's own faction.
    */
   public static int targetId = 0;
   /**
    * Passed into the promote, demote, kick and report command strings.
    */
   public static String actionKey = null;
   public static int targetRank = 0;
   public EventTriggerCommand refreshEvent;
   public EventTriggerCommand clearEvent;
   public PanelStyleText dataSource;
   public Widget pendingAction;
   public float panelX;
   public float panelY;

   public static void resetMode() {
      mode = 0;
   }

   public static UserActionPanel create(String printName) {
      return (new UserActionPanel()).setup(printName);
   }

   /**
    * The layout is reset before new sizes are applied, so values from the previous anchor do not
    * carry over.
    */
   public final void setPosition(float x, float y) {
      this.panelX = x;
      this.panelY = y;
      this.getPageContent().resetLayout();
      this.layoutPanel();
   }

   public final void initListeners() {
      this.refreshEvent = EventTriggerCommand.of(this);
      this.clearEvent = EventTriggerCommand.of(this);
      this.signals.signal(this.attachSignal).attach(this, this.refreshEvent);
      this.signals.signal(this.showSignal).attach(this, this.clearEvent);
      this.dataSource = PanelStyleCache.getCached("UserActionPanelDataSource");
   }

   /**
    * Offsets scale with ConfigValues.uiScale. Below the anchor, height is panelY - 65·f.
    * Flipped, it also moves up by contentHeight - 130·f. For example, with f = 1, panelY = 500 and
    * content 200: 435, flipped to 365.
    */
   public final void layoutPanel() {
      // The horizontal offset is −20 scaled by uiScale. Example: at scale 2, x = 300 gives 260.
      float width = this.panelX + -20.0F * ConfigValues.uiScale;
      float height = this.panelY + -65.0F * ConfigValues.uiScale;
      float contentHeight = 0.0F;
      if (this.getPageContent().root != null) {
         contentHeight = this.getPageContent().root.contentHeight;
      }

      // Flip the speech bubble upwards when it would not fit below
      if (height + contentHeight > DeviceInfo.sdkVersion) {
         height -= contentHeight + -130.0F * ConfigValues.uiScale;
         // The style name follows the flip so the bubble graphic matches the direction it opens
         // in.
         this.dataSource.setPanelStyle("AdvisorSpeechStyleFlippedV");
      } else {
         this.dataSource.setPanelStyle("AdvisorSpeechStyle");
      }

      this.getPageContent().setLayoutWidth(width);
      this.getPageContent().setLayoutHeight(height);
   }

   /**
    * Always starts with a cancel button. `this.layer` identifies the target in every command and
    * is compared with the player's own id to suppress self-targeted alliance actions.
    */
   public final void rebuildButtons() {
      int myId = ClientState.getInstance().flags;
      StyleSet buttons = StyleSetCacheLoader.getStyleSetCached("UserActionButtons", true);
      buttons.suspend();
      String cancel = StringTableAccess.lookupString(-458792411);
      String cancelAction = LoadEnemyBase.describeCall(this.layer, 3);
      buttons.addRule(ViewFactory.create(ProductOrder.of(cancel, cancelAction, 0, 0, false, false, false, "")));
      if (mode != 2 && mode != 3) {
         // The challenge button is enabled only when autoPlay is off and the time since the last
         // challenge is at most 900. For example, a gap of 300 enables it and a gap of 1000
         // disables it.
         boolean enabled = !PlayerOptions.getInstance().autoPlay && !(TimeOffset.instance.getTime() - ClientState.getInstance().lastChallengeTime > 900.0);
         String name = StringTableAccess.lookupString(-212864347);
         String action = LoadEnemyBase.describeCall(this.layer, 2);
         buttons.addRule(ViewFactory.create(ProductOrder.of(name, action, 0, 0, false, false, enabled, "")));
      }

      String promoteKey;
      HugoAlliance myAlliance;
      // Member actions use the social menu's alliance, while the invite check below uses
      // ClientState's alliance.
      if (mode == 1 && this.layer != myId) {
         myAlliance = GameScreen.getInstance().hud.battlePages.socialMenu.myAlliance;
         if (myAlliance != null) {
            // A leader gets promote and kick for any other member, plus demote when the target is
            // a moderator.
            if (myAlliance.isLeader(myId)) {
               promoteKey = StringTableAccess.lookupString(289492594);
               String promoteAction = PromoteAllianceMember.buildKey(this.layer, actionKey, false);
               buttons.addRule(ViewFactory.create(ProductOrder.of(promoteKey, promoteAction, 0, 0, false, false, false, "")));
               if (myAlliance.hasMod(this.layer)) {
                  promoteKey = StringTableAccess.lookupString(1872994826);
                  promoteAction = DemoteAllianceMember.buildKey(this.layer, actionKey);
                  buttons.addRule(ViewFactory.create(ProductOrder.of(promoteKey, promoteAction, 0, 0, false, false, false, "")));
               }

               promoteKey = StringTableAccess.lookupString(336037798);
               promoteAction = KickAllianceMember.buildKey(this.layer, actionKey, false);
               buttons.addRule(ViewFactory.create(ProductOrder.of(promoteKey, promoteAction, 0, 0, false, false, false, "")));
            } else if (myAlliance.hasMod(myId) && this.layer != myAlliance.leader && !myAlliance.hasMod(this.layer)) {
               promoteKey = StringTableAccess.lookupString(336037798);
               String promoteAction = KickAllianceMember.buildKey(this.layer, actionKey, false);
               buttons.addRule(ViewFactory.create(ProductOrder.of(promoteKey, promoteAction, 0, 0, false, false, false, "")));
            }
         }
      }

      // Invite is offered only outside mode 1, and only to a player who is the leader or a
      // moderator of their alliance.
      if (mode != 1 && ClientState.getInstance().alliance != null
            && (ClientState.getInstance().alliance.isLeader(myId) || ClientState.getInstance().alliance.hasMod(myId))
            && (targetId == -1 || targetId == ClientState.getInstance().faction)) {
         promoteKey = StringTableAccess.lookupString(662187241);
         String promoteAction = InviteAllianceMember.buildKey(this.layer);
         buttons.addRule(ViewFactory.create(ProductOrder.of(promoteKey, promoteAction, 0, 0, false, false, false, "")));
      }

      if (mode == 3) {
         promoteKey = StringTableAccess.lookupString(-796265920);
         String promoteAction = ReportChatMessageCommand.formatCommand(this.layer, targetRank, actionKey, false);
         buttons.addRule(ViewFactory.create(ProductOrder.of(promoteKey, promoteAction, 0, 0, false, false, false, "")));
      }

      buttons.resume(0);
   }

   @Override
   public void rebuildChildren() {
      this.layoutPanel();
      super.rebuildChildren();
   }

   @Override
   public boolean accept(Message in) {
      if (in.source == this.refreshEvent) {
         this.rebuildButtons();
      }

      if (in.source == this.clearEvent) {
         this.pendingAction = null;
      }

      return super.accept(in);
   }

   /**
    * Listeners are created during setup, so the events exist before either signal can fire.
    */
   public final UserActionPanel setup(String printName) {
      super.init(1419045626, printName, null, null);
      this.initListeners();
      this.modal = true;
      return this;
   }
}
