/*
 * Draws a plain slider from filled and outlined rectangles: a track, a fill sized by slider.value,
 * an outline and a knob, laid out horizontally for orientation 0 and vertically otherwise. The
 * widget must be a SliderWidget for the cast to succeed.
 */
package com.teltatra.app.game.ui.style;

import com.teltatra.scene.buildingsprite.SliderWidget;
import com.teltatra.layout.Component;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.Screen;

public class SliderStyle extends Component {
  public static SliderStyle create() {
    return new SliderStyle().initialize();
  }

  public final SliderStyle initialize() {
    this.self();
    return this;
  }

  @Override
  public void apply(Widget widget) {
    SliderWidget slider = (SliderWidget)widget;
    // The track is half the content height and starts a quarter down, so a 40-high slider gets a
    // 20-high track at y + 10.
    float sliderThickness = 0.5f * widget.contentHeight;
    float innerHeight = widget.contentHeight * 0.8f;
    Screen.setColor(0xFFFFFF);
    Screen.fillRect(widget.getAbsoluteX(), widget.getAbsoluteY() + sliderThickness / 2.0f, widget.contentWidth, sliderThickness);
    Screen.setColor(255);
    if (slider.orientation == 0) {
      // Fill width is value times width: value 0.5 on a 120-wide slider fills 60.
      Screen.setColor(255);
      Screen.fillRect(widget.getAbsoluteX(), widget.getAbsoluteY() + sliderThickness / 2.0f, widget.contentWidth * slider.value, sliderThickness);
    }
    else {
      // A negative height draws the fill upward from the bottom edge; it is half the width wide
      // and starts a quarter of the width in.
      Screen.fillRect(widget.getAbsoluteX() + widget.contentWidth * 0.5f / 2.0f, widget.getAbsoluteY() + widget.contentHeight, widget.contentWidth * 0.5f, -widget.contentHeight * slider.value);
    }

    Screen.setColor(0);
    // The outline is always drawn around the horizontal track rectangle, whatever the orientation.
    Screen.drawRect(widget.getAbsoluteX(), widget.getAbsoluteY() + sliderThickness / 2.0f, widget.contentWidth, sliderThickness);
    if (slider.orientation == 0) {
      Screen.setColor(0xCCCCCC);
      // The knob is innerHeight/2 wide and innerHeight high, centered on the track: for height 40
      // it is 16 by 32 starting at y + 4.
      Screen.fillRect(widget.getAbsoluteX() + slider.value * widget.contentWidth - sliderThickness / 2.0f, widget.getAbsoluteY() + sliderThickness / 2.0f + sliderThickness / 2.0f - innerHeight / 2.0f, innerHeight / 2.0f, innerHeight);
    }
    else {
      // No color is set in this branch, so the square knob uses color 0 from the outline; its side
      // is the track thickness and it sits value of the height up from the bottom.
      Screen.fillRect(widget.getAbsoluteX() + widget.contentWidth * 0.5f / 2.0f, widget.getAbsoluteY() + widget.contentHeight - widget.contentHeight * slider.value - sliderThickness / 2.0f, sliderThickness, sliderThickness);
    }
  }

  @Override
  public String getKey() {
    return "DefaultUISliderStyle";
  }
}
