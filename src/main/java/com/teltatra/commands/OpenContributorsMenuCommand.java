package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

/**
 * Runs "OpenContributorsMenu" by anchoring the contribution panel next to the invoking widget and
 * then showing HUD page 57.
 */
public class OpenContributorsMenuCommand extends ViewDefinition {
   public static OpenContributorsMenuCommand create() {
      return (new OpenContributorsMenuCommand()).init();
   }

   public final OpenContributorsMenuCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      // The anchor is set before the page is shown. It is the invoker's right edge at half its
      // height: x 50, width 20, y 10 and height 30 give (70, 25).
      GameScreen.getInstance().hud.battlePages.contributionPanel.setAnchor(invoker.getAbsoluteX() + invoker.contentWidth, invoker.getAbsoluteY() + invoker.contentHeight / 2.0F);
      GameScreen.getInstance().hud.showPage(57, -1);
   }

   @Override
   public String getKey() {
      return "OpenContributorsMenu";
   }
}
