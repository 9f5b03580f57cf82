/*
 * A non-modal page that adds the smoothed frame delta to `elapsed` on each input dispatch while it
 * is in the active chain. Once the static switch has been turned on, it asks the HUD to close it
 * after the total passes 5.0, then resets the counter.
 */
package com.teltatra.a.j.t.alliance;

import com.teltatra.collections.FrameTimer;
import com.teltatra.hugo.page.Page;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.binding.DialogBinding;

public class AdvisorTimerPanel extends Page {
   /**
    * Shared by every instance and only ever set to true in this class, so after one enable() call
    * every panel auto-closes.
    */
   public static boolean autoCloseEnabled = false;
   public double elapsed = 0.0D;

   public static void enable() {
      autoCloseEnabled = true;
   }

   public static AdvisorTimerPanel create(String printName, DialogBinding font) {
      return (new AdvisorTimerPanel()).setup(printName, font);
   }

   @Override
   public void dispatchInput(boolean active) {
      super.dispatchInput(active);
      if (this.isActiveChain(true)) {
         this.elapsed += (double)FrameTimer.smoothedDelta;
         // Time keeps accumulating while the flag is off, so a panel open longer than 5.0 closes
         // on the first active dispatch after enable().
         if (this.elapsed > 5.0D && autoCloseEnabled) {
            GameScreen.getInstance().hud.closePage(this.pageId);
            this.elapsed = 0.0D;
         }

      }
   }

   public final AdvisorTimerPanel setup(String printName, DialogBinding font) {
      super.init(-2031383428, printName, font, null);
      this.modal = false;
      return this;
   }
}
