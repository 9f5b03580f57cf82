/*
 * Draws a nine-colour grid around a widget, grown by the widget's popScale and faded by its
 * disabled state and fade value. The label given to create doubles as the style key.
 */
package com.teltatra.app.game.ui.style;

import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.layout.Component;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;

public class FadeImageStyle extends Component {
  public int[] colors;
  public String label;

  public static FadeImageStyle create(String label, int tl, int t, int tr, int l, int m, int r, int bl, int b, int br) {
    return new FadeImageStyle().initialize(label, tl, t, tr, l, m, r, bl, b, br);
  }

  public final FadeImageStyle initialize(String label, int tl, int t, int tr, int l, int m, int r, int bl, int b, int br) {
    this.self();
    this.label = label;
    // Row-major 3x3 order: top row, middle row, bottom row, each left to right, as drawPatchGrid
    // receives it.
    this.colors = new int[]{tl, t, tr, l, m, r, bl, b, br};
    return this;
  }

  @Override
  public void apply(Widget widget) {
    if (widget.isForcedHidden()) {
      return;
    } 

    // Without a resolved popScale the grid still grows by 1.
    float scale = 0.0f;
    StyleParams scaleToken = widget.resolveText("popScale", false, null);
    if (scaleToken.resolved) {
      scale = scaleToken.value;
    }
    else {
      scale = 1.0f;
    }

    // Disabled widgets are drawn half transparent.
    float alpha = 1.0f;
    if (widget.isDisabledState()) {
      alpha = 0.5f;
    }

    StyleParams fadeToken = widget.resolveText("fade", true, null);
    if (fadeToken.resolved) {
      // The disabled factor and fade multiply: disabled (0.5) with fade 0.6 gives 0.3, and the
      // product is clamped to 0..1.
      alpha = MathUtil.clamp(alpha * fadeToken.value, 0.0f, 1.0f);
    }

    // Shifting by half the scale grows the box evenly: scale 1 on a 100-wide widget at x 10 draws
    // from 9.5 with width 101.
    NinePatchRenderer.drawPatchGrid(this.colors, widget.getAbsoluteX() - scale / 2.0f, widget.getAbsoluteY() - scale / 2.0f, widget.contentWidth + scale, widget.contentHeight + scale, alpha);
  }

  @Override
  public String getKey() {
    return this.label;
  }
}
