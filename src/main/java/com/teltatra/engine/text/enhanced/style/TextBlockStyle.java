/*
 * Draws a multi-line text layout for an EnhancedTextBlockStyle widget. On a pass where the
 * expanded text differs from the layout's text, it only updates the layout and states and returns.
 * Later passes align the text vertically, tint it from hint or textGravity, apply a clamped fade
 * as alpha, draw it, and restore the tint.
 */
package com.teltatra.engine.text.enhanced.style;

import com.teltatra.layout.Component;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.text.layout.style.EnhancedTextBlockStyle;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TextBlockStyle
extends Component {

  public TextBlockStyle() {
  }

  @Override
  public void apply(Widget obj) {
    if (obj.isForcedHidden()) {
      return;
    }
    // Throws ClassCastException unless obj is an EnhancedTextBlockStyle; forced-hidden widgets
    // return before the cast.
    EnhancedTextBlockStyle targetStyle = (EnhancedTextBlockStyle) obj;
    String expandedText = targetStyle.expandTemplate(targetStyle.text);
    if (!StringUtils.compare(expandedText, targetStyle.textLayout.getText())) {
      // Text changed: update the layout and skip drawing this pass
      targetStyle.textLayout.setText(expandedText);
      targetStyle.setStates(true, true, true);
      return;
    }
    float contentX = targetStyle.getAbsoluteX();
    float contentY = targetStyle.getAbsoluteY();
    float textHeight = targetStyle.textLayout.getMeasuredHeight();
    // Unlike in LabelStyle, alignment 0 here simply centres, the same as 2: height 50 and text
    // height 30 shift the text down 10.
    if (targetStyle.verticalAlign == 2 || targetStyle.verticalAlign == 0) {
      contentY += (targetStyle.contentHeight - textHeight) / 2.0f;
    }
    else if (targetStyle.verticalAlign == 3) {
      contentY += targetStyle.contentHeight - textHeight;
    }
    int oldTint = targetStyle.textGravity;
    // An empty hint makes textGravity the tint.
    int hintVal = StringUtils.isEmpty(targetStyle.hint) ? oldTint : targetStyle.parseInt(targetStyle.hint);
    int prevTint = Renderer.getTint();
    Renderer.setTint(hintVal);
    StyleParams textFadeParams3 = targetStyle.resolveText("fade", true, null);
    // Defaults to fully opaque when no fade resolves, so an alpha set on an earlier pass is
    // overwritten every time.
    float fadeVal = 1.0f;
    if (textFadeParams3.resolved) {
      fadeVal = MathUtil.clamp(textFadeParams3.value, 0.0f, 1.0f);
    }
    targetStyle.textLayout.setAlpha(fadeVal);
    targetStyle.textLayout.draw(contentX, contentY);
    // Restores the tint that was active before this draw.
    Renderer.setTint(prevTint);
  }

  @Override
  public String getKey() {
    return "DefaultEnhancedTextBlockStyle";
  }

  public final TextBlockStyle begin() {
    self();
    return this;
  }

  public static TextBlockStyle create() {
    return new TextBlockStyle().begin();
  }
}
