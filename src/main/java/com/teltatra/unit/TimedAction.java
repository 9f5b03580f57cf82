/*
 * A static unit driven by an ActionConfig. It waits for units within a radius, counts down the
 * configured delay, then fires once. On firing it places the configured resource at its tile
 * center, marks itself completed and stopped, activates its cell's effect, triggers a sound and
 * may shake the camera. onAdvance runs updateProgress every tick. setup and restore both call
 * refreshConfig, which rebuilds targetId and the stopped animation from the config, since neither
 * is serialized.
 */
package com.teltatra.unit;

import com.teltatra.engine.Camera;
import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.WorldModel;
import com.teltatra.engine.WorldPersistor;
import com.teltatra.animation.Timeline;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.spriter.SpriterCache;
import com.teltatra.ai.behavior.UnitFlags;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.ui.panel.RearmMenu;
import com.teltatra.a.j.h.pathing.TileGeometry;

public class TimedAction extends StaticUnit {

    /**
     * These statics are shared by every instance, and resetBounds sets both to Integer.MAX_VALUE.
     */
    public static int closestX;
    public static int closestY;

    public static void resetBounds() {
        closestX = Integer.MAX_VALUE;
        closestY = Integer.MAX_VALUE;
    }


    /**
     * Accumulates dt only while countingDown is set, and nothing here sets it back to zero after
     * firing.
     */
    public float elapsedTime;
    public int targetId = 0;
    public Timeline animation;
    public boolean countingDown;
    public boolean completed;
    public int sentinel = -47863478;


    public static TimedAction obtain() {
        return (new TimedAction()).reset();
    }
    public static TimedAction create(ActionConfig config, WorldModel world, int flags) {
        return (new TimedAction()).setup(config, world, flags);
    }

    public final TimedAction setup(ActionConfig config, WorldModel world, int flags) {
        super.initialize(config, world, flags);
        refreshConfig();
        return this;
    }


    public final TimedAction reset() {
        this.resetUnit();
        return this;
    }

    /**
     * Progress is updated before the base unit advances in the same tick.
     */
    @Override public void onAdvance(WorldModel world, float dt)
    {
        updateProgress(dt);
        super.onAdvance(world, dt);
    }

    @Override public void readField(ValueReader rr, short fieldTypeId) {
        super.readField(rr, fieldTypeId);
    }
    @Override public void writeHeader(DataWriter out) {
        out.writeInt(-1851237484);
        out.writeInt(countFields());
        this.writeFields(out);
    }

    /**
     * The range check runs only while the action is not completed, not stopped, state is not 2 and
     * the HUD attackType is non-zero. Otherwise the method goes straight to the countdown, so a
     * countdown that has already started keeps running.
     */
    public void updateProgress(float dt) {
        GameplayScene panel = HudScreen.getInstance().getMenu();
        final float screenX = TileGeometry.centerX(this);
        final float screenY = TileGeometry.centerY(this);

        // wait for a unit in range before starting the countdown
        if (completed == false && stoppedFlag == false &&
                state != 2 && HudScreen.getInstance().getState().attackType != 0) {
            // The search radius is the config's damage, filtered by getHitFlags and getMaskFlags.
            // With no match, the method returns before any time is added.
            if (panel.collectInRadius(screenX, screenY, getConfig().damage,  getHitFlags(), getMaskFlags()).getSize() > 0) {
                // The cell's sprites are scaled only on the transition into counting down.
                if (countingDown == false) {
                    countingDown = true;

                    ((RearmMenu)cell).sprites.scale(1.0f, 1.0f);
                }
            } else {
                return;
            }
        }

        if (countingDown) {

            this.elapsedTime += dt;
            // Fires on the first update where the accumulated time reaches delay. For example,
            // delay = 1.5 with dt = 0.5 fires on the third update.
            if (this.elapsedTime >= getConfig().delay) {

                ResourceRecord bmd = loadSprite();

                    HudScreen.getInstance().getPanel().createAndPlace(bmd).setPosition((int) screenX, (int) screenY);


                    // Setting both flags keeps the range check from running again. stoppedFlag
                    // also switches getSprite to the loaded animation.
                    completed = true;
                    stoppedFlag = true;
                    // Tracking happens only for attackMode 0, 1 or 6 with a non-null logEntry.
                    if ((HudScreen.getInstance().getState().attackMode == 0 || HudScreen.getInstance().getState().attackMode == 6 || HudScreen.getInstance().getState().attackMode == 1) &&
                                    HudScreen.getInstance().getState().logEntry != null) {
                        HudScreen.getInstance().getState().track(this);
                    }


                    ((RearmMenu)this.cell).activateEffect();

                    HudScreen.getInstance().getMenu().soundSystem.trigger(this.targetId, true);


                    // Only buildingType 14, 23 and 24 shake the camera; any other value does not.
                    switch (getConfig().buildingType) {
                        case 14:
                            Camera.shake(0.7f, 3.2f);
                            break;
                        case 23:
                            Camera.shake(0.2f, 2f);
                            break;
                        case 24:
                            Camera.shake(0.2f, 2f);
                            break;
                    }

                // Cleared after firing, and with completed also set, later updates do nothing.
                countingDown = false;
            }
        }


    }

    /**
     * viewMode 0 uses altColorA and any other mode uses altColorB. A value of 0 falls back to the
     * definition's baseLevel or examineValue. For example, viewMode 0 with altColorA 0 gives
     * baseLevel.
     */
    public int selectImageId() {
        return (HudScreen.getInstance().getState().viewMode == 0) ? (getConfig().altColorA == 0 ? getDef().baseLevel : getConfig().altColorA)  : (getConfig().altColorB == 0 ? getDef().examineValue : getConfig().altColorB);
    }


    /**
     * Requires the definition to be an ActionConfig, since getConfig casts it. It plays index 0 on
     * whichever timeline getSprite returns at that moment.
     */
    public final void refreshConfig() {
        this.targetId = getConfig().agentClassRecordId;
        animation = SpriterCache.loadSpriter(selectImageId());
        getSprite().playIndex(0);
    }


    @Override public Timeline getSprite() {
        return super.stoppedFlag ? this.animation : super.getSprite();
    }




    @Override public void writeFields(DataWriter out)
    {
        super.writeFields(out);
    }


    @Override public int computeSize() {
        int value = 0;
        value += super.computeSize();
        return value;
    }

    /**
     * The empty override means the base implementation never runs for this unit.
     */
    @Override public void initRenderedUnit(Unit source)
    {
    }

    /**
     * refreshConfig runs after the base restore because targetId and animation are not among the
     * written fields.
     */
    @Override public void restore(WorldPersistor persistor) {
        super.restore(persistor);
        this.refreshConfig();
    }


    public final ActionConfig getConfig() {
        return (ActionConfig)super.getDef();
    }
    public final int getHitFlags() {
        return UnitFlags.attackerFlag | UnitFlags.groundUnitFlag;
    }
    public final int getMaskFlags() {
        return UnitFlags.airUnitFlag;
    }

    /**
     * updateProgress passes the returned record straight to createAndPlace.
     */
    public final ResourceRecord loadSprite() {

        return PersistentDataScreen.getInstance().getSaveState().nodeById(getConfig().spriteId);
    }


    @Override public int countFields() {
        int count = super.countFields();
        return count;
    }
}
