/*
 * Runs the "ActivateLocalChat" command by asking the shared SocialPanel instance to activate local
 * chat with the flag false. The invoker widget and arguments are not used.
 */
package com.teltatra.commands;

import com.teltatra.a.j.t.alliance.SocialPanel;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

public class ActivateLocalChatCommand extends ViewDefinition {
   public static ActivateLocalChatCommand create() {
      return (new ActivateLocalChatCommand()).init();
   }

   public final ActivateLocalChatCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      SocialPanel socialPanel = SocialPanel.instance;
      // When SocialPanel.instance is null, the command does nothing.
      if(socialPanel != null) {
         socialPanel.activateLocalChat(false);
      }

   }

   @Override
   public String getKey() {
      return "ActivateLocalChat";
   }
}
