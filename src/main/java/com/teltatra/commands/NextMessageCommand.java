/*
 * Runs "NextMessage" by moving the current index in the "ServerMessageData" provider forward by
 * one, wrapping to the first message after the last. It then asks the message menu to refill its
 * displayed data.
 */
package com.teltatra.commands;

import com.teltatra.ui.binding.OfferMessageProvider;
import com.teltatra.a.j.t.alliance.MessageMenu;
import com.teltatra.app.game.util.ProviderCache;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class NextMessageCommand extends ViewDefinition {
   public static NextMessageCommand create() {
      return (new NextMessageCommand()).init();
   }

   public final NextMessageCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      OfferMessageProvider vals = ProviderCache.getProvider("ServerMessageData");
      // The index wraps by modulo: with 3 messages, index 2 goes to 0. The list must hold at least
      // one message, because the modulo divides by its size.
      vals.setCurrentMessageIndex((vals.getCurrentMessageIndex() + 1) % MessageMenu.instance.messages.size());
      MessageMenu.instance.fillMessageData();
   }

   @Override
   public String getKey() {
      return "NextMessage";
   }
}
