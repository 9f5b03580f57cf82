package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.t.alliance.MessageMenu;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

/**
 * Runs "OpenMessage". When the message menu holds any messages, it refills the menu's displayed
 * data and then shows HUD page 59.
 */
public class OpenMessageCommand extends ViewDefinition {
   public static OpenMessageCommand create() {
      return (new OpenMessageCommand()).init();
   }

   public final OpenMessageCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      // With an empty message list, neither the data refresh nor the page change happens.
      if(MessageMenu.instance.messages.size() > 0) {
         MessageMenu.instance.fillMessageData();
         GameScreen.getInstance().hud.showPage(59, -1);
      }

   }

   @Override
   public String getKey() {
      return "OpenMessage";
   }
}
