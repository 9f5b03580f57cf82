/*
 * Draws a single-line label for a widget. It first keeps the label's text in step with the
 * expanded template and sizes the text from textScale times a resolved "scale" value. When either
 * alignment is 0, it then rescales the text to fit the content box. Finally it offsets the text
 * inside that box by the alignment values, draws it under a temporary tint with a resolved fade,
 * and restores the previous tint. create and begin return a new instance after calling self(), and
 * getKey returns a constant key.
 */
package com.teltatra.engine.text.enhanced.style;

import com.teltatra.layout.Component;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.a.text.DrawContext;
import com.teltatra.a.text.PointF;
import com.teltatra.text.layout.style.EnhancedUILabelStyle;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LabelStyle
extends Component {

  public LabelStyle() {
  }

  @Override
  public void apply(Widget obj) {
    if (obj.isForcedHidden()) {
      return;
    }
    EnhancedUILabelStyle targetStyle = (EnhancedUILabelStyle) obj;
    String expandedText = targetStyle.expandTemplate(targetStyle.text);
    // Only changed text resets the label and calls setStates; unchanged text leaves both
    // untouched.
    if (!StringUtils.compare(expandedText, targetStyle.label.getText())) {
      targetStyle.label.setText(expandedText, false);
      targetStyle.setStates(true, true, true);
    }
    float scale = targetStyle.textScale;
    // A resolved "scale" multiplies textScale: textScale 2 and scale 1.5 give 3.
    StyleParams textScaleParams = targetStyle.resolveText("scale", true, null);
    if (textScaleParams.resolved) {
      scale *= textScaleParams.value;
    }
    if ((!obj.isDisabledState()) && (obj.getParent() != null) && (obj.getParent().isDisabledState())) {
    }
    StyleParams textFadeParams2 = targetStyle.resolveText("fade", true, null);
    if (textFadeParams2.resolved) {
      MathUtil.clamp(textFadeParams2.value, 0.0f, 1.0f);
    }
    DrawContext originalCtx = targetStyle.createDrawContext();
    // originX and originY carry the scale factor used for both the measurements and the final
    // draw.
    originalCtx.originX = scale;
    originalCtx.originY = scale;
    PointF textSize = targetStyle.label.measure(originalCtx.copy(), 0, -1);
    // Alignment 0 fits the text to the content box on that axis
    if (targetStyle.horizontalAlign == 0 || targetStyle.verticalAlign == 0) {
      float maxWidth;
      float maxHeight;
      if (targetStyle.horizontalAlign == 0) {
        // Ratio of box size to text size: a box 200 wide and text 400 wide give 0.5. An axis not
        // set to 0 contributes 1.
        maxWidth = targetStyle.contentWidth / textSize.x;
      }
      else {
        maxWidth = 1.0f;
      }
      if (targetStyle.verticalAlign == 0) {
        maxHeight = targetStyle.contentHeight / textSize.y;
      }
      else {
        maxHeight = 1.0f;
      }
      // The smaller ratio wins so the text fits every fitted axis: 0.5 and 0.8 scale the text by
      // 0.5. A ratio above 1 enlarges the text.
      float optimalScale = MathUtil.min(maxWidth, maxHeight);
      // drawContext1 refers to the same object as originalCtx, so the fit factor also applies to
      // the final draw.
      DrawContext drawContext1 = originalCtx;
      drawContext1.originX *= optimalScale;
      drawContext1.originY *= optimalScale;
      // Remeasures at the fitted scale, so the alignment below uses the final text size.
      textSize = targetStyle.label.measure(originalCtx.copy(), 0, -1);
    }
    float contentX = targetStyle.getAbsoluteX();
    float contentY = targetStyle.getAbsoluteY();
    // horizontalAlign 1 keeps the left edge, 2 centres and 3 right-aligns. For 0 (fit),
    // outlineColor chooses: 0 centres, 2 right-aligns and any other value keeps the left edge.
    if (targetStyle.horizontalAlign != 1) {
      float textWidth = textSize.x;
      if (targetStyle.horizontalAlign == 2) {
        // Content width 200 and text width 120 shift the text right by 40; text wider than the box
        // gets a negative shift.
        contentX += (targetStyle.contentWidth - textWidth) / 2.0f;
      }
      else {
        if (targetStyle.horizontalAlign == 3) {
          // With the same sizes the shift is 80, which puts the text's right edge on the box's
          // right edge.
          contentX += targetStyle.contentWidth - textWidth;
        }
        else {
          if (targetStyle.horizontalAlign == 0) {
            switch (targetStyle.outlineColor) {
              case 1:
              default:
                break;
              case 0:
                contentX += (targetStyle.contentWidth - textWidth) / 2.0f;
                break;
              case 2:
                contentX += targetStyle.contentWidth - textWidth;
                break;
            }
          }
        }
      }
    }
    float textHeight = textSize.y;
    // verticalAlign 2 centres and 3 aligns to the bottom. For 0, shadowColor chooses with the
    // same mapping. Other values keep the top.
    if (targetStyle.verticalAlign == 2) {
      // Content height 50 and text height 20 shift the text down 15; bottom alignment would shift
      // it 30.
      contentY += (targetStyle.contentHeight - textHeight) / 2.0f;
    }
    else if (targetStyle.verticalAlign == 3) {
      contentY += targetStyle.contentHeight - textHeight;
    }
    else if (targetStyle.verticalAlign == 0) {
      switch (targetStyle.shadowColor) {
        case 1:
        default:
          break;
        case 0:
          contentY += (targetStyle.contentHeight - textHeight) / 2.0f;
          break;
        case 2:
          contentY += targetStyle.contentHeight - textHeight;
          break;
      }
    }
    int oldTint = targetStyle.textGravity;
    // An empty hint falls back to textGravity as the tint; otherwise the hint string is parsed to
    // an int.
    int hintValue = StringUtils.isEmpty(targetStyle.hint) ? oldTint : targetStyle.parseInt(targetStyle.hint);
    // The previous tint is kept and restored after drawing, so later drawing isn't tinted by this
    // label.
    int prevTint = Renderer.getTint();
    Renderer.setTint(hintValue);
    // A resolved "fade", clamped to 0..1, sets the context's scale field for the draw: 1.4 becomes
    // 1.
    StyleParams textFadeParams22 = targetStyle.resolveText("fade", true, null);
    if (textFadeParams22.resolved) {
      originalCtx.scale = MathUtil.clamp(textFadeParams22.value, 0.0f, 1.0f);
    }
    targetStyle.label.draw(originalCtx, contentX, contentY);
    Renderer.setTint(prevTint);
  }

  public final LabelStyle begin() {
    self();
    return this;
  }

  public static LabelStyle create() {
    return new LabelStyle().begin();
  }

  @Override
  public String getKey() {
    return "DefaultEnhancedUILabelStyle";
  }
}
