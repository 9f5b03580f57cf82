/*
 * Builds call strings that name this view. When laid out with those arguments, it closes page 42
 * if active and then either resets the sign-in flow to state 0 or starts its cooldown. The static
 * flowName is set by resetName and read by getKey and by both builders.
 */
package com.teltatra.app.state;

import com.teltatra.spriter.GameScreen;
import com.teltatra.layout.ArgsHolder;
import com.teltatra.layout.ViewDefinition;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class RestartFrontEndFlow extends ViewDefinition {
  public static String flowName;

  public static void resetName() {
    flowName = "RestartFrontEndFlow";
  }

  @Override
  public String getKey() {
    return flowName;
  }

  public static RestartFrontEndFlow create() {
    return new RestartFrontEndFlow().init();
  }

  public final RestartFrontEndFlow init() {
    this.self();
    return this;
  }

  @Override
  public void layout(Widget widget, ArgsHolder data) {
    int type = 0;
    // With no arguments the type stays 0, which is the reset.
    if (data.args.length > 0) {
      type = StringUtil.parseInt(data.args[0]);
    }

    if ((GameScreen.getInstance()).hud.isPageActive(42, 0)) {
      (GameScreen.getInstance()).hud.closeStackPage((GameScreen.getInstance()).hud.getPageById(42));
    }

    if ((GameScreen.getInstance()).currentScene instanceof SignInFlow) {
      SignInFlow scene = NativeCast.cast(SignInFlow.class, (GameScreen.getInstance()).currentScene);
      // Type 1 reads a float duration from args 1 and an int from args 2. Any other type does
      // nothing.
      switch(type) {
        case 0:
          scene.setState(0);
          break;
        case 1:
          scene.showCooldown(StringUtil.parseFloat(data.args[1]), StringUtil.parseInt(data.args[2]));
      }
    }

  }

  public static String buildCallString() {
    // Produces flowName(0), for example RestartFrontEndFlow(0) after resetName has run.
    String build = StringUtils.concat(StringUtils.concat(StringUtils.concat(flowName, "("), NumberFormat.intToString(0)), ")");
    return build;
  }

  public static String buildCall(float duration, int type) {
    // Produces flowName(1,duration,type), so layout takes the cooldown branch with these two
    // values.
    String build = StringUtils.concat(
        StringUtils.concat(
            StringUtils.concat(
                StringUtils.concat(
                    StringUtils.concat(
                        StringUtils.concat(
                        StringUtils.concat(flowName, "("), NumberFormat.intToString(1)), ","), StringUtil.formatFloat(duration)), ","), NumberFormat.intToString(type)), ")");
    return build;
  }
}
