/*
 * Base of the tutorial overlay elements: it tracks the owning TutorialManager and computes the
 * pulsing cutout sprite used by the frame, unit and pointer elements. pulseCutout works through
 * static scratch vectors, so initStatics must run before the first call, and each call overwrites
 * them. attach stores the manager, and detach removes the element through that stored manager.
 */
package com.teltatra.ui.tutorial;

import com.teltatra.engine.Vec22;
import com.teltatra.app.util.TutorialManagerHolder;
import com.teltatra.app.util.MathUtils;
import com.teltatra.render.scene.Sprite;
import com.teltatra.collections.DeviceInfo;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.SpriteManager;
import com.teltatra.rfnative.rflib.MathUtil;

public abstract class TutorialElement
{

    /**
     * Scratch vectors reused by pulseCutout; axis stays at (-1, -1) as the reference direction for
     * the angle passed to Sprite.create.
     */
    public static Vec22 origin;
    public static Vec22 center;
    public static Vec22 offset;
    public static Vec22 axis;
    public static float lastX;
    public static float lastY;

    public static void initStatics()
    {
        TutorialElement.origin = Vec22.zero();
        TutorialElement.center = Vec22.zero();
        TutorialElement.offset = Vec22.zero();
        TutorialElement.axis = Vec22.of(-1.0f, -1.0f);
        TutorialElement.lastX = 0.0f;
        TutorialElement.lastY = 0.0f;
    } //END initStatics 

    public TutorialManagerHolder manager = TutorialManagerHolder.create(null);

    public final TutorialManager getManager()
    {
        return this.manager.get();
    } // END getManager

    /**
     * Hook run by TutorialManager.add after the element has been attached and appended to the
     * list.
     */
    public void onAttach()
    {
    } // END onAttach

    /**
     * Depends on attach having stored a manager first.
     */
    public void detach()
    {
        this.getManager().remove(this);
    }

    public final TutorialElement chain()
    {
        return this;
    }

    public final TutorialManager attach(final TutorialManager man)
    {
        this.manager.store(man);
        return man;
    }

    public static Sprite pulseCutout(float scrnX, float scrnY, float scrnWidth, float scrnHeight, float zoom)
    {
        final float centerX = scrnX + (scrnWidth / 2.0f);
        final float centerY = scrnY + (scrnHeight / 2.0f);

        // origin holds the rect's top-left corner relative to its center, for example (-50, -20)
        // for a 100x40 rect. center becomes the unit direction from the screen middle to the rect
        // center.
        TutorialElement.origin.assignXY(scrnX - centerX, scrnY - centerY);
        TutorialElement.center.assignXY(centerX - (DeviceInfo.deviceCount >> 1), centerY - (DeviceInfo.sdkVersion >> 1));
        center.normalize();

        final float originAngle;
        final Vec22 half;
        if (center.x == 0.0f) {
            // A zero x is nudged so the slope division below stays finite.
            center.x = 0.00001f;
        }
        if (origin.x == 0.0f) {
            origin.x = 0.0f;
        }
        // Comparing the direction's slope with the slope of the rect's half-diagonal picks the
        // side the direction crosses: for a 100x40 rect and direction (1, 0), 0 < 0.4 selects the
        // half width 50 along x.
        if (MathUtil.absFloat(center.y / center.x) < MathUtil.absFloat(origin.y / origin.x)) {
            originAngle = scrnWidth / 2.0f;
            half = Vec22.of(1.0f, 0.0f);
        } // END if
        else {
            originAngle = scrnHeight / 2.0f;
            half = Vec22.of(0.0f, 1.0f);
        } // END else

        // corner is the half extent divided by the cosine of angleDifference between the chosen
        // axis and the absolute direction; it is used as the distance from the rect center to its
        // edge along the direction.
        float corner = originAngle / MathUtil.cos((float) Vec22.angleDifference(half, Vec22.of(MathUtil.absFloat(center.x), MathUtil.absFloat(center.y))));

        float radius = (float) Vec22.angleDifference(axis, Vec22.of(center.x, center.y));
        // Total time is multiplied by 1000, and only its remainder within each 1000 drives the
        // pulse.
        int elapsed = (int) (FrameTimer.totalTime * 1000.0d);
        float angle = (float) (elapsed % 1000) / 1000.0f;

        // Ping-pong the pulse phase within each second
        if (angle > 0.5f) {
            angle = 0.5f - ((angle - 0.5f));
        } // END if

        // Example: at totalTime 3.3 the phase 0.3 becomes 0.6 and then 0.36; at 3.8 it folds to
        // 0.2, then becomes 0.4 and then 0.16.
        angle = angle * 2.0f;
        angle = angle * angle;

        // The pulse distance eases from 0 up to the larger of the rect's half-diagonal and a
        // quarter of the sprite width, then scales with zoom.
        float segment = MathUtils.smoothLerp(0.0f, MathUtil.max(origin.length(), SpriteManager.getWidth(-519449666) >> 2), angle);
        segment = segment * zoom;

        TutorialElement.offset.assignXY(center.x, center.y);
        TutorialElement.offset.normalize();
        // Scaling the direction by -(corner + segment) moves the sprite from the rect center
        // toward the screen middle, past the rect edge by the pulse distance.
        TutorialElement.offset.scale(-corner - segment);

        Sprite result = Sprite.create(-519449666, offset.x + centerX, offset.y + centerY, radius, zoom, zoom);

        return result;
    } // END pulseCutout

} // END class TutorialElement
