/*
 * Draws a widget's image stretched to fill its content box, faded by an optional style value.
 * apply reads the sprite size from SpriteManager and derives a scale for each axis from the
 * content box. It then draws the sprite with the resolved fade. A widget with image id 0 draws
 * nothing.
 */
package com.teltatra.ui.style.image;

import com.teltatra.scene.buildingsprite.ImageContainer;
import com.teltatra.collections.SpriteManager;
import com.teltatra.layout.Component;
import com.teltatra.a.p.style.StyleParams;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Renderer;

public class DefaultImageContainerStyle extends Component
{

    public static DefaultImageContainerStyle create()
    {
        final DefaultImageContainerStyle result = new DefaultImageContainerStyle().init();
        return result;
    }

    public final DefaultImageContainerStyle init()
    {
        this.self();

        return this;
    }

    @Override
    public void apply(Widget widget)
    {
        // The widget must be an ImageContainer; any other widget makes this cast throw
        // ClassCastException.
        ImageContainer container = (ImageContainer) widget;

        if (container.imageId != 0) {
            final int imageWidth = SpriteManager.getWidth(container.imageId);
            final int imageHeight = SpriteManager.getHeight(container.imageId);

            float baseScale = 1.0f;
            final StyleParams scale = container.resolveText("scale", true, null);
            if (scale.resolved) {
                baseScale = scale.value;
            } // END if

            float fadeLevel = 1.0f;
            final StyleParams fade = container.resolveText("fade", true, null);
            if (fade.resolved) {
                // A resolved fade is clamped into 0..1, so 1.4 becomes 1.0 and -0.2 becomes 0.0;
                // without a fade entry the level stays 1.0.
                fadeLevel = MathUtil.clamp(fade.value, 0.0f, 1.0f);
            } // END if

            // The two scales map the image onto the box independently: a 64x32 image in a 128x128
            // box gives scaleX 2 and scaleY 4, so the aspect ratio is not kept.
            final float scaleX = container.contentWidth / imageWidth;
            final float scaleY = container.contentHeight / imageHeight;

            final float drawX = container.getAbsoluteX() + (container.contentWidth - (imageWidth * scaleX)) / 2.0f;
            final float drawY = container.getAbsoluteY() + (container.contentHeight - (imageHeight * scaleY)) / 2.0f;
            SpriteManager.drawImage(container.imageId, drawX, drawY, false, 0.0f, fadeLevel, scaleX, scaleY);
            
            // The tint is left at 0xffffff after each draw, whatever it was before apply.
            Renderer.setTint(0xffffff);
        } // END if
    }

    @Override
    public String getKey()
    {
        return "DefaultImageContainerStyle";
    }
} // END class DefaultImageContainerStyle
