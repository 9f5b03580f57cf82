/*
 * Builds and runs "ModifyProductionQueue" commands that change how many of a bundle a producer has
 * queued. toCommandString writes a panel index, a bundle id and a delta into the command text.
 * layout parses three integers back out, finds the Walker at that panel index in the HUD menu, and
 * applies the change through its spec reference unless the change would leave a negative queued
 * count.
 */
package com.teltatra.commands;

import com.teltatra.cache.Bundle;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.unit.Walker;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ModifyProductionQueueCommand extends ViewDefinition {
   public static ModifyProductionQueueCommand create() {
      return (new ModifyProductionQueueCommand()).init();
   }

   /**
    * For example, panelIdx 2, a bundle with id 7 and delta -1 give
    * "ModifyProductionQueue(2,7,-1)".
    */
   public static String toCommandString(int panelIdx, Bundle data, int delta) {
      return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("ModifyProductionQueue", "("), NumberFormat.format(panelIdx)), ","), NumberFormat.format(data.getId())), ","), NumberFormat.format(delta)), ")");
   }

   public final ModifyProductionQueueCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      int panelIdx = StringUtil.parseInt(args.args[0]);
      int idx = StringUtil.parseInt(args.args[1]);
      int amount = StringUtil.parseInt(args.args[2]);
      // The menu item is cast to Walker, so the item at panelIdx must be a Walker.
      Walker producer = (Walker)HudScreen.getInstance().getState().getPanel().getMenu().getItem(panelIdx);
      Bundle flatData = producer.getBundle(idx);
      // the queued amount may not drop below zero
      if(producer.getController().getQueuedCount(flatData) + amount >= 0) {
         producer.getSpecRef().adjust(idx, amount);
      }

   }

   @Override
   public String getKey() {
      return "ModifyProductionQueue";
   }
}
