package com.teltatra.commands;

import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.platform.Browser;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Builds and runs "OpenURL" commands. The first argument is passed to Browser.openUrl as the
 * address to open.
 */
public class OpenURLCommand extends ViewDefinition {
   public static OpenURLCommand create() {
      return (new OpenURLCommand()).init();
   }

   /**
    * The url is placed between the parentheses unchanged: "x" gives "OpenURL(x)".
    */
   public static String buildCommand(String url) {
      return StringUtils.concat(StringUtils.concat("OpenURL(", url), ")");
   }

   public final OpenURLCommand init() {
      super.self();
      return this;
   }

   @Override
   public void layout(Widget invoker, ArgsHolder args) {
      Browser.openUrl(args.args[0]);
   }

   @Override
   public String getKey() {
      return "OpenURL";
   }
}
