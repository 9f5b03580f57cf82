package com.teltatra.commands;

import com.teltatra.ui.binding.OfferMessageProvider;
import com.teltatra.a.j.t.alliance.MessageMenu;
import com.teltatra.app.game.util.ProviderCache;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

/**
 * Runs "PreviousMessage" by moving the current index in the "ServerMessageData" provider back by
 * one, wrapping to the last message before the first. It then asks the message menu to refill its
 * displayed data.
 */
public class PreviousMessageCommand extends ViewDefinition {
   public static PreviousMessageCommand create() {
      return (new PreviousMessageCommand()).init();
   }

   public final PreviousMessageCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      OfferMessageProvider vals = ProviderCache.getProvider("ServerMessageData");
      vals.setCurrentMessageIndex(vals.getCurrentMessageIndex() - 1);
      // Wraps around: index 0 with 4 messages becomes -1 and then 3. With no messages, the index
      // ends at -1.
      if(vals.getCurrentMessageIndex() < 0) {
         vals.setCurrentMessageIndex(MessageMenu.instance.messages.size() - 1);
      }

      MessageMenu.instance.fillMessageData();
   }

   @Override
   public String getKey() {
      return "PreviousMessage";
   }
}
