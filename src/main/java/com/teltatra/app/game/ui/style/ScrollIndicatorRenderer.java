/*
 * Draws the scroll bars of a ScrollPanel as three sprites each (two end caps and a stretched
 * middle) and animates a shared value between minScale and maxScale as dragging starts and stops.
 * initConstants must run before drawIndicator, since the durations divide the elapsed time. The
 * two ScrollIndicator styles call drawIndicator and differ only in the tint they pass.
 */
package com.teltatra.app.game.ui.style;

import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.SpriteManager;
import com.teltatra.ui.widget.ScrollPanel;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;

public class ScrollIndicatorRenderer {
  /**
   * Lower end of the animated value, reached fadeOutDuration seconds after scrolling ends.
   */
  public static float minScale;
  public static float maxScale;
  /**
   * Not set by initConstants; drawIndicator recomputes it on every call and passes it to each
   * drawSprite call.
   */
  public static float indicatorX;
  /**
   * Seconds the value takes to climb from minScale to maxScale once dragging starts.
   */
  public static float fadeInDuration;
  /**
   * Seconds the value takes to fall back from maxScale to minScale after dragging ends.
   */
  public static float fadeOutDuration;

  /**
   * Left uncalled, both durations stay 0 and the divisions in drawIndicator yield NaN or infinity.
   */
  public static void initConstants() {
    ScrollIndicatorRenderer.minScale = 0.25f;
    ScrollIndicatorRenderer.maxScale = 1.0f;
    ScrollIndicatorRenderer.fadeInDuration = 0.135f;
    ScrollIndicatorRenderer.fadeOutDuration = 0.7f;
  }

  public static void drawIndicator(Widget widget, int tint) {
    ScrollPanel scrollPanel = (ScrollPanel)widget;
    // Returns unless at least one axis both allows scrolling and has content larger than the
    // viewport on that axis.
    if ((!scrollPanel.canScrollX || !(scrollPanel.childWidth > widget.contentWidth)) && (!scrollPanel.canScrollY || !(scrollPanel.childHeight > widget.contentHeight))) {
      return;
    }

    if (scrollPanel.dragging) {
      // Elapsed time is capped at the duration, so the value stops at the end: 0.0675 s into a
      // drag gives 0.25 + 0.5 * 0.75 = 0.625.
      float delta = MathUtil.min((float)(FrameTimer.totalTime - scrollPanel.startTime), ScrollIndicatorRenderer.fadeInDuration);
      float startScale = ScrollIndicatorRenderer.minScale;
      float scaleRange = ScrollIndicatorRenderer.maxScale - ScrollIndicatorRenderer.minScale;
      ScrollIndicatorRenderer.indicatorX = startScale + delta / ScrollIndicatorRenderer.fadeInDuration * scaleRange;
    }
    else {
      // Falls from 1 towards 0.25: 0.35 s after release gives 1 - 0.5 * 0.75 = 0.625, and it holds
      // at 0.25 from 0.7 s on.
      float delta = MathUtil.min((float)(FrameTimer.totalTime - scrollPanel.endTime), ScrollIndicatorRenderer.fadeOutDuration);
      float startScale = ScrollIndicatorRenderer.maxScale;
      float scaleRange = ScrollIndicatorRenderer.maxScale - ScrollIndicatorRenderer.minScale;
      ScrollIndicatorRenderer.indicatorX = startScale - delta / ScrollIndicatorRenderer.fadeOutDuration * scaleRange;
    }

    if (scrollPanel.canScrollY) {
      // Bar length is the visible fraction of the viewport: a 200-high view over 800-high content
      // gives 50.
      float indicatorHeight = widget.contentHeight * widget.contentHeight / scrollPanel.childHeight;
      float scrollRatio = 0.0f;
      if (scrollPanel.childHeight - widget.contentHeight != 0.0f) {
        // offsetY is 0 at the top and negative when scrolled down, so offset -600 with 600 of
        // overflow gives ratio 1; the zero check avoids dividing by zero.
        scrollRatio = -scrollPanel.offsetY / (scrollPanel.childHeight - widget.contentHeight);
      }

      // Shrink the bar while scrolled past either end.
      float clampedRatio = MathUtil.clamp(scrollRatio, 0.0f, 1.0f);
      if (scrollRatio < 0.0f) {
        // Overscroll shrinks the bar by half the excess: ratio -0.4 gives factor 0.8, and the
        // factor reaches 0 at ratio -2.
        indicatorHeight = MathUtil.max(0.0f, scrollRatio * 0.5f + 1.0f) * indicatorHeight;
      }
      else if (scrollRatio > 1.0f) {
        // Likewise past the end: ratio 1.4 gives 0.8, and ratio 3 or more gives 0.
        indicatorHeight = (1.0f - MathUtil.min((scrollRatio - 1.0f) * 0.5f, 1.0f)) * indicatorHeight;
      }

      // Minimum is the two caps' combined height, which keeps the middle's stretch factor below
      // from going negative.
      float minimumHeight = SpriteManager.getHeight(-1422860756) + SpriteManager.getHeight(789013200);
      if (indicatorHeight < minimumHeight) {
        indicatorHeight = minimumHeight;
      }

      float indicatorWidth = SpriteManager.getWidth(-1422860756);
      float indicatorPosX = widget.getAbsoluteX() + widget.contentWidth - indicatorWidth;
      // Position uses the clamped ratio, so the bar stays inside the viewport while overscrolled.
      float indicatorPosY = widget.getAbsoluteY() + clampedRatio * (widget.contentHeight - indicatorHeight);
      Renderer.setTint(tint);
      SpriteManager.drawSprite(-1422860756, indicatorPosX, indicatorPosY, false, 0.0f, ScrollIndicatorRenderer.indicatorX, 1.0f, 1.0f);
      indicatorPosY += SpriteManager.getHeight(-1422860756);
      // The middle sprite is scaled vertically to fill the space between the caps: 40 of space
      // over a 10-high sprite gives scale 4.
      SpriteManager.drawSprite(-23953838, indicatorPosX, indicatorPosY, false, 0.0f, ScrollIndicatorRenderer.indicatorX, 1.0f, (indicatorHeight - minimumHeight) / SpriteManager.getHeight(-23953838));
      indicatorPosY += indicatorHeight - minimumHeight;
      SpriteManager.drawSprite(789013200, indicatorPosX, indicatorPosY, false, 0.0f, ScrollIndicatorRenderer.indicatorX, 1.0f, 1.0f);
      // Tint goes back to 0xFFFFFF so later drawing is not tinted.
      Renderer.setTint(0xFFFFFF);
    }

    if (scrollPanel.canScrollX) {
      // Same scheme as the vertical bar, along the width.
      float indicatorWidth = widget.contentWidth * widget.contentWidth / scrollPanel.childWidth;
      float scrollRatio = 0.0f;
      if (scrollPanel.childWidth - widget.contentWidth != 0.0f) {
        scrollRatio = -scrollPanel.offsetX / (scrollPanel.childWidth - widget.contentWidth);
      }

      float clampedRatio = MathUtil.clamp(scrollRatio, 0.0f, 1.0f);
      if (scrollRatio < 0.0f) {
        indicatorWidth = MathUtil.max(0.0f, 1.0f + scrollRatio * 0.5f) * indicatorWidth;
      }
      else if (scrollRatio > 1.0f) {
        indicatorWidth = (1.0f - MathUtil.min((scrollRatio - 1.0f) * 0.5f, 1.0f)) * indicatorWidth;
      }

      // Minimum is the two horizontal caps' combined width.
      float minimumWidth = SpriteManager.getWidth(867912164) + SpriteManager.getWidth(1351444145);
      if (indicatorWidth < minimumWidth) {
        indicatorWidth = minimumWidth;
      }

      // Bar thickness is the height of the same sprite used as the vertical bar's top cap.
      float indicatorHeight = SpriteManager.getHeight(-1422860756);
      float indicatorPosX = widget.getAbsoluteX() + clampedRatio * (widget.contentWidth - indicatorWidth);
      float indicatorPosY = widget.getAbsoluteY() + widget.contentHeight - indicatorHeight;
      Renderer.setTint(tint);
      SpriteManager.drawSprite(867912164, indicatorPosX, indicatorPosY, false, 0.0f, ScrollIndicatorRenderer.indicatorX, 1.0f, 1.0f);
      indicatorPosX += SpriteManager.getWidth(867912164);
      // The middle stretches horizontally by the space between caps divided by its own width.
      SpriteManager.drawSprite(-424722060, indicatorPosX, indicatorPosY, false, 0.0f, ScrollIndicatorRenderer.indicatorX, (indicatorWidth - minimumWidth) / SpriteManager.getWidth(-424722060), 1.0f);
      indicatorPosX += indicatorWidth - minimumWidth;
      SpriteManager.drawSprite(1351444145, indicatorPosX, indicatorPosY, false, 0.0f, ScrollIndicatorRenderer.indicatorX, 1.0f, 1.0f);
      Renderer.setTint(0xFFFFFF);
    }
  }
}
