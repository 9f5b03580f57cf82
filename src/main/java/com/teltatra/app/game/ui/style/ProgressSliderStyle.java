/*
 * Draws a progress slider as stacked horizontal patches: a background, a fill sized by
 * slider.value, a border, and a knob at the value point. The widget must be a SliderWidget, or the
 * cast throws ClassCastException.
 */
package com.teltatra.app.game.ui.style;

import com.teltatra.scene.buildingsprite.SliderWidget;
import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;

public class ProgressSliderStyle extends Component {
  public static ProgressSliderStyle create() {
    return new ProgressSliderStyle().initialize();
  }

  public final ProgressSliderStyle initialize() {
    this.self();
    return this;
  }

  @Override
  public void apply(Widget widget) {
    SliderWidget slider = (SliderWidget)widget;
    // These arrays are rebuilt on every apply call.
    int[] backgroundColors = new int[]{1586302659, 178586075, -169155171};
    int[] fillColors = new int[]{804610045, 1460406972, 888832103};
    int[] borderColors = new int[]{1532423741, 546318923, -1343561370};
    int[] nubColors = new int[]{1938291457, 1052680078, -2136126220, -1737056588, 169074940, 994966162, 189854111, 499943575, -1755175491};
    // The background is drawn only for orientation 0, but the fill, border and knob below are
    // drawn for every orientation.
    if (slider.orientation == 0) {
      // The bar is 80% of the content height and centered: a 50-high widget gets a 40-high bar
      // starting 5 below its top.
      NinePatchRenderer.drawPatchHorizontal(backgroundColors, widget.getAbsoluteX(), widget.getAbsoluteY() + (widget.contentHeight - widget.contentHeight * 0.8f) / 2.0f, widget.contentWidth, widget.contentHeight * 0.8f, true, 1.0f);
    }

    // Fill width is value times content width, so value 0.25 on a 200-wide slider fills 50.
    NinePatchRenderer.drawPatchHorizontal(fillColors, widget.getAbsoluteX(), widget.getAbsoluteY() + (widget.contentHeight - widget.contentHeight * 0.8f) / 2.0f, slider.value * widget.contentWidth, widget.contentHeight * 0.8f, true, 1.0f);
    NinePatchRenderer.drawPatchHorizontal(borderColors, widget.getAbsoluteX(), widget.getAbsoluteY() + (widget.contentHeight - widget.contentHeight * 0.8f) / 2.0f, widget.contentWidth, widget.contentHeight * 0.8f, true, 1.0f);
    // The knob is a third of the content height wide and is centered on the value point: height 48
    // gives 16, drawn from x + value*width - 8.
    float knobWidth = widget.contentHeight / 3.0f;
    NinePatchRenderer.drawPatchFlipped(nubColors, widget.getAbsoluteX() + (widget.contentWidth * slider.value - knobWidth / 2.0f), widget.getAbsoluteY(), knobWidth, widget.contentHeight, 1.0f, false, false);
  }

  @Override
  public String getKey() {
    return "ProgressImageSliderStyle";
  }
}
