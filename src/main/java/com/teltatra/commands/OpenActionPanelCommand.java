/*
 * Builds and runs "OpenActionPanel" commands. buildCommand writes a page name and four integers
 * into the command text. layout reads the page name and up to five further fields, with defaults
 * for the missing ones. It acts only when the page resolves to the user action page: it stores the
 * target data in UserActionPanel's static fields, places the panel beside the invoking widget, and
 * shows the page.
 */
package com.teltatra.commands;

import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.h.a.battle.PageStackManager;
import com.teltatra.a.j.t.alliance.UserActionPanel;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class OpenActionPanelCommand extends ViewDefinition {
   public static String commandName;

   /**
    * Sets commandName, which buildCommand and getKey read, so this must run before either is used.
    */
   public static void initConstants() {
      commandName = "OpenActionPanel";
   }

   public static OpenActionPanelCommand create() {
      return (new OpenActionPanelCommand()).init();
   }

   /**
    * pageIndex is turned back into a page name through pageNames. For example, (25, 0, 1, 42, 3)
    * gives "OpenActionPanel(<name of page 25>,0,1,42,3)".
    */
   public static String buildCommand(int pageIndex, int pageNumber, int listType, int userId, int userRank) {
      return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(commandName, "("), PageStackManager.pageNames[pageIndex]), ","), NumberFormat.format(pageNumber)), ","), NumberFormat.format(listType)), ","), NumberFormat.format(userId)), ","), NumberFormat.format(userRank)), ")");
   }

   public final OpenActionPanelCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      int userRank = -1;
      String pageKey = args.args[0];
      int pageNumber = StringUtil.parseInt(args.args[1]);
      int listType = StringUtil.parseInt(args.args[2]);
      String actionKey = "";
      // The fourth and fifth fields are optional. A missing userId or userRank becomes -1.
      int userId = args.args.length >= 4 ? StringUtil.parseInt(args.args[3]) : -1;
      if(args.args.length >= 5) {
         userRank = StringUtil.parseInt(args.args[4]);
      }

      if(args.args.length >= 6) {
         // actionKey is read only when a sixth field is present. buildCommand writes five fields,
         // so commands built there leave it as "".
         actionKey = args.args[5];
      }

      int pageIndex = PageStackManager.indexOfPage(pageKey);
      // only the user action page (index 25) is opened by this command
      if(pageIndex == 25) {
         // The panel's static fields are filled before showPage, so they are already set when the
         // page opens.
         UserActionPanel.mode = listType;
         UserActionPanel.targetId = userId;
         UserActionPanel.targetRank = userRank;
         UserActionPanel.actionKey = actionKey;
         // The panel sits at the invoker's right edge and vertical middle. For example, an invoker
         // at x 100 with width 40 and y 200 with height 60 places it at (140, 230).
         GameScreen.getInstance().hud.battlePages.userActionPanel.setPosition(invoker.getAbsoluteX() + invoker.contentWidth, invoker.getAbsoluteY() + invoker.contentHeight / 2.0F);
         GameScreen.getInstance().hud.showPage(pageIndex, pageNumber);
      }
   }

   @Override
   public String getKey() {
      return commandName;
   }
}
