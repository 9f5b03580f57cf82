/*
 * An entity for the ship that slides between two vertical positions and tracks whether it accepts
 * touches. An AnimationTrack holds the shown (y 60) and hidden (y 100) targets. show and hide
 * start a move toward one of them, and update or setPosition advance the track and copy its
 * current point into the entity's x and y. Scale on both axes comes from the static size, which
 * resetSize sets to 8. writeHeader attaches a PirateShipAnimator as the entity's cell.
 */
package com.teltatra.bonusstreak;

import com.teltatra.engine.AnimationTrack;
import com.teltatra.engine.ConfigValues;
import com.teltatra.engine.Vec2;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.collections.Logger;
import com.teltatra.unit.Entity;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class PirateShip extends Entity {

    public boolean touchEnabled;

    /**
     * Shared by every ship. It stays 0 until resetSize runs, so both scale getters return 0 before
     * that.
     */
    public static int size;

    /**
     * These are indexes returned by mover.allocate for the two targets, not coordinates.
     */
    public int shownY;
    public int hiddenY;

    public AnimationTrack mover;

    public static void resetSize() {
        size = 8;
    }

    public static PirateShip create() {
        return new PirateShip().initialize();
    }
    public final PirateShip initialize() {
        resetEntity();

        mover = AnimationTrack.create(Vec2.create());

        shownY = mover.allocate(Vec2.of(0, 60));
        hiddenY = mover.allocate(Vec2.of(0, 100));

        // A new ship starts at the hidden point, and syncPosition copies that point to x and y so
        // they match the track before any update.
        mover.setToIndex(hiddenY);
        syncPosition();

        return this;
    }


    @Override
    public float getScaleX() {
        return size;
    }

    @Override
    public float getScaleY() {
        return size;
    }

    public final void syncPosition() {
        // Track coordinates are floats and are cut to int here.
        x = (int) mover.getCurrent().x;
        y = (int) mover.getCurrent().y;

    }

    public final void setPosition(float dt) {
        mover.advance(dt);
        syncPosition();
    }

    /**
     * The name the scene's frame loop uses for setPosition: advances the mover by the frame time.
     */
    public final void update(float dt) {
        setPosition(dt);
    }

    public final void hide() {
        Logger.logInfo("PirateShip hide", null);
        // Both show and hide use the same duration of 20 scaled by ConfigValues.uiScale.
        float speed = 20;
        speed *= ConfigValues.uiScale;

        mover.play(hiddenY, speed);

        // Touch is turned off only if it was on, so the log line in setTouchEnabled is written
        // only on a real change; show always turns touch on.
        if (touchEnabled) {
            setTouchEnabled(false);
        }
    }

    public final void show() {
        Logger.logInfo("PirateShip show", null);
        float speed = 20;
        speed *= ConfigValues.uiScale;

        mover.play(shownY, speed);
        setTouchEnabled(true);
    }

    public final void setTouchEnabled(boolean touchEnabled) {
        Logger.logInfo(StringUtils.concat("PirateShip Touch enabled:", (touchEnabled ? "true" : "false")), null);
        this.touchEnabled = touchEnabled;
    }


    /**
     * Creates the animator with the HUD options renderer as its engine and stores it in ship.cell,
     * then calls clearElement on the same renderer with the ship.
     */
    public static void writeHeader(PirateShip ship) {
        ship.cell = PirateShipAnimator.create(ship, HudScreen.getInstance().getOptions());
        HudScreen.getInstance().getOptions().clearElement(ship);
    }

}
