/*
 * Draws a BuildingSpriter's animation centered in its content box, scaled to its height and faded
 * by the fade value. Without an animation it falls back to UniformImageStyle's drawing.
 */
package com.teltatra.app.game.ui.style;

import com.teltatra.app.game.ui.style.image.UniformImageStyle;
import com.teltatra.scene.buildingsprite.BuildingSpriter;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;

public class SpriterImageStyle extends UniformImageStyle {
  public static SpriterImageStyle create() {
    return new SpriterImageStyle().initialize();
  }

  public final SpriterImageStyle initialize() {
    this.initializeImage();
    return this;
  }

  @Override
  public void apply(Widget widget) {
    // The widget must be a BuildingSpriter, or the cast throws ClassCastException.
    BuildingSpriter spriter = (BuildingSpriter)widget;
    // Nothing is drawn while the widget is focused, pressed or forced hidden.
    if (spriter.isFocusedOrPressed() || spriter.isForcedHidden()) {
      return;
    }
    // Without an animation the plain image style is used.
    if (spriter.animation == null) {
      super.apply(spriter);
      return;
    }

    // A scale factor, not a height: content height 100 over bounds height 50 gives 2.
    float animHeight = spriter.contentHeight / spriter.animation.getBoundsHeight();
    // The averaged start and end values, multiplied by that factor, shift the animation from the
    // box center; the y offset is negated.
    float offsetX = (spriter.animation.startX + spriter.animation.startY) / 2.0f * animHeight;
    float offsetY = -(spriter.animation.endX + spriter.animation.endY) / 2.0f * animHeight;
    float scaleFactor = 1.0f;
    // Only scale is read here; popScale does not affect this style.
    StyleParams scaleToken = spriter.resolveText("scale", true, null);
    if (scaleToken.resolved) {
      scaleFactor = scaleToken.value;
    }

    float alpha = 1.0f;
    StyleParams fadeToken = spriter.resolveText("fade", true, null);
    if (fadeToken.resolved) {
      alpha = MathUtil.clamp(fadeToken.value, 0.0f, 1.0f);
    }

    // The final scale is scaleFactor times animHeight, so scale 1.5 with factor 2 draws at 3.
    spriter.animation.draw(offsetX + spriter.getAbsoluteX() + spriter.contentWidth / 2.0f, offsetY + spriter.getAbsoluteY() + spriter.contentHeight / 2.0f, scaleFactor * animHeight, alpha, 0.0f, false);
  }

  @Override
  public String getKey() {
    return "DefaultSpriterImageStyle";
  }
}
