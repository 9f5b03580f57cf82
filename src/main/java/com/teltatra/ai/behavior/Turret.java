/*
 * Turns a placed building's turret in whole facing steps around a circle, with the step count,
 * offsets and muzzle height chosen by the building model. faceTowards turns a world point into
 * targetAngle. Each tick, rotateToward moves currentAngle toward targetAngle, and the rounded
 * value is written to orientation before the base tick runs. onBounds and onTarget compute a
 * separate displayAngle measured from the muzzle, and setOrientation sets targetAngle and
 * displayAngle together. Model 15 overrides these with facing 4 when its target is close.
 */
package com.teltatra.ai.behavior;

import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.Vec22;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.view.unit.Worm;
import com.teltatra.app.util.MathUtils;
import com.teltatra.app.util.TextUtil;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.Unit;
import com.teltatra.rfnative.rflib.MathUtil;

public class Turret extends BombShot {
    /**
     * Facing in steps (0 to getSteps()) that rotateToward moves each tick; its rounded value
     * becomes orientation.
     */
    public float currentAngle = 0;
    /**
     * Facing that currentAngle turns toward; set by faceTowards and setOrientation.
     */
    public float targetAngle = 0;
    /**
     * Facing from the muzzle-relative aim in onBounds; setOrientation also sets it.
     */
    public float displayAngle = 0;
    /**
     * Written only by the model 15 close-range snap in onBounds.
     */
    public float lockedAngle = 0;

    public boolean aimed = false;
    /**
     * Offset from the muzzle to the last point given to onBounds.
     */
    public Vec22 aimVector = Vec22.zero();

    @Override
    public void onSetup() {
        int mask = UnitFlags.staticFlag | UnitFlags.defenderFlag | UnitFlags.rangeAttackerFlag;

        // Attack type 0 also adds noEnemiesFlag to the controller mask.
        if (HudScreen.getInstance().getState().attackType == 0) {
            mask |= UnitFlags.noEnemiesFlag;
        }

        controller = ShooterBehavior.create(this, mask);
        refreshAnimation();
    }

    public static Turret create(final Unit u, GameplayScene scene) {
        return new Turret().initialize(u, scene);
    }

    /**
     * Returns true if the turret is facing the target angle, or if model 18 is in use.
     */
    public final boolean isFacingTarget() {
        int model = getPlacedUnit().getDef().buildingType;
        // Model 18 has one facing (getSteps returns 1), so it always counts as facing its target.
        return (targetAngle == currentAngle) || model == 18;
    }

    /**
     * Returns the total number of facing angles for this turret.
     */
    public final int getSteps() {
        // Each step is one facing, so 36 steps is 10° apart and the default 16 is 22.5° apart.
        switch (getPlacedUnit().getDef().buildingType) {
            case 3:
                return 36;
            case 15:
            case 17:
                return 8;
            case 18:
                return 1;
            default:
                return 16;
        }
    }

    /**
     * Steps added to the rounded facing in faceTowards; onBounds uses getPhaseOffset instead.
     */
    public final int getTurnOffset() {
        switch (getPlacedUnit().getDef().buildingType) {
            case 3:
                return 14;
            case 17:
            case 18:
                return 0;
            default:
                return 2;
        }
    }

    /**
     * Returns the facing offset added to the aimed angle for this turret.
     */
    public final int getPhaseOffset() {
        switch (getPlacedUnit().getDef().buildingType) {
            case 3:
                return 9;
            case 15:
                return 0;
            case 17:
            case 18:
                return 7;
            default:
                return 4;
        }
    }

    /**
     * Returns the position of this turret's muzzle.
     */
    public final Vec22 getMuzzlePosition() {
        // Models not listed keep a zero vertical offset; the others scale the cell height by a
        // per-model factor.
        Vec22 off = Vec22.zero();

        float scale = HudScreen.getInstance().getSecondaryLayer().camera.zoom;
        switch (getPlacedUnit().getDef().buildingType) {
            case 3:
                off.y = -1 * getPlacedUnit().cell.getHeight() * .6f;
                break;
            case 15:
                off.y = -1 * getPlacedUnit().cell.getHeight() * .7f;
                break;
            case 16:
                off.y = -1 * getPlacedUnit().cell.getHeight() * 1f;
                break;
            case 17:
                off.y = -1 * getPlacedUnit().cell.getHeight() * .75f;
                break;
            case 18:
                off.y = -1 * getPlacedUnit().cell.getHeight() * 1.25f;
                break;
            case 19:
                off.y = -1 * getPlacedUnit().cell.getHeight() * 1.9f;
                break;
            default:
                break;
        }

        // Centred horizontally on the cell at its bottom edge, then raised by the model offset;
        // for example, a cell height of 40 on model 3 gives off.y = -24.
        Vec22 muzzle = Vec22.of(getPlacedUnit().cell.getLeft() + getPlacedUnit().cell.getWidth() / 2f,
                getPlacedUnit().cell.getBottom());

        muzzle.add(off);
        return muzzle;
    }

    @Override
    public void tick(float dt) {
        currentAngle = rotateToward(currentAngle, targetAngle, dt);
        // Rounds the fractional turning angle to the integer facing stored in orientation before
        // the base tick uses it.
        orientation = TextUtil.roundToInt(currentAngle);
        super.tick(dt);
    }

    public final Turret initialize(final Unit u, GameplayScene scene) {
        super.init(u, scene);
        return this;
    }

    @Override
    public void setOrientation(int o) {
        // Snaps target and display facing at once; currentAngle is left alone, so the turret still
        // turns there over later ticks.
        targetAngle = MathUtils.wrapIndex(o, 0, getSteps());
        displayAngle = targetAngle;
    }
    
    @Override
    public void doDestroy() {
        super.doDestroy();
    }

    public final float rotateToward(float angle,float target,float dt) {

        int steps = this.getSteps();

        // Turning runs at half speed while there is no valid target.
        float m = this.hasValidTarget() ? 1 : .5f;

        if (angle != target) {
            float diff = target - angle;
            // A gap over half the steps is reversed so the turret turns the other way; with 16
            // steps, angle 1 and target 15, diff 14 becomes -14.
            if (MathUtil.absFloat(diff)> steps / 2) {
                diff *= -1;
            }
            if (diff < 0) {
                // A full-rate step is m·dt·steps, so at m = 1 a whole turn takes one unit of dt;
                // with 16 steps and dt 0.1 that is 1.6 steps, bounded by diff.
                angle += MathUtil.clamp(-m * dt * steps, diff, 0);
            }
            else if (diff > 0) {
                angle += MathUtil.clamp(m * dt * steps, 0, diff);
            }
            // Wraps the angle back into 0..steps after turning past either end.
            if (angle < 0) {
                angle += steps;
            }
            else if (angle > steps) {
                angle -= steps;
            }
        }
        return angle;
    }
    
    @Override
    public void onBounds(float x, float y, float wr) {
        int model = getPlacedUnit().getDef().buildingType;
        int steps = this.getSteps();
        int phase = this.getPhaseOffset();
        Vec22 muzzle = this.getMuzzlePosition();
        // Makes the aim point relative to the muzzle rather than the world origin.
        x -= muzzle.x;
        y -= muzzle.y;
        aimVector.assignXY(x, y);
        float ratio = MathUtil.atan2Turns(y, x);

        // Brings the fraction of a turn into 0..1 before rounding; for example, 16 steps at 0.28
        // gives 4.48, which rounds to 4, and phase 4 then gives facing 8.
        if (ratio < 0) ratio += 1;
        if (ratio > 1) ratio -= 1;

        // round to the nearest facing, with exact halves rounding down
        displayAngle = ((steps * ratio - MathUtil.floor(steps * ratio) > 0.5f ? MathUtil.ceil(ratio * steps)
                : MathUtil.floor(ratio * steps)) + phase) % steps;

        // snap to facing 4 when close to the target
        if (model == 15) {
            Combatant t = this.getTarget();
            if (t != null) {
                Vec22 temp = Vec22.of(t.x, t.y);
                temp.sub(this.x, this.y);
                // Squared distance against attackRange² × 0.5, so the snap applies within about 0.71
                // × attackRange.
                if (temp.lengthSquared() < this.attackRange * .5f * this.attackRange) {
                    // The snap updates displayAngle and also stores it in lockedAngle.
                    displayAngle = 4;
                    lockedAngle = displayAngle;
                }
            }
        }

    }

    @Override
    public void onTarget(Combatant t) {
        if (t!=null) {
            // Aims at the point the target's cell reports, not the target's own x and y; nothing
            // changes when that point is null.
            Worm worm = (Worm) t.cell;
            Vec22 p = worm.getTarget();
            if (p!=null) onBounds(p.x, p.y, 8);
        }
    }

    @Override
    public void faceTowards(float px, float py,float wr) {

        int model = getPlacedUnit().getDef().buildingType;

        int steps = this.getSteps();
        int turn = this.getTurnOffset();
        // Measured from the centre of this turret's scaled box, not from getMuzzlePosition as
        // onBounds does.
        Vec22 muzzle = Vec22.of(this.x + this.getScaleX() * .5f, this.y + this.getScaleY() * .5f);
        px -= muzzle.x;
        py -= muzzle.y;

        float ratio = MathUtil.atan2Turns(py, px);

        if (ratio < 0) ratio += 1;
        if (ratio > 1) ratio -= 1;

        // round to the nearest facing, with exact halves rounding down
        targetAngle = ((steps * ratio - MathUtil.floor(steps * ratio) > 0.5f ? MathUtil.ceil(ratio * steps)
                : MathUtil.floor(ratio * steps)) + turn) % steps;

        // snap to facing 4 when close to the target
        if (model == 15) {
            Combatant t = this.getTarget();
            if (t != null) {
                Vec22 temp = Vec22.of(t.x, t.y);
                temp.sub(this.x, this.y);
                if (temp.lengthSquared() < this.attackRange * .5f * this.attackRange) {
                    // Setting currentAngle as well makes the turret jump to facing 4 instead of
                    // turning there.
                    targetAngle = 4;
                    currentAngle = targetAngle;
                }
            }
        }


    }

}
