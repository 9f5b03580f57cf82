/*
 * A style whose apply draws nothing, so a widget using it renders no background.
 */
package com.teltatra.app.game.ui.style;

import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;

public class NoRenderStyle extends Component {
  public static NoRenderStyle create() {
    return new NoRenderStyle().initialize();
  }

  public final NoRenderStyle initialize() {
    this.self();
    return this;
  }

  @Override
  public void apply(Widget widget) {
  }

  @Override
  public String getKey() {
    return "NoRenderStyle";
  }
}
