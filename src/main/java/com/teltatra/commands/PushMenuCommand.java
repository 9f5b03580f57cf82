package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.app.state.CampGameState;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Builds and runs "PushMenu" commands, which show a named HUD page with an optional substate.
 */
public class PushMenuCommand extends ViewDefinition {
   public static PushMenuCommand create() {
      return (new PushMenuCommand()).init();
   }

   /**
    * The page key is turned into its page name. For example, (key, 2) gives "PushMenu(<page
    * name>,2)".
    */
   public static String buildCommand(int key, int targetState) {
      return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat("PushMenu", "("), PageStackManager.pageName(key)), ","), NumberFormat.format(targetState)), ")");
   }

   public final PushMenuCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      String pageName = args.args[0];
      int pageSubstate = -1;
      // The substate is parsed only when there are exactly two arguments. Otherwise it stays -1.
      if(args.args.length == 2) {
         String page = args.args[1];
         pageSubstate = StringUtil.parseInt(page);
      }

      // In a CampGameState scene, the HUD state's finishMove runs before the page is shown.
      if(GameScreen.getInstance().currentScene instanceof CampGameState) {
         HudScreen.getInstance().getState().finishMove();
      }

      GameScreen.getInstance().hud.showPage(PageStackManager.indexOfPage(pageName), pageSubstate);
   }

   @Override
   public String getKey() {
      return "PushMenu";
   }
}
