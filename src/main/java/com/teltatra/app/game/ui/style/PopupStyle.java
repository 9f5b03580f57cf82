/*
 * Draws a three-colour horizontal patch around a widget, grown by scale times popScale and faded
 * by the fade value. The label passed to create is returned as the style key.
 */
package com.teltatra.app.game.ui.style;

import com.teltatra.app.util.NinePatchRenderer;
import com.teltatra.layout.Component;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;

public class PopupStyle extends Component {
  public int[] colors;
  public String label;

  public static PopupStyle create(String label, int c1, int c2, int c3) {
    return new PopupStyle().initialize(label, c1, c2, c3);
  }

  @Override
  public void apply(Widget widget) {
    if (widget.isForcedHidden()) {
      return;
    } 

    float alpha = 1.0f;
    StyleParams fadeToken = widget.resolveText("fade", true, null);
    if (fadeToken.resolved) {
      // Unlike FadeImageStyle, alpha here comes from fade alone and ignores the disabled state.
      alpha = MathUtil.clamp(fadeToken.value, 0.0f, 1.0f);
    }

    // Starts at 1, is replaced by scale and then multiplied by popScale: scale 2 and popScale 1.5
    // give 3, which widens the patch by 1.5 on each side.
    float popupOffset = 1.0f;
    StyleParams scaleToken = widget.resolveText("scale", true, null);
    if (scaleToken.resolved) {
      popupOffset = scaleToken.value;
    }

    StyleParams popToken = widget.resolveText("popScale", true, null);
    if (popToken.resolved) {
      popupOffset *= popToken.value;
    }

    // The colors array holds exactly three entries, set by initialize.
    NinePatchRenderer.drawPatchHorizontal(this.colors, widget.getAbsoluteX() - popupOffset / 2.0f, widget.getAbsoluteY() - popupOffset / 2.0f, widget.contentWidth + popupOffset, widget.contentHeight + popupOffset, true, alpha);
  }

  @Override
  public String getKey() {
    return this.label;
  }

  /**
   * create calls this; the three colours go into the array in the order given.
   */
  public final PopupStyle initialize(String label, int c1, int c2, int c3) {
    this.self();
    this.label = label;
    this.colors = new int[]{c1, c2, c3};
    return this;
  }
}
