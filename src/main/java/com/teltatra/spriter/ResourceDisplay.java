/*
 * Shows server-side resource values next to the client's own while the showResources option is on.
 * updateDisplay, called from outside, sets the static visible flag from PlayerOptions and enqueues
 * five comparison lines to CommandCenter for panelId. At most once every 3.0 of TimeOffset time,
 * it also starts a ClientState request that names this object as listener. accept stores the first
 * row of a finished binding in serverResources, which the next updateDisplay compares against
 * ClientState.getInstance() and the HUD menu's resource entries.
 */
package com.teltatra.spriter;

import com.teltatra.app.util.CommandCenter;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.collections.ResourceAmountList;
import com.teltatra.core.tasks.RecordCellVisitor;
import com.teltatra.core.tasks.NumberBinding;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.ResourceAmount;

public class ResourceDisplay implements RecordCellVisitor {
   /**
    * Null until accept first sees a finished binding; while it is null, updateDisplay skips the
    * lines but still sends requests.
    */
   public ClientState serverResources;
   public String panelId = null;
   /**
    * Time of the last request on TimeOffset's clock; starts at 0.0.
    */
   public double lastCheckTime;
   /**
    * Static and set from showResources on each update, so it is shared by every instance.
    */
   public static boolean visible;
   public static String[] labels;

   public static void initStatics() {
      visible = false;
      labels = new String[0];
   }

   public static ResourceDisplay create() {
      return (new ResourceDisplay()).build();
   }

   public final ResourceDisplay build() {
      return this;
   }

   @Override
   public void accept(NumberBinding binding) {
      if (binding.isDeferredAndFinished()) {
         // Only the first entry of the binding's cursor is kept, and each finished reply
         // overwrites the previous one.
         this.serverResources = binding.cursor.get(0);
      }

   }

   public final void updateDisplay() {
      if (PlayerOptions.getInstance().showResources) {
         visible = true;
      } else {
         visible = false;
      }

      if (visible) {
         if (this.serverResources != null) {
            int waxMax = 0;
            int goldMax = 0;
            // Both maxima stay 0 when the HUD menu or its eventContext is null, so the two max
            // lines then compare the server maximum with 0.
            if (HudScreen.getInstance().getMenu() != null && HudScreen.getInstance().getMenu().eventContext != null) {
               ResourceAmountList counters = HudScreen.getInstance().getMenu().eventContext.getEntries();

               for(int index = 0; index < counters.getSize(); ++index) {
                  ResourceAmount cursor = counters.get(index);
                  // Resource id 1 supplies the gold maximum and id 2 the wax maximum, both from
                  // getValueY; if an id appears more than once, the last entry wins.
                  if (cursor.getResource().resourceId == 1) {
                     goldMax = cursor.getValueY();
                  }

                  if (cursor.getResource().resourceId == 2) {
                     waxMax = cursor.getValueY();
                  }
               }
            }

            if (visible) {
               // Each line gets one color value when the server figure equals the client's and the
               // other when it differs. The rubies line tests != with the two values swapped,
               // which gives the same outcome.
               CommandCenter.enqueue(this.panelId, StringUtils.concat("Server Gold: ", NumberFormat.format(this.serverResources.primaryGrind)), this.serverResources.primaryGrind == ClientState.getInstance().primaryGrind ? 16777215 : 16711680, true);
               CommandCenter.enqueue(this.panelId, StringUtils.concat("Server Gold max: ", NumberFormat.format(this.serverResources.primaryGrindMax)), this.serverResources.primaryGrindMax == goldMax ? 16777215 : 16711680, true);
               CommandCenter.enqueue(this.panelId, StringUtils.concat("Server Wax: ", NumberFormat.format(this.serverResources.secondaryGrind)), this.serverResources.secondaryGrind == ClientState.getInstance().secondaryGrind ? 16777215 : 16711680, true);
               CommandCenter.enqueue(this.panelId, StringUtils.concat("Server Wax max: ", NumberFormat.format(this.serverResources.secondaryGrindMax)), this.serverResources.secondaryGrindMax == waxMax ? 16777215 : 16711680, true);
               CommandCenter.enqueue(this.panelId, StringUtils.concat("Server Rubies: ", NumberFormat.format(this.serverResources.premium)), this.serverResources.premium != ClientState.getInstance().premium ? 16711680 : 16777215, true);
            }
         }

         // Requests are spaced at least 3.0 apart on TimeOffset's clock, and lastCheckTime is
         // taken after start(), so the gap runs from when the request was sent.
         if (this.lastCheckTime < TimeOffset.instance.getTime() - 3.0D) {
            // Asks for the primary and secondary grind values, their maxima, premium, flags and
            // id, filtered by the client's current flags; the request names this object as its
            // listener.
            ClientState.newRequest(1, 0, 0).withPrimaryGrind().withPrimaryGrindMax().withSecondaryGrind().withSecondaryGrindMax().withPremium().withFlags().withId().filter(3, ClientState.getInstance().flags).queueOn(GameScreen.taskQueue).wrapWithListener(this, null).start();
            this.lastCheckTime = TimeOffset.instance.getTime();
         }
      }

   }
}
