/*
 * Shared drawing for image widgets: it sizes the widget's sprite to its content box, either per
 * axis or uniformly, and centres it. It then applies alpha and tint and resets the tint
 * afterwards. Widgets with resourceId 0 draw nothing.
 */
package com.teltatra.app.game.ui.style.image;

import com.teltatra.collections.SpriteManager;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.ui.widget.UIImageStyle;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ImageStyleHelper {

    public static void draw(final Widget widget, final boolean uniform) {

        UIImageStyle image = (UIImageStyle) widget;
        if (image.resourceId != 0) {
            int sourceWidth = SpriteManager.getWidth(image.resourceId);
            int sourceHeight = SpriteManager.getHeight(image.resourceId);

            // calculate scale
            StyleParams scaleParams = image.resolveText("scale", true, null);
            float scale = 1.0f;
            if (scaleParams.resolved) {
                scale = scaleParams.value;
            }
            float alpha = 1.0f;
            StyleParams alphaParams = image.resolveText("fade", true, null);
            if (alphaParams.resolved) {
                alpha = MathUtil.clamp(alphaParams.value, 0, 1);
            }
            // Disabling halves alpha after the fade clamp.
            if (widget.isDisabledState()) {
                alpha *= 0.5f;
            }
            float ratioX = image.contentWidth / (float) sourceWidth;
            float ratioY = image.contentHeight / (float) sourceHeight;

            // Only the uniform path uses scale, and it fits the whole sprite inside the box. A
            // 40x40 sprite in a 100x50 box gets ratio 1.25, is drawn 50x50 and is offset 25 to the
            // right.
            if (uniform) {
                float ratio = MathUtil.min(ratioY, ratioX);
                ratio *= scale;
                ratioX = ratio;
                ratioY = ratio;
            }

            // These sizes only feed the centring offsets; drawSprite is given the ratios.
            float contentWidth = ratioX * sourceWidth;
            float contentHeight = ratioY * sourceHeight;
            if (image.tintColor != 0xFFFFFFFF) {
                Renderer.setTint(image.tintColor);
            }
            // A non-empty overlay name overrides the tint colour set above.
            if (StringUtils.isEmpty(image.overlayName) == false) {
                Renderer.setTint(image.parseInt(image.overlayName));
            }
            SpriteManager
                    .drawSprite(image.resourceId,
                            image.getAbsoluteX() + ((image.contentWidth - contentWidth)
                                    * 0.5f),
                            image.getAbsoluteY() + ((image.contentHeight - contentHeight)
                                    * 0.5f), false, 0f, alpha, ratioX, ratioY);

            // Resetting the tint keeps later draws untinted.
            Renderer.setTint(0xFFFFFF);
        }
    }

}
