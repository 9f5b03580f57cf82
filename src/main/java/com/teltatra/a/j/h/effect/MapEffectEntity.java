/*
 * Plays the map visuals of an EffectAction. attach subscribes the entity to the effect table's
 * dispatcher for the action's effect id, using its own Stamp. accept reacts only to messages from
 * that stamp: it starts up to three timelines and builds up to three shapes from the non-zero
 * fields of the action's target record. update advances the timelines and completes the action
 * once nothing is still running. Each render pass draws one timeline.
 */
package com.teltatra.a.j.h.effect;

import com.teltatra.engine.SceneElement;
import com.teltatra.engine.SceneRenderer;
import com.teltatra.animation.Timeline;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.SpriterCache;
import com.teltatra.a.j.h.pathing.TileGeometry;
import com.teltatra.events.Dispatcher;
import com.teltatra.events.Listener;
import com.teltatra.events.Message;
import com.teltatra.events.Stamp;
import com.teltatra.particle.transform.Transform;
import com.teltatra.unit.EffectAction;
import com.teltatra.unit.ResourceRecord;

public class MapEffectEntity extends SceneElement implements Listener {
    /**
     * Global switch, cleared by resetDebugDraw. While it is set, render first draws a red circle
     * of radius target.durability around the action's center.
     */
    public static boolean debugDraw;
    public Timeline primaryEffect;
    /**
     * The level fields keep the target values that built the shapes: damageLevel comes from cost
     * (secondary shape), radiusLevel from speed (tertiary shape) and speedLevel from range
     * (primary shape). A value of zero means that shape was never built.
     */
    public int radiusLevel;
    public Timeline tertiaryEffect;
    public Timeline secondaryEffect;
    public int damageLevel;
    public int speedLevel;
    /**
     * Stamp used for the subscription. accept compares message.source with it by reference.
     */
    public Stamp listener = Stamp.create();

    public static void resetDebugDraw() {
        debugDraw = false;
    }

    public static MapEffectEntity create(EffectAction effectAction, SceneRenderer sceneRenderer) {
        return new MapEffectEntity().attach(effectAction, sceneRenderer);
    }

    /**
     * attach passes the EffectAction to init as the sprite, which is what makes this cast hold.
     */
    public final EffectAction getState() {
        return (EffectAction) getSprite();
    }

    public final MapEffectEntity attach(EffectAction effectAction, SceneRenderer sceneRenderer) {
        super.init(effectAction, sceneRenderer);
        // The subscription must come after super.init, because getState reads the sprite that init
        // sets.
        getState().effectTable.getDispatcher(getState().effectId).subscribe(this, this.listener);
        return this;
    }

    @Override
    public void onAttach(Dispatcher dispatcher, Stamp stamp) {
    }

    @Override
    public boolean accept(Message message) {
        boolean handled = false;
        ResourceRecord target = getState().getTarget();
        if (message.source == this.listener) {
            // Each non-zero target field starts one timeline or builds one shape. A zero field
            // leaves the matching effect as it was.
            if (target.power != 0) {
                this.primaryEffect = SpriterCache.loadSpriter(target.power);
                this.primaryEffect.playIndexReversed(0, false);
            }
            if (target.armor != 0) {
                this.secondaryEffect = SpriterCache.loadSpriter(target.armor);
                this.secondaryEffect.playIndexReversed(0, false);
            }
            if (target.luck != 0) {
                this.tertiaryEffect = SpriterCache.loadSpriter(target.luck);
                this.tertiaryEffect.playIndexReversed(0, false);
            }
            if (target.cost != 0) {
                this.damageLevel = target.cost;
                setSecondaryShape(GameScreen.graphics.createShape(this.damageLevel, (Transform) null));
            }
            if (target.speed != 0) {
                this.radiusLevel = target.speed;
                setTertiaryShape(GameScreen.graphics.createShape(this.radiusLevel, (Transform) null));
            }
            if (target.range != 0) {
                this.speedLevel = target.range;
                setPrimaryShape(GameScreen.graphics.createShape(this.speedLevel, (Transform) null));
            }
            // The message counts as handled even when every field was zero.
            handled = true;
        }
        return handled;
    }

    @Override
    public void onDetach(Dispatcher dispatcher, Stamp stamp) {
    }

    @Override
    public void deliver(Message message) {
    }

    @Override
    public void update(float dt) {
        boolean timelineRunning = false;
        super.update(dt);
        // A timeline that has stopped running is cleared so later renders skip it.
        // timelineRunning records whether any timeline is still running.
        if (this.primaryEffect != null) {
            this.primaryEffect.advance(dt);
            if (!this.primaryEffect.running) {
                this.primaryEffect = null;
            } else {
                timelineRunning = true;
            }
        }
        if (this.secondaryEffect != null) {
            this.secondaryEffect.advance(dt);
            if (!this.secondaryEffect.running) {
                this.secondaryEffect = null;
            } else {
                timelineRunning = true;
            }
        }
        if (this.tertiaryEffect != null) {
            this.tertiaryEffect.advance(dt);
            if (!this.tertiaryEffect.running) {
                this.tertiaryEffect = null;
            } else {
                timelineRunning = true;
            }
        }
        // A shape keeps the action alive only while its level is non-zero and the element still
        // reports having that shape.
        boolean tertiaryShapeActive = this.radiusLevel != 0 && hasTertiaryShape();
        boolean primaryShapeActive = this.speedLevel != 0 && hasPrimaryShape();
        boolean secondaryShapeActive = this.damageLevel != 0 && hasSecondaryShape();
        // Finish the action once no animation or shape is still running.
        if (!timelineRunning && !tertiaryShapeActive && !primaryShapeActive && !secondaryShapeActive) {
            // Before any message has been accepted, all timelines are null and all levels are
            // zero, so the first update completes the action straight away.
            getState().complete();
        }
    }

    @Override
    public void render() {
        if (debugDraw) {
            // 16711680 is red (0xFF0000)
            TileGeometry.drawArc(TileGeometry.centerX(getState()), TileGeometry.centerY(getState()), getState().getTarget().durability, 16711680, -1);
        }
        super.render();
        if (this.primaryEffect != null) {
            // The draw scale is the target's scale times the camera zoom; for example, scale 2 at
            // zoom 0.5 draws at 1. The primary timeline is drawn after the element's own render.
            this.primaryEffect.draw(getScreenX(), getScreenY(), getState().getTarget().scale * getEngine().camera.zoom, 1.0f, 0.0f, false);
        }
    }

    @Override
    public void renderSecondary() {
        super.renderSecondary();
        if (this.tertiaryEffect != null) {
            // renderSecondary draws the tertiary timeline and renderPrimary draws the secondary
            // one, each after its base pass.
            this.tertiaryEffect.draw(getScreenX(), getScreenY(), getState().getTarget().scale * getEngine().camera.zoom, 1.0f, 0.0f, false);
        }
    }

    @Override
    public void renderPrimary() {
        super.renderPrimary();
        if (this.secondaryEffect != null) {
            this.secondaryEffect.draw(getScreenX(), getScreenY(), getState().getTarget().scale * getEngine().camera.zoom, 1.0f, 0.0f, false);
        }
    }
}
