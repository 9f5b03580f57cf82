/*
 * Draws a pulsing cutout sprite around a unit view on screen for a tutorial step. TutorialManager
 * calls drawForUnit for every unit the HUD menu lists under pageIndex, and dismissPage detaches
 * the element by the same value.
 */
package com.teltatra.ui.tutorial;

import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.view.unit.UnitView;
import com.teltatra.render.scene.Sprite;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.rfnative.rflib.MathUtil;

public class TutorialCutoutElement extends TutorialBaseElement
{
    /**
     * Matched against HUD menu ownership in TutorialManager.draw and against a unit class
     * buildingType in dismissPage.
     */
    public int pageIndex;

    public static TutorialCutoutElement create(final TutorialHighlightData highlight, final int page)
    {
        final TutorialCutoutElement result = new TutorialCutoutElement().init(highlight, page);
        return result;
    }

    public final TutorialCutoutElement init(final TutorialHighlightData highlight, final int page)
    {
        this.withHighlight(highlight);
        this.pageIndex = page;

        return this;
    } // END method init

    public final void drawForUnit(final UnitView unitView)
    {
        // Nothing is drawn unless the HUD modal state is -1.
        if (HudScreen.getInstance().getState().modalState == -1) {
            // WANT screen coordinates.

            float offsetScreenX = unitView.getLeft();
            float offsetScreenY = unitView.getTop();

            float widthOnScreen = unitView.getRight();
            float heightOnScreen = unitView.getBottom();

            float deviceWidth = DeviceInfo.deviceCount;
            float deviceHeight = DeviceInfo.sdkVersion;

            // Edges are clamped to [0, deviceCount] horizontally and [0, sdkVersion] vertically
            // before the size is taken: left -20 and right 80 become left 0 and width 80.
            offsetScreenX = MathUtil.clamp(offsetScreenX, 0f, deviceWidth);
            offsetScreenY = MathUtil.clamp(offsetScreenY, 0f, deviceHeight);

            widthOnScreen = MathUtil.clamp(widthOnScreen, 0f, deviceWidth) - offsetScreenX;
            heightOnScreen = MathUtil.clamp(heightOnScreen, 0f, deviceHeight) - offsetScreenY;

            final Sprite drawable = pulseCutout(offsetScreenX, offsetScreenY, widthOnScreen, heightOnScreen,
                    unitView.getEngine().camera.zoom);
            // The sprite is drawn immediately rather than queued.
            drawable.draw();
        } // END if
    } // END drawForUnit

} // END class TutorialCutoutElement
