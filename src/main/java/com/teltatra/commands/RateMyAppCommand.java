package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rateapp.RateMyApp;
import com.teltatra.rfnative.rflib.StringUtil;

/**
 * Runs "RateMyApp". The first argument selects an action: 0 requests a rating with the flag false,
 * 1 disables the prompt, and any other value does neither.
 */
public class RateMyAppCommand extends ViewDefinition {
   public static RateMyAppCommand create() {
      return (new RateMyAppCommand()).init();
   }

   public final RateMyAppCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      int option = StringUtil.parseInt(args.args[0]);
      switch(option) {
      case 0:
         RateMyApp.requestRating(false);
         break;
      case 1:
         RateMyApp.disable();
         break;
      default:
         break;
      }

      // Page 56 is closed after every option, including unknown ones.
      GameScreen.getInstance().hud.closeStackPage(GameScreen.getInstance().hud.getPageById(56));
   }

   @Override
   public String getKey() {
      return "RateMyApp";
   }
}
