package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

/**
 * Runs "OpenAddFriendsMenu" by showing HUD page 55 with substate -1. The invoker and arguments are
 * not used.
 */
public class OpenAddFriendsMenuCommand extends ViewDefinition {
   public static OpenAddFriendsMenuCommand create() {
      return (new OpenAddFriendsMenuCommand()).init();
   }

   public final OpenAddFriendsMenuCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      GameScreen.getInstance().hud.showPage(55, -1);
   }

   @Override
   public String getKey() {
      return "OpenAddFriendsMenu";
   }
}
