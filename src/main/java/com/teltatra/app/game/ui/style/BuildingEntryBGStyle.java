/*
 * Fills a widget's content box with one solid color and has no hidden check.
 */
package com.teltatra.app.game.ui.style;

import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.Screen;

public class BuildingEntryBGStyle extends Component {
  public static BuildingEntryBGStyle create() {
    return new BuildingEntryBGStyle().initialize();
  }

  public final BuildingEntryBGStyle initialize() {
    this.self();
    return this;
  }

  @Override
  public void apply(Widget widget) {
    // Unlike the other styles, this draws even when the widget is forced hidden and leaves alpha
    // as it is.
    Screen.setColor(0x0D2F3F);
    Screen.fillRect(widget.getAbsoluteX(), widget.getAbsoluteY(), widget.contentWidth, widget.contentHeight);
  }

  @Override
  public String getKey() {
    return "BuildingEntryBGStyle";
  }
}
