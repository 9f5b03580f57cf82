/*
 * Style that draws a ScrollPanel's scroll indicators through ScrollIndicatorRenderer with tint
 * 0xFFFFFF.
 */
package com.teltatra.app.game.ui.style;

import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;

public class ScrollIndicatorStyleWhite extends Component {
  public static ScrollIndicatorStyleWhite create() {
    return new ScrollIndicatorStyleWhite().initialize();
  }

  public final ScrollIndicatorStyleWhite initialize() {
    this.self();
    return this;
  }

  @Override
  public void apply(Widget widget) {
    // 0xFFFFFF is also the tint drawIndicator restores afterwards, so the tint does not change
    // across the call.
    ScrollIndicatorRenderer.drawIndicator(widget, 0xFFFFFF);
  }

  @Override
  public String getKey() {
    return "ScrollIndicatorStyleWhite";
  }
}
