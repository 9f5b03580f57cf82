/*
 * Darkens a widget's content box by filling it with color 0 at half alpha, unless the widget is
 * forced hidden.
 */
package com.teltatra.app.game.ui.style;

import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.Screen;

public class BackgroundStyle extends Component {
  public static BackgroundStyle create() {
    return new BackgroundStyle().initialize();
  }

  public final BackgroundStyle initialize() {
    this.self();
    return this;
  }

  @Override
  public void apply(Widget widget) {
    if (widget.isForcedHidden()) {
      return;
    } 

    // opacity is fixed at 0.5 here, so the check below does not return.
    float opacity = 0.5f;
    if (opacity <= 0.0f) {
      return;
    }

    // Alpha is set before the color and the fill so the fill is drawn at 0.5.
    Screen.setAlpha(opacity);
    Screen.setColor(0);
    Screen.fillRect(widget.getAbsoluteX(), widget.getAbsoluteY(), widget.contentWidth, widget.contentHeight);
  }

  @Override
  public String getKey() {
    return "BackgroundStyle";
  }
}
