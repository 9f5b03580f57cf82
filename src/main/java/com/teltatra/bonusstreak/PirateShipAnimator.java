/*
 * Draws the ship with a sprite timeline and picks its frame from the direction of vertical
 * movement. Each update advances the timeline and reads the ship's mover point. It switches to
 * frame 0 when y drops and to frame 1 when y rises, and keeps the current frame when y is
 * unchanged. render maps the mover point to screen space and draws the sprite offset lower by an
 * amount scaled by camera zoom and uiScale.
 */
package com.teltatra.bonusstreak;

import com.teltatra.engine.ConfigValues;
import com.teltatra.engine.SceneElement;
import com.teltatra.engine.SceneRenderer;
import com.teltatra.engine.Vec22;
import com.teltatra.animation.Timeline;
import com.teltatra.spriter.SpriterCache;
import com.teltatra.holders.second.PirateShipSpriteTable;
import com.teltatra.collections.SpriteManager;
import com.teltatra.unit.Entity;

public class PirateShipAnimator extends SceneElement {

    public Timeline sprite;

    public float x;
    public float lastY;

    public static PirateShipAnimator create(Entity frame, SceneRenderer engine) {
        return new PirateShipAnimator().initialize(frame, engine);
    }

    public final PirateShip getShip() {
        // frame is the entity passed to initialize; the cast throws ClassCastException if it is
        // not a PirateShip.
        return (PirateShip) frame;
    }

    public final void setFrame(int i) {
        // Playback restarts only when the index changes or the timeline has stopped, so calling
        // this every frame with the same index does not restart the animation.
        if (sprite.currentIndex != i || !sprite.running) {
            sprite.playIndex(i);
        }
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        sprite.advance(deltaTime);

        x = getShip().mover.getCurrent().x;

        float y = getShip().mover.getCurrent().y;
        float diff = y - lastY;

        if (diff < 0) {
            setFrame(0);
        } else if (diff > 0) {
            setFrame(1);

        }

        lastY = y;
    }

    public final PirateShipAnimator initialize(Entity frame, SceneRenderer engine) {
        super.init(frame, engine);

        sprite = SpriterCache.loadSpriter(2132575950);

        SpriteManager.activateAll(PirateShipSpriteTable.table);

        // Seeding lastY with the current y makes the first update see no change, so no frame is
        // chosen until the ship moves.
        lastY = getShip().mover.getCurrent().y;

        return this;
    }


    @Override
    public void render() {
        PirateShip ship = getShip();

        Vec22 at = Vec22.zero();
        at.x = getEngine().worldToScreenX(ship.mover.getCurrent().x, ship.mover.getCurrent().y);
        at.y = getEngine().worldToScreenY(ship.mover.getCurrent().x, ship.mover.getCurrent().y);

        // Example: zoom 1 and uiScale 1 give z 1.6 and a y offset of 640.
        float z = getEngine().camera.zoom * 1.6f;

        sprite.draw(at.x, 400 * ConfigValues.uiScale * z + at.y, z, 1.0f, 0.0f, false);
    }
}
