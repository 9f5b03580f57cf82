/*
 * Draws a nine-colour grid around a widget, grown by scale times popScale and faded by the fade
 * value, optionally mirrored on either axis. The label given to create is the style key.
 */
package com.teltatra.app.game.ui.style;

import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.layout.Component;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;

public class ScaledImageStyle extends Component {
  public int[] colors;
  public String label;
  public boolean flipX;
  public boolean flipY;

  public static ScaledImageStyle create(String label, int tl, int t, int tr, int l, int m, int r, int bl, int b, int br, boolean flipX, boolean flipY) {
    return new ScaledImageStyle().initialize(label, tl, t, tr, l, m, r, bl, b, br, flipX, flipY);
  }

  public final ScaledImageStyle initialize(String label, int tl, int t, int tr, int l, int m, int r, int bl, int b, int br, boolean flipX, boolean flipY) {
    this.self();
    this.label = label;
    // Row-major 3x3 order: top, middle and bottom rows, each left to right.
    this.colors = new int[]{tl, t, tr, l, m, r, bl, b, br};
    this.flipX = flipX;
    this.flipY = flipY;
    return this;
  }

  @Override
  public void apply(Widget widget) {
    if (widget.isForcedHidden()) {
      return;
    } 

    // Starts at 1 unless scale resolves, and is then multiplied by popScale: scale 4 with popScale
    // 0.5 gives 2.
    float offset = 0.0f;
    StyleParams scaleToken = widget.resolveText("scale", true, null);
    if (scaleToken.resolved) {
      offset = scaleToken.value;
    }
    else {
      offset = 1.0f;
    }

    StyleParams popToken = widget.resolveText("popScale", true, null);
    if (popToken.resolved) {
      offset *= popToken.value;
    }

    float alpha = 1.0f;
    StyleParams fadeToken = widget.resolveText("fade", true, null);
    if (fadeToken.resolved) {
      // Only fade drives alpha here; the disabled state is not consulted.
      alpha = MathUtil.clamp(fadeToken.value, 0.0f, 1.0f);
    }

    // The box grows by the offset, split evenly: offset 2 moves x and y back by 1 and adds 2 to
    // width and height; flipX and flipY go straight to drawPatchFlipped.
    NinePatchRenderer.drawPatchFlipped(this.colors, widget.getAbsoluteX() - offset / 2.0f, widget.getAbsoluteY() - offset / 2.0f, widget.contentWidth + offset, widget.contentHeight + offset, alpha, this.flipX, this.flipY);
  }

  @Override
  public String getKey() {
    return this.label;
  }
}
