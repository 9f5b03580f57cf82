package com.teltatra.commands;

import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.platform.Browser;

/**
 * Runs "OpenAppStoreForUpdate" by passing one fixed store link to Browser.openUrl. The invoker and
 * arguments are not used.
 */
public class OpenAppStoreForUpdateCommand extends ViewDefinition {
   public static OpenAppStoreForUpdateCommand create() {
      return (new OpenAppStoreForUpdateCommand()).init();
   }

   public final OpenAppStoreForUpdateCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      Browser.openUrl("market://details?id=com.example.app");
   }

   @Override
   public String getKey() {
      return "OpenAppStoreForUpdate";
   }
}
