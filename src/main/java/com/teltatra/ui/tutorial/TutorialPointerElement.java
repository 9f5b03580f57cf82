/*
 * Draws a pulsing cutout sprite at a fixed point of the HUD secondary layer. TutorialManager calls
 * draw each frame. The point is converted to screen coordinates through that layer's camera and
 * clamped to the device bounds before pulseCutout builds the sprite.
 */
package com.teltatra.ui.tutorial;

import com.teltatra.engine.Camera;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.render.scene.Sprite;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.rfnative.rflib.MathUtil;

public class TutorialPointerElement extends TutorialBaseElement
{

    /**
     * A point in the secondary layer's coordinates, scaled by the camera zoom when drawn.
     */
    public float offsetX;
    public float offsetY;

    public static TutorialPointerElement create(final TutorialHighlightData highlight, final float offsetX, final float offsetY)
    {
        final TutorialPointerElement result = new TutorialPointerElement().init(highlight, offsetX, offsetY);
        return result;
    }

    public final TutorialPointerElement init(final TutorialHighlightData highlight, final float offsetX, final float offsetY)
    {
        this.withHighlight(highlight);

        this.offsetX = offsetX;
        this.offsetY = offsetY;

        return this;
    } // END method init

    public final void draw()
    {
        // Drawn only while the HUD modal state is -1.
        if (HudScreen.getInstance().getState().modalState == -1) {
            // WANT screen coordinates.

            final Camera camera = HudScreen.getInstance().getSecondaryLayer().camera;

            // Example: camera x 100, offsetX 50 and zoom 2 give a screen x of 200, which is then
            // clamped into [0, deviceCount].
            float offsetScreenX = camera.getX() + this.offsetX * camera.zoom;
            float offsetScreenY = camera.getY() + this.offsetY * camera.zoom;

            float widthOnScreen = camera.getX() + this.offsetX * camera.zoom;
            float heightOnScreen = camera.getY() + this.offsetY * camera.zoom;

            float deviceWidth = DeviceInfo.deviceCount;
            float deviceHeight = DeviceInfo.sdkVersion;

            offsetScreenX = MathUtil.clamp(offsetScreenX, 0f, deviceWidth);
            offsetScreenY = MathUtil.clamp(offsetScreenY, 0f, deviceHeight);

            widthOnScreen = MathUtil.clamp(widthOnScreen, 0f, deviceWidth) - offsetScreenX;
            heightOnScreen = MathUtil.clamp(heightOnScreen, 0f, deviceHeight) - offsetScreenY;

            final Sprite drawable = pulseCutout(offsetScreenX, offsetScreenY, widthOnScreen, heightOnScreen,
                    camera.zoom);
            // The sprite is drawn at once, and the camera zoom passed in also scales the pulse
            // distance.
            drawable.draw();
        } // END if
    } // END draw

} // END class TutorialPointerElement
