/*
 * Style that draws a ScrollPanel's scroll indicators through ScrollIndicatorRenderer with tint 0.
 */
package com.teltatra.app.game.ui.style;

import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;

public class ScrollIndicatorStyleBlack extends Component {
  public static ScrollIndicatorStyleBlack create() {
    return new ScrollIndicatorStyleBlack().initialize();
  }

  public final ScrollIndicatorStyleBlack initialize() {
    this.self();
    return this;
  }

  @Override
  public void apply(Widget widget) {
    // The widget must be a ScrollPanel, since drawIndicator casts it.
    ScrollIndicatorRenderer.drawIndicator(widget, 0);
  }

  @Override
  public String getKey() {
    return "ScrollIndicatorStyleBlack";
  }
}
