package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.hugo.page.Page;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;

/**
 * Runs the "PopMenu" command, which closes a HUD page. initConstants must set commandName before
 * getKey is used.
 */
public class PopMenuCommand extends ViewDefinition {
   public static String commandName;

   public static void initConstants() {
      commandName = "PopMenu";
   }

   public static PopMenuCommand create() {
      return (new PopMenuCommand()).init();
   }

   public final PopMenuCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      // With exactly one argument, the page of that name is looked up and closed from the page
      // stack. With zero or several arguments, the HUD's root page is dismissed instead.
      if(args.args.length == 1) {
         String pageName = args.args[0];
         Page page = GameScreen.getInstance().hud.getPageById(PageStackManager.indexOfPage(pageName));
         GameScreen.getInstance().hud.closeStackPage(page);
      } else {
         GameScreen.getInstance().hud.dismissRootPage();
      }

   }

   @Override
   public String getKey() {
      return commandName;
   }
}
