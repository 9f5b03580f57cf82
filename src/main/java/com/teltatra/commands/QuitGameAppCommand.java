package com.teltatra.commands;

import com.teltatra.collections.Engine;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

/**
 * Runs "QuitGameApp" by calling Engine.markStarted. The static getCommandName returns the same key
 * as getKey, so callers can get it without an instance.
 */
public class QuitGameAppCommand extends ViewDefinition {
   public static String getCommandName() {
      return "QuitGameApp";
   }

   public static QuitGameAppCommand create() {
      return (new QuitGameAppCommand()).init();
   }

   public final QuitGameAppCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      Engine.markStarted();
   }

   @Override
   public String getKey() {
      return "QuitGameApp";
   }
}
