/*
 * Drives one combatant's battle behaviour on each tick: it chooses targets, walks toward them, and
 * strikes or fires once they are in range. updateUnit is the per-tick entry. advanceTick runs the
 * queued projectile actions, counts down reloadTimer and prepares targetPos and moveFlags, and the
 * unit's UnitFlags then send the tick to tickSearch, to the wait-for-path check or to
 * updateBehavior. updateBehavior calls updateOrders, which queries the stage's findNearestTarget
 * and passes the result to onOtherCommand and reactToOther, whose chosen tiles go through moveTo.
 * attackTarget then applies melee damage or queues a Projectile in actions. The flag set in state
 * is the shared record these methods read and change, alongside targetPos, focusPos, lastTarget
 * and the timers, and initialize must run before anything else, as create does.
 */
package com.teltatra.ai.behavior;

import com.teltatra.engine.Cell;
import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.Rect;
import com.teltatra.engine.TileMap;
import com.teltatra.engine.Vec22;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.Logger;
import com.teltatra.collections.ObjectArrayList;
import com.teltatra.collections.Vec22List;
import com.teltatra.collections.SizedRemovableArrayListQ;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.panel.TurretMenu;
import com.teltatra.engine.game.world.pathing.PathFinder;
import com.teltatra.a.j.h.pathing.TileGeometry;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.a.view.unit.UnitView;
import com.teltatra.a.view.unit.Worm;
import com.teltatra.app.util.CircleBounds;
import com.teltatra.app.util.MathUtils;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.EffectAction;
import com.teltatra.unit.Mover;
import com.teltatra.unit.ResourceRecord;
import com.teltatra.unit.RouteSprite;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.Unit;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.rfnative.rflib.MathUtil;

/**
 * Built through create, which runs initialize. destroy clears the unit, lastTarget and
 * pendingTarget references, so no method that reads unit should run after it.
 */
public class UnitController {
    /**
     * Number of moveSets lists that findTargetInRoutes tries, in order. Being a static int it is 0
     * until initRouteCount sets it to 3, and while it is 0 findTargetInRoutes returns null without
     * searching. It must not exceed the three lists initMoveSets builds.
     */
    public static int routeCount;
    /**
     * Scratch list shared by pickMoveDestination and pickRetreatPoint and cleared at the start of
     * each call. It holds the tile-path points themselves, so updateOrders assigns the chosen
     * point into a vector of its own rather than keeping it.
     */
    public Vec22List candidatePoints;
    /**
     * Projectiles queued by launchProjectile. updateActions ticks, launches and removes them on
     * each tick, and lateUpdateActions advances them.
     */
    public SizedRemovableArrayListQ actions;
    public int extraFlags = 0;
    /**
     * Three lists handed to findNearestTarget by findTargetInRoutes, one list per pass.
     * initMoveSets fills them from the config capacity, and a list can be left empty.
     */
    public IntArrayList[] moveSets;
    /**
     * Holds airUnitFlag when canTargetAir is false and groundUnitFlag when canTargetGround is
     * false. getSearchFlags adds wallFlag before the value is passed to findNearestTarget.
     */
    public int moveFlags = -1;
    /**
     * Tick count for the attacker branch in updateBehavior that waits on a type 11 body. Once it
     * passes 20 and the branch acts, it goes back to 0. initialize starts it at randomRange(0,
     * 20), so units do not share a phase.
     */
    public int waitCounter;
    public Combatant unit;
    public UnitFlags state;
    /** The behavior's name in the debug overlay. */
    public String label = "";
    public int idleTicks = 0;
    /**
     * Scratch circle and rectangle reused by canReachPosition and canTargetUnit for the
     * circle-overlaps-rectangle range test. Each call overwrites both.
     */
    public CircleBounds checkPoint = CircleBounds.create(0.0F, 0.0F, 0.0F);
    public Rect checkBounds = Rect.of(0.0F, 0.0F, 0.0F, 0.0F);
    /**
     * Centre of every findNearestTarget search. advanceTick sets it once to the centre of the
     * unit's body while needsPathInit is true, or on every tick to the unit's own position when
     * there is no body.
     */
    public Vec22 targetPos;
    /**
     * Target last chosen by updateOrders from findTargetInRoutes. handleRepath restores it as the
     * unit's target, and the type 11 wait in updateBehavior checks its health and body.
     */
    public Combatant lastTarget;
    /**
     * Launch and impact points filled by launchProjectile. For a Mover body they are written in
     * place; the other cases replace the field with the vector returned by getSlot,
     * getCurrentSegment, center or getTarget.
     */
    public Vec22 launchPos = Vec22.zero();
    public Vec22 impactPos = Vec22.zero();
    /**
     * True while the attack animation for the next shot has not been started. attackTarget sets it
     * false when it starts the animation, which needs the unit's cell, and sets it true again
     * after the shot, so the animation starts once per shot.
     */
    public boolean canAttack = true;
    public int attackType;
    public int attackSubtype;
    /**
     * Set by setPendingTarget or attach and returned by getTargetUnit. updateOrders moves toward
     * it when the unit has no enemies and no target.
     */
    public Combatant pendingTarget = null;
    /**
     * Ticks left before the next shot. advanceTick lowers it by one per tick, and attackTarget
     * fires only when it is at or below 0 and then reloads it from fireInterval.
     */
    public float reloadTimer = 0.0F;
    /**
     * Wind-up counter, raised by one on each attackTarget call and compared with gravityScale, or
     * with 3 for a type 17 body. updateBehavior sets it to 0 whenever the target is out of range.
     */
    public float fireTimer = 0.0F;
    /**
     * Damage weights read by getDamageScale: the first array is indexed by body buildingType (66
     * entries), the second by config capacity (16 entries). initFromUnit resets every weight to 1
     * and then raises a few for capacities 2 and 4.
     */
    public int[] weightsByUnitType;
    public int[] weightsByActionType;
    /**
     * Calls left before tickSearch lets an idle defender wake without having found a target.
     * updateBehavior sets it back to searchCooldownMax when the unit goes idle after advance.
     * initialize takes the maximum from randomRange(10, 20) for capacity 13 and from
     * randomRange(32, 48) otherwise.
     */
    public int searchCooldown;
    public int searchCooldownMax;
    /**
     * Movement state set by setSpeedFromFactor. speedLimit is copied from baseSpeed, currentSpeed
     * is baseSpeed plus speedLimit times the factor, and moveDistance is
     * Ballistics.rangeOf(currentSpeed, accelRate) scaled by tickInterval. distanceLeft starts at
     * moveDistance and updateDistance counts it down; resetFireState zeroes currentSpeed,
     * moveDistance and distanceLeft.
     */
    public float speedLimit = 70.0F;
    public float baseSpeed = 20.0F;
    public float currentSpeed = 20.0F;
    public float accelRate = 0.25F;
    public float moveDistance = 0.0F;
    public float distanceLeft = 0.0F;
    /**
     * Passed to Projectile.create by launchProjectile for every shot.
     */
    public float projectileSpeed = 0.2F;
    /**
     * Ticks a mobile defender has spent with a valid target it cannot reach. Once it passes 15,
     * updateBehavior repaths with moveToTarget and resets it to 0. initialize starts it at
     * randomRange(0, 15).
     */
    public int stuckCounter;
    /**
     * True until advanceTick has placed targetPos at the body's centre. Setting it true again
     * makes the next tick recompute that centre.
     */
    public boolean needsPathInit = true;
    /**
     * Point the unit is heading for. moveTo and handleRepath set it to the destination, and
     * stopAndRefocus sets it to the unit's own position.
     */
    public Vec22 focusPos = Vec22.zero();

    public static void initRouteCount() {
        UnitController.routeCount = 3;
    }

    /**
     * Allocates a controller and runs initialize, which reads the unit's position, config and
     * stage, so inUnit needs all three ready.
     */
    public static UnitController create(Combatant inUnit, int flags) {
        return new UnitController().initialize(inUnit, flags);
    }

    public final UnitFlags getFlags() {
        return getState();
    }

    public final UnitFlags getState() {
        return this.state;
    }

    /**
     * Attack range is read from the unit's attackRange.
     */
    public final float getRange() {
        return this.unit.attackRange;
    }

    /**
     * Squared so that canTargetUnit can compare it with a squared distance; attackRange 6 gives
     * 36.
     */
    public final float getRangeSquared() {
        return this.unit.attackRange * this.unit.attackRange;
    }

    /**
     * Inner attack range is read from the unit's attackRangeInner.
     */
    public final float getInnerRangeSquared() {
        return this.unit.attackRangeInner * this.unit.attackRangeInner;
    }

    public final Combatant getUnit() {
        return this.unit;
    }

    public void onTick() {
    }

    /**
     * Halts the unit where it stands. Movement is reset, the en-route, has-target and
     * at-destination flags are cleared on the unit's controller, and focusPos moves to the unit. A
     * caller that needs atDestFlag, such as issueStop, must add it after this call, because this
     * call clears it.
     */
    public final void stopAndRefocus() {
        this.unit.resetMovement();
        this.unit.getController().getState().removeFlags(UnitFlags.enRouteFlag | UnitFlags.hasTargetFlag | UnitFlags.atDestFlag);
        this.focusPos.assignXY(this.unit.x, this.unit.y);
    }

    public void issueStop() {
        // Turns toward the current target before stopping. aimAtSprite runs when the target's body
        // has a cell, when this unit has a body and the target has a cell, or when this unit has
        // no body; in other cases the unit does not turn.
        if (this.unit.hasValidTarget()) {
            if (this.unit.getTarget().getBody() != null && this.unit.getTarget().getBody().cell != null) {
                this.unit.aimAtSprite(this.unit.getTarget());
            }
            else if (this.unit.getBody() != null && this.unit.getTarget().cell != null) {
                this.unit.aimAtSprite(this.unit.getTarget());
            }
            else if (this.unit.getBody() == null) {
                this.unit.aimAtSprite(this.unit.getTarget());
            }
        }
        // Clears the en-route and searching flags, then stops. atDestFlag is added only after
        // stopAndRefocus, which would otherwise clear it again.
        this.unit.getController().getState().removeFlags(UnitFlags.enRouteFlag | UnitFlags.brainSearchingFlag);
        this.stopAndRefocus();
        this.unit.getController().getState().addFlags(UnitFlags.atDestFlag);
    }

    /**
     * Takes the unit out of the scene's unit lists and unmarks its tile in the pathing map, then
     * flags it dead so that updateUnit skips its behaviour.
     */
    public void removeFromMap() {
        final GameplayScene gs = HudScreen.getInstance().getMenu();
        gs.updateUnitLists(this.unit, true);
        gs.pathing.unmarkTile(this.unit);
        this.getState().addFlags(UnitFlags.deadFlag);
    }

    /**
     * Ends any fight: clears the battle, bring-it-on, under-attack and attacking flags on the
     * unit's controller and drops the target.
     */
    public void clearMoveFlags() {
        this.unit.getController().getState().removeFlags(UnitFlags.battleFlag | UnitFlags.bringItOnFlag | UnitFlags.underAttackFlag);
        this.unit.getController().getState().removeFlags(UnitFlags.attackingFlag);
        this.unit.clearTarget();
    }

    /**
     * If the target's own target is this unit, the target's combat flags and target are cleared as
     * well. Map removal happens only when health is 0 or less, so a call at positive health only
     * resets combat.
     */
    public void handleDeath() {
        if (this.getUnit().getTarget() != null && this.getUnit().getTarget().getTarget() == this.getUnit()) {
            this.unit.getTarget().getController().clearMoveFlags();
        }
        this.clearMoveFlags();
        if (this.unit.health <= 0) {
            this.removeFromMap();
        }
    }

    /**
     * Decides what the unit does next, using one of three exclusive cases chosen from the flags.
     * With no enemies and no target, it moves toward the pending target; an attacker that is not
     * in battle searches the route sets; a defender takes the nearest enemy. A defender still
     * without a valid target then tries findMoveTarget. Finally, brainSearchingFlag is set for a
     * unit other than a builder or villager that is left without a valid target, and cleared for
     * everyone else.
     */
    public void updateOrders() {
        // Does nothing once PathFinder.expansionCount reaches 200 or the scene's turnCounter
        // reaches tickLimit. updateBehavior checks the same limits before its own path requests.
        if (PathFinder.expansionCount >= 200 || HudScreen.getInstance().getMenu().turnCounter >= GameplayScene.tickLimit) {
            return;
        }
        if (this.getState().hasNoEnemies() && !this.getState().hasTarget()) {
            final Combatant t = this.getTargetUnit();
            Vec22 dest = Vec22.zero();
            // Capacity 14 heads for a fixed side of body type 2 and capacity 13 for a fixed side
            // of type 10. On other body types both use a pickRetreatPoint tile, and all other
            // capacities use pickMoveDestination.
            if (t.getBody() != null && !this.state.isStatic() && !HudScreen.getInstance().getState().canPlaceTroop(t.getBody(), t.x, t.y)) {
                if (this.unit.getConfig().capacity == 14) {
                    if (t.getBody().getDef().buildingType == 2) {
                        // Last column of the body, halfway down its height: a target at (10, 4)
                        // with scale 3 by 4 gives (12, 6).
                        dest.x = t.x + t.getScaleX() - 1.0f;
                        dest.y = t.y + t.getScaleY() / 2.0f;
                    }
                    else {
                        dest.assign(this.pickRetreatPoint(t));
                    }
                }
                else if (this.unit.getConfig().capacity == 13) {
                    if (t.getBody().getDef().buildingType == 10) {
                        dest.x = t.x + t.getScaleX() - 1.0f;
                        dest.y = t.y + t.getScaleY() / 2.0f;
                    }
                    else {
                        dest.assign(this.pickRetreatPoint(t));
                    }
                }
                else {
                    dest.assign(this.pickMoveDestination(t));
                }
                // A move is issued only when the scene refuses a troop at the target's own
                // position, where its building stands, and never for a static unit (a building's
                // body, whose pending target is itself).
                this.moveTo((int)dest.x, (int)dest.y, null);
            }
        }
        else if (!this.getState().hasTarget() && this.getState().isAttacker()) {
            if (!this.getState().isBattle()) {
                // A target found here becomes both the unit's target and lastTarget, and
                // onOtherCommand issues the first move toward it.
                final Combatant currentTarget = this.findTargetInRoutes();
                if (currentTarget != null) {
                    this.getUnit().setTarget(currentTarget);
                    this.onOtherCommand(currentTarget.getController());
                    this.lastTarget = currentTarget;
                    // onOtherCommand may already have requested a path. Animator state 0 is
                    // handled as a path ready to use, so tryAttackPath checks it for blocking
                    // static units. State 1 abandons the attack, and any other state sets
                    // waitForPathFlag so that updateUnit resolves it later.
                    if (this.state.hasTarget()) {
                        if (this.unit.getAnimator().getState() == 0) {
                            this.tryAttackPath();
                        }
                        else if (this.unit.getAnimator().getState() == 1) {
                            this.clearMoveFlags();
                            this.stopAndRefocus();
                        }
                        else {
                            this.unit.getController().getState().addFlags(UnitFlags.waitForPathFlag);
                        }
                    }
                }
            }
        }
        else if (!this.getState().hasTarget() && this.getState().isDefender()) {
            final Combatant currentTarget = this.findEnemyInRange();
            if (currentTarget != null && currentTarget.health > 0) {
                // Villagers and builders move straight at the enemy. Other defenders that cannot
                // reach the enemy from their cell move toward the enemy's own living target
                // instead, and those that can reach it go through onOtherCommand.
                if (this.state.isVillager() || this.state.isBuilder()) {
                    this.reactToOther(currentTarget.getController());
                }
                else if (!this.canReachPosition(this.unit.getCell(), this.unit.attackRange, currentTarget)) {
                    final Combatant tt = currentTarget.getTarget();
                    Vec22.zero();
                    if (tt != null && tt.health > 0) {
                        this.reactToOther(tt.getController());
                    }
                }
                else {
                    this.onOtherCommand(currentTarget.getController());
                }
            }
        }
        if (!this.getUnit().hasValidTarget() && !this.state.isBuilder() && !this.state.isVillager()) {
            // Fallback for defenders still without a valid target: a shorter search around
            // targetPos through findMoveTarget.
            if (this.state.isDefender()) {
                final Combatant critter = this.findMoveTarget();
                if (critter != null) {
                    this.getUnit().setTarget(critter);
                    this.onOtherCommand(critter.getController());
                }
            }
            // Set when this pass found nothing; the else branch below clears it for builders,
            // villagers and any unit that has a valid target.
            if (!this.getUnit().hasValidTarget()) {
                this.unit.getController().getState().addFlags(UnitFlags.brainSearchingFlag);
            }
        }
        else {
            this.unit.getController().getState().removeFlags(UnitFlags.brainSearchingFlag);
        }
    }

    /**
     * Static units search with their attackRange unchanged. The search is centred on targetPos and
     * passes the same flags as the other searches.
     */
    public Combatant findMoveTarget() {
        float tradeRange = this.unit.attackRange;
        final Vec22 targetPos = this.getTargetPos();
        if (!this.state.isStatic()) {
            // A mobile unit searches within its attackRange only when that is above 12; otherwise it
            // uses 20. For example, attackRange 10 searches 20, and attackRange 15 searches 15.
            tradeRange = ((this.unit.attackRange > 12.0f) ? this.unit.attackRange : 20.0f);
        }
        return this.getUnit().getStage().findNearestTarget(targetPos.x, targetPos.y, tradeRange, this.getMoveFlags(), this.getSearchFlags(), null, null);
    }

    /**
     * Runs up to routeCount searches of radius 1024, each given one moveSets list, and the first
     * one that finds anything wins, so earlier lists take priority. For capacity 2, the list
     * holding 4 is tried before the one holding 2, 3 and 1.
     */
    public Combatant findTargetInRoutes() {
        Combatant result = null;
        for (int i = 0; i < UnitController.routeCount; ++i) {
            result = this.getUnit().getStage().findNearestTarget(this.targetPos.x, this.targetPos.y, 1024.0f, this.getMoveFlags(), this.getSearchFlags(), this.moveSets[i], null);
            if (result != null) {
                break;
            }
        }
        return result;
    }

    public Combatant findEnemyInRange() {
        final Vec22 targetPos = this.getTargetPos();
        return this.getUnit().getStage().findNearestTarget(targetPos.x, targetPos.y, 1024.0f, this.getMoveFlags(), this.getSearchFlags(), null, null);
    }

    public Combatant getTargetUnit() {
        return this.getPendingTarget();
    }

    /**
     * True only for a living target reachable from the unit's cell at attackRange. For a BombShot,
     * reachable means the range circle overlaps its body's bounds.
     */
    public boolean hasTargetInRange() {
        final Combatant t = this.unit.getTarget();
        return t != null && t.health > 0 && this.canReachPosition(this.unit.getCell(), this.getRange(), t);
    }

    /**
     * Wakes idle mobile defenders. The search runs only while enemies exist. idleFlag is cleared
     * when a target is found or the cooldown is used up, and the cooldown drops on every call, so
     * a cooldown of 3 clears idle on the fourth call even if nothing is found.
     */
    public void tickSearch() {
        Combatant result = null;
        if (this.getState().isDefender() && !this.getState().isStatic()) {
            final Vec22 targetPos = this.getTargetPos();
            if (!this.getState().hasNoEnemies()) {
                result = this.getUnit().getStage().findNearestTarget(targetPos.x, targetPos.y, 1024.0f, this.getMoveFlags(), this.getSearchFlags(), null, null);
            }
            if (this.searchCooldown <= 0 || result != null) {
                this.unit.getController().getState().removeFlags(UnitFlags.idleFlag);
            }
            --this.searchCooldown;
        }
    }

    /**
     * Puts the unit into idle with no attack running and stops it. advanceTick calls this while
     * the scene state is 6.
     */
    public final void resetToIdle() {
        this.state.addFlags(UnitFlags.idleFlag);
        this.state.removeFlags(UnitFlags.attackingFlag);
        this.stopAndRefocus();
    }

    /**
     * Runs only while the unit is paused, and reassessingFlag is cleared only on that branch, so
     * an unpaused unit retries from updateBehavior on the next tick. When the alternative path is
     * clear, lastTarget is restored and the flags are set as moveTo sets them. focusPos then takes
     * the path's final tile, and tryMoveAlongPath trims the path to attack range.
     */
    public final void handleRepath() {
        if (this.unit.isPaused()) {
            // Take the alternative path only if none of its tiles is blocked
            boolean redo = true;
            final int[] repath = this.unit.getAnimator().getAltPath();
            // Paths are flat arrays of x, y pairs: an array of 8 ints holds 4 tiles, and tile i
            // sits at indices 2i and 2i + 1.
            final int size = repath.length >> 1;
            for (int i = 0; i < size; ++i) {
                final Cell cd = HudScreen.getInstance().getMenu().pathing.getTile(repath[i << 1], repath[(i << 1) + 1]);
                if ((cd.getFlags() & 0x4) != 0x0) {
                    redo = false;
                    break;
                }
            }
            if (redo) {
                this.unit.setTarget(this.lastTarget);
                if (this.unit.getAnimator().getState() == 0) {
                    this.unit.getController().getState().removeFlags(UnitFlags.idleFlag | UnitFlags.atDestFlag);
                    this.unit.getController().getState().addFlags(UnitFlags.hasTargetFlag);
                }
                else {
                    this.unit.getController().getState().addFlags(UnitFlags.waitForPathFlag);
                    this.unit.getController().getState().addFlags(UnitFlags.hasTargetFlag);
                }
                this.focusPos.assignXY(repath[repath.length - 2], repath[repath.length - 1]);
                this.unit.restart();
                this.tryMoveAlongPath();
            }
            this.unit.getController().getState().removeFlags(UnitFlags.reassessingFlag);
        }
    }

    /**
     * Requests a new path to the current target's position; the unit must have a non-null target.
     */
    public final void moveToTarget() {
        this.moveTo(this.unit.getTarget().x, this.unit.getTarget().y, null);
    }

    public final Vec22 getTargetPos() {
        return this.targetPos;
    }

    /**
     * Capacities 5 and 8, which initFromUnit also makes air units, skip the check. Each path tile
     * with flag 0x4 or 0x8 is searched for a StaticUnit, and such tiles that hold no StaticUnit
     * are passed over.
     */
    public final void tryAttackPath() {
        if (this.unit.getConfig().capacity == 5 || this.unit.getConfig().capacity == 8) {
            return;
        }
        final TileMap pathing = HudScreen.getInstance().getMenu().pathing;
        HudScreen.getInstance().getMenu();
        final int[] path = this.unit.getAnimator().getPath();
        final int size = path.length >> 1;
        StaticUnit sb = null;
        final Vec22 p = Vec22.zero();
        // Stop at the first static unit blocking the path and attack it instead
        for (int i = 0; i < size; ++i) {
            final Cell cd = pathing.getTile(path[i << 1], path[(i << 1) + 1]);
            if ((cd.getFlags() & 0xC) != 0x0) {
                final ObjectArrayList contents = cd.getItems();
                for (int j = 0; j < contents.getSize(); ++j) {
                    if (contents.get(j) instanceof StaticUnit) {
                        sb = (StaticUnit)contents.get(j);
                        break;
                    }
                }
                if (sb != null) {
                    // A range attacker other than capacity 2 that could already hit its current
                    // target from the tile before the blocker stops on that tile and keeps its
                    // target.
                    if (this.state.isRangeAttacker() && (i > 0 && this.unit.getTarget() != null && this.unit.getConfig().capacity != 2)) {
                        // Additive operators bind tighter than shift, so i - 1 << 1 is (i - 1) *
                        // 2; for i = 3 this reads indices 4 and 5, which hold the previous tile.
                        p.assignXY(path[i - 1 << 1], path[(i - 1 << 1) + 1]);
                        if (this.canReachPosition(p, this.getRange(), this.unit.getTarget())) {
                            this.unit.getAnimator().truncatePath(i - 1);
                            return;
                        }
                    }
                    // Otherwise the blocking building's rendered unit becomes the target and the
                    // path ends before it. A range attacker already in reach then stops; any other
                    // unit keeps walking with has-target set.
                    final BombShot submunitions = sb.getRenderedUnit();
                    this.unit.getAnimator().truncatePath(i - 1);
                    this.getUnit().setTarget(submunitions);
                    this.unit.getController().getState().addFlags(UnitFlags.bringItOnFlag);
                    if (this.getState().isRangeAttacker() && this.hasTargetInRange()) {
                        this.issueStop();
                    }
                    else {
                        this.unit.getController().getState().removeFlags(UnitFlags.idleFlag | UnitFlags.atDestFlag);
                        this.unit.getController().getState().addFlags(UnitFlags.hasTargetFlag);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Cuts the path at the first tile from which the target is in range, so the unit stops there
     * rather than walking the whole route. With no valid target, or no such tile, the path stays
     * as it is.
     */
    public void tryMoveAlongPath() {
        if (this.unit.hasValidTarget()) {
            final int[] path = this.unit.getAnimator().getPath();
            final int size = path.length >> 1;
            final Vec22 p = Vec22.zero();
            for (int i = 0; i < size; ++i) {
                p.assignXY(path[i << 1], path[(i << 1) + 1]);
                if (this.canReachPosition(p, this.getRange(), this.unit.getTarget())) {
                    this.unit.getAnimator().truncatePath(i);
                    return;
                }
            }
        }
    }

    /**
     * Side flag of the opponents: attackers look for defenders, and every other unit looks for
     * attackers.
     */
    public int getMoveFlags() {
        return this.getState().isAttacker() ? UnitFlags.defenderFlag : UnitFlags.attackerFlag;
    }

    public int getSearchFlags() {
        return this.moveFlags | UnitFlags.wallFlag;
    }

    /**
     * Clears explodingFlag and zeroes the speed and distance values. updateDistance calls it once
     * distanceLeft reaches 0.
     */
    public final void resetFireState() {
        this.unit.getController().getState().removeFlags(UnitFlags.explodingFlag);
        this.currentSpeed = 0.0f;
        this.moveDistance = 0.0f;
        this.distanceLeft = 0.0f;
    }

    public final float getMoveDistance() {
        return this.moveDistance;
    }

    public final float getAccelRate() {
        return this.accelRate;
    }

    public final float getCurrentSpeed() {
        return this.currentSpeed;
    }

    /**
     * Unlisted buildingTypes and capacities leave the attack values unchanged. projectileSpeed is set
     * only for types 3, 15 and 17.
     */
    public final void updateAttackType() {
        if (this.unit.getBody() != null) {
            switch (this.unit.getBody().getDef().buildingType) {
                case 3: {
                    this.attackType = 2;
                    this.attackSubtype = 0;
                    this.projectileSpeed = 0.2f;
                    break;
                }
                case 16: {
                    this.attackType = 9;
                    this.attackSubtype = 0;
                    break;
                }
                case 15: {
                    this.attackType = 1;
                    this.attackSubtype = 0;
                    this.projectileSpeed = 0.245f;
                    break;
                }
                case 19: {
                    this.attackType = 0;
                    this.attackSubtype = 0;
                    break;
                }
                case 18: {
                    this.attackType = 5;
                    this.attackSubtype = 0;
                    break;
                }
                case 17: {
                    this.attackType = 2;
                    this.attackSubtype = 0;
                    this.projectileSpeed = 0.2f;
                    break;
                }
            }
        }
        else {
            // Without a body, only configs with amount 1 change their attack values, chosen by
            // capacity.
            final Unit config = this.unit.getConfig();
            if (config.amount == 1) {
                switch (config.capacity) {
                    case 7: {
                        this.attackType = 7;
                        this.attackSubtype = 0;
                        break;
                    }
                    case 8: {
                        this.attackType = 3;
                        this.attackSubtype = 0;
                        break;
                    }
                    case 5: {
                        this.attackType = 4;
                        this.attackSubtype = 0;
                        break;
                    }
                    case 1: {
                        this.attackType = 0;
                        this.attackSubtype = 0;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Capacities 0, 1, 6, 9, 15, 5, 8, 2, 7 and 12 fill only the first two lists and leave the
     * third empty. Only capacities 3 and 10, and unlisted ones, put a value in all three.
     */
    public final void initMoveSets() {
        this.moveSets = new IntArrayList[3];
        this.moveSets[0] = IntArrayList.withCapacity(4);
        this.moveSets[1] = IntArrayList.withCapacity(4);
        this.moveSets[2] = IntArrayList.withCapacity(4);
        switch (this.unit.getConfig().capacity) {
            case 0:
            case 1:
            case 6:
            case 9:
            case 15: {
                this.moveSets[0].add(2);
                this.moveSets[0].add(3);
                this.moveSets[0].add(1);
                this.moveSets[1].add(4);
                break;
            }
            case 2: {
                this.moveSets[0].add(4);
                this.moveSets[1].add(2);
                this.moveSets[1].add(3);
                this.moveSets[1].add(1);
                break;
            }
            case 7:
            case 12: {
                this.moveSets[0].add(1);
                this.moveSets[0].add(2);
                this.moveSets[1].add(3);
                this.moveSets[1].add(4);
                break;
            }
            case 3:
            case 10: {
                this.moveSets[0].add(2);
                this.moveSets[1].add(3);
                this.moveSets[1].add(1);
                this.moveSets[2].add(4);
                break;
            }
            case 5:
            case 8: {
                this.moveSets[0].add(2);
                this.moveSets[0].add(3);
                this.moveSets[0].add(1);
                this.moveSets[1].add(4);
                break;
            }
            default: {
                this.moveSets[0].add(3);
                this.moveSets[0].add(2);
                this.moveSets[1].add(1);
                this.moveSets[2].add(4);
                break;
            }
        }
    }

    public final void setPendingTarget(final Combatant t) {
        this.pendingTarget = t;
    }

    /**
     * Points this controller at a building's rendered unit, as the spawn commands do before
     * addChild.
     */
    public final void attach(final Combatant t) {
        setPendingTarget(t);
    }

    public final Combatant getPendingTarget() {
        return this.pendingTarget;
    }

    /**
     * One behaviour step for a unit that is neither idle nor waiting for a path. In order, it
     * refreshes orders when there is no in-range target, attacks a living target when not en
     * route, and handles the end of a path. It then repaths stuck defenders, runs the attacker
     * wait on a type 11 body, drops a dead target and finishes a pending repath. Later steps read
     * flags that earlier steps set in the same call.
     */
    public void updateBehavior(final float dt) {
        HudScreen.getInstance().getState();
        final GameplayScene menu = HudScreen.getInstance().getMenu();
        // updateOrders runs only while the unit has no valid target or its target is out of range,
        // and only within the path budget.
        if ((!this.unit.hasValidTarget() || !this.hasTargetInRange()) && PathFinder.expansionCount < 200 && menu.turnCounter < GameplayScene.tickLimit) {
            this.updateOrders();
        }
        if (this.unit.hasValidTarget() && this.unit.getTarget().health > 0 && !this.state.isEnRoute()) {
            if (this.hasTargetInRange()) {
                this.state.addFlags(UnitFlags.attackingFlag);
            }
            else {
                this.state.removeFlags(UnitFlags.attackingFlag);
                // Configs with amount 2 drop the target outright once it is out of range.
                if (this.unit.getConfig().amount == 2) {
                    this.clearMoveFlags();
                }
                this.fireTimer = 0.0f;
            }
            if (this.state.isAttacking()) {
                this.attackTarget(dt, this.unit.getTarget(), this.getDamageScale(this.unit.getTarget(), this.unit.getDamage()));
            }
        }
        // A finished or reversed path marks the unit en route. When advance returns true, the unit
        // stops, a mobile defender without a target goes idle with a fresh searchCooldown, and a
        // target still out of range is dropped.
        if (this.state.hasTarget() && (this.unit.isFinished() || this.unit.isReversed())) {
            this.state.addFlags(UnitFlags.enRouteFlag);
            if (this.getUnit().advance()) {
                this.issueStop();
                if (this.state.isDefender() && !this.state.isStatic() && !this.unit.hasValidTarget()) {
                    this.state.removeFlags(UnitFlags.enRouteFlag);
                    this.state.addFlags(UnitFlags.idleFlag);
                    this.searchCooldown = this.searchCooldownMax;
                }
                if (this.unit.hasValidTarget() && !this.hasTargetInRange()) {
                    this.clearMoveFlags();
                }
            }
        }
        if (this.state.isDefender() && !this.state.isStatic() && this.unit.hasValidTarget() && !this.hasTargetInRange()) {
            // The counter is raised on every qualifying tick, and the repath happens on the tick
            // it reaches 16.
            if (++this.stuckCounter > 15 && PathFinder.expansionCount < 200 && menu.turnCounter < GameplayScene.tickLimit) {
                this.moveToTarget();
                this.stuckCounter = 0;
            }
        }
        if (this.state.isAttacker() && this.unit.hasValidTarget()) {
            final PlacedUnit target = this.unit.getTarget().getBody();
            // Applies only when the target's body has buildingType 11 and lastTarget has a body.
            // Once the counter passes 20 with the target in range and within the path budget, the
            // attacker refreshes orders if lastTarget is dead. Otherwise, except for capacity 2,
            // it walks to an open tile beside lastTarget's body and sets reassessingFlag for
            // handleRepath.
            if (target != null && target.getDef().buildingType == 11 && this.lastTarget.getBody() != null) {
                if (++this.waitCounter > 20 && this.hasTargetInRange() && PathFinder.expansionCount < 200 && menu.turnCounter < GameplayScene.tickLimit) {
                    if (this.lastTarget.health <= 0.0f) {
                        this.stopAndRefocus();
                        this.clearMoveFlags();
                        this.updateOrders();
                    }
                    else if (this.unit.getConfig().capacity != 2) {
                        final Vec22 dest = Vec22.copyOf(TileGeometry.findOpenTile(this.unit.x, this.unit.y, this.lastTarget.getBody()));
                        if (this.state.isGroundUnit()) {
                            // This moveAlong call passes false where moveTo passes true and makes
                            // none of moveTo's flag changes. Layer 0 is for ground units and 1 for
                            // all others, as in moveTo.
                            this.unit.moveAlong((int)dest.x, (int)dest.y, 0, false);
                        }
                        else {
                            this.unit.moveAlong((int)dest.x, (int)dest.y, 1, false);
                        }
                        this.state.addFlags(UnitFlags.reassessingFlag);
                    }
                    this.waitCounter = 0;
                }
            }
        }
        // A dead target is released and orders are refreshed, except while a path request is
        // pending.
        if (this.unit.hasValidTarget() && this.unit.getTarget().health <= 0 && PathFinder.expansionCount < 200 && menu.turnCounter < GameplayScene.tickLimit && !this.state.isWaitingForPath()) {
            this.stopAndRefocus();
            this.clearMoveFlags();
            this.updateOrders();
        }
        if (this.state.isReassessing()) {
            this.handleRepath();
        }
    }

    /**
     * Returns weight times power with no clamping: a capacity 4, amount 1 unit with power 10
     * against a type 6 body deals 2 * 10 = 20.
     */
    public final int getDamageScale(final Combatant t, final int power) {
        // A BombShot target is weighted by its body's buildingType, which must be below 66. Any other
        // target is weighted by its config capacity, which must be below 16. For example, a
        // capacity 2 unit hitting a type 11 body deals 30 times its meter value; otherwise the
        // weight is 1.
        final int damage = (t instanceof BombShot) ? this.weightsByUnitType[t.getBody().getDef().buildingType] : this.weightsByActionType[t.getConfig().capacity];
        return damage * power;
    }

    /**
     * Picks a random tile from the target body's tile path whose flags have neither 0x4 nor 0x8
     * set. If there is none, it falls back to findOpenTile near the unit, and a null target gives
     * a new zero vector. A non-null target must have a body.
     */
    public final Vec22 pickMoveDestination(final Combatant t) {
        Vec22 move = null;
        if (t != null) {
            final PlacedUnit body = t.getBody();
            final TileMap pathing = HudScreen.getInstance().getMenu().pathing;
            this.candidatePoints.clear();
            final Vec22List pts = body.getTilePath();
            for (int n = pts.getSize(), i = 0; i < n; ++i) {
                if ((pathing.getTile((int)pts.get(i).x, (int)pts.get(i).y).getFlags() & 0xC) == 0x0) {
                    this.candidatePoints.add(pts.get(i));
                }
            }
            if (this.candidatePoints.getSize() > 0) {
                // The returned point is the list's own element, so updateOrders copies it with
                // assign before using it.
                move = this.candidatePoints.get(this.getUnit().getStage().randomRange(0, this.candidatePoints.getSize()));
            }
            else {
                move = TileGeometry.findOpenTile(this.unit.x, this.unit.y, t.getBody());
            }
        }
        else {
            move = Vec22.zero();
        }
        return move;
    }

    /**
     * Starts engaging another unit: stops, marks bring-it-on, then either holds and aims if it is
     * a range attacker already in range, or moves through reactToOther unless this unit is static.
     */
    public void onOtherCommand(final UnitController otherController) {
        this.onOtherDone(otherController);
        if (this.getState().isRangeAttacker() && this.hasTargetInRange()) {
            this.issueStop();
        }
        else if (!this.state.isStatic()) {
            this.reactToOther(otherController);
        }
    }

    public void onOtherDone(final UnitController otherController) {
        this.stopAndRefocus();
        this.unit.getController().getState().addFlags(UnitFlags.bringItOnFlag);
    }

    /**
     * Chooses where to walk to engage another unit. An attacker facing a static type 19 building
     * heads for a corner beside it, and one facing any other static building except type 11 takes
     * a tile on the ring around its bounds. A defender facing a static unit takes findOpenTile's
     * tile, and every other case walks to the other unit's position.
     */
    public final void reactToOther(final UnitController otherController) {
        if (otherController.getState().isStatic() && otherController.getUnit().getBody().getDef().buildingType == 19 && this.state.isAttacker()) {
            final PlacedUnit ub = otherController.getUnit().getBody();
            final Vec22 goal = TileGeometry.findOpenTile(this.unit.x, this.unit.y, ub);
            final TileMap walls = HudScreen.getInstance().getMenu().pathing;
            // A corner is worked out only when the open tile found has flag 0x4; otherwise the
            // unit moves to that tile directly.
            final int access = walls.getFlags((int)goal.x, (int)goal.y) & 0x4;
            if (access != 0) {
                final Vec22 oldGoal = Vec22.copyOf(goal);
                final Vec22 dir = Vec22.zero();
                dir.assignXY(this.unit.x, this.unit.y);
                dir.sub(TileGeometry.centerX(ub), TileGeometry.centerY(ub));
                dir.normalize();
                // The angle is brought into 0..1 and scaled by 4, and the integer part modulo 4
                // selects the corner. For example, 0.6 becomes 2.4, which is quadrant 2 and gives
                // (cp.x - 1, cp.y - 1).
                float degrees = MathUtil.atan2Turns(dir.y, dir.x);
                if (degrees < 0.0f) {
                    ++degrees;
                }
                if (degrees > 1.0f) {
                    --degrees;
                }
                degrees *= 4.0f;
                final int i = (int)degrees;
                // Quadrant of the unit relative to the building's centre picks the corner to head for
                final int resolution = i % 4;
                final Vec22 cp = Vec22.copyOf(ub.getCell());
                switch (resolution) {
                    case 0: {
                        goal.assignXY(cp.x + ub.getScaleX(), cp.y + ub.getScaleY());
                        break;
                    }
                    case 1: {
                        goal.assignXY(cp.x - 1.0f, cp.y + ub.getScaleY());
                        break;
                    }
                    case 2: {
                        goal.assignXY(cp.x - 1.0f, cp.y - 1.0f);
                        break;
                    }
                    case 3: {
                        goal.assignXY(cp.x + ub.getScaleX(), cp.y - 1.0f);
                        break;
                    }
                }
                // If the corner is the tile already found, or its flags share a bit with the
                // unit's layer, one of the two tiles beside the corner toward the body is tried
                // instead: first along x, then along y. The first one without flag 0x4 is taken;
                // if both have it, the corner stays.
                if ((goal.x == oldGoal.x && goal.y == oldGoal.y) || (walls.getFlagsSafe((int)goal.x, (int)goal.y) & this.unit.layer) != 0x0) {
                    switch (resolution) {
                        case 0: {
                            final int siblingA = walls.getFlagsSafe((int)goal.x - 1, (int)goal.y);
                            final int siblingB = walls.getFlagsSafe((int)goal.x, (int)goal.y - 1);
                            if ((siblingA & 0x4) == 0x0) {
                                goal.assignXY((int)goal.x - 1, (int)goal.y);
                                break;
                            }
                            if ((siblingB & 0x4) == 0x0) {
                                goal.assignXY((int)goal.x, (int)goal.y - 1);
                                break;
                            }
                            break;
                        }
                        case 1: {
                            final int siblingA = walls.getFlagsSafe((int)goal.x + 1, (int)goal.y);
                            final int siblingB = walls.getFlagsSafe((int)goal.x, (int)goal.y - 1);
                            if ((siblingA & 0x4) == 0x0) {
                                goal.assignXY((int)goal.x + 1, (int)goal.y);
                                break;
                            }
                            if ((siblingB & 0x4) == 0x0) {
                                goal.assignXY((int)goal.x, (int)goal.y - 1);
                                break;
                            }
                            break;
                        }
                        case 2: {
                            final int siblingA = walls.getFlagsSafe((int)goal.x + 1, (int)goal.y);
                            final int siblingB = walls.getFlagsSafe((int)goal.x, (int)goal.y + 1);
                            if ((siblingA & 0x4) == 0x0) {
                                goal.assignXY((int)goal.x + 1, (int)goal.y);
                                break;
                            }
                            if ((siblingB & 0x4) == 0x0) {
                                goal.assignXY((int)goal.x, (int)goal.y + 1);
                                break;
                            }
                            break;
                        }
                        case 3: {
                            final int siblingA = walls.getFlagsSafe((int)goal.x - 1, (int)goal.y);
                            final int siblingB = walls.getFlagsSafe((int)goal.x, (int)goal.y + 1);
                            if ((siblingA & 0x4) == 0x0) {
                                goal.assignXY((int)goal.x - 1, (int)goal.y);
                                break;
                            }
                            if ((siblingB & 0x4) == 0x0) {
                                goal.assignXY((int)goal.x, (int)goal.y + 1);
                                break;
                            }
                            break;
                        }
                    }
                }
            }
            this.moveTo((int)goal.x, (int)goal.y, null);
            return;
        }
        if (otherController.getState().isStatic() && otherController.getUnit().getBody().getDef().buildingType != 11 && this.state.isAttacker()) {
            final Vec22 goal = TileGeometry.findOpenTile(this.unit.x, this.unit.y, otherController.getUnit().getBody());
            final PlacedUnit ub = otherController.getUnit().getBody();
            final Vec22List borders = Vec22List.createWithCapacity(32);
            final int startX = ub.boundsX - 1;
            final int startY = ub.boundsY - 1;
            final int width = ub.boundsWidth + 2;
            final int height = ub.boundsHeight + 2;
            // Half the shorter side of the padded bounds, used as the random spread around the
            // starting ring index. A 3 by 2 building at (5, 5) pads to width 5 and height 4 from
            // (4, 4), which gives base 2 and a ring list of 5 + 4 + 5 + 4 = 18 tiles.
            int base = (height < width) ? height : width;
            base >>= 1;
            final int left = startX;
            final int top = startY;
            // Ring of tiles just outside the building's bounds
            for (int x = startX; x < startX + width; ++x) {
                borders.add(Vec22.of(x, top));
            }
            for (int y = top; y < top + height; ++y) {
                borders.add(Vec22.of(left + width, y));
            }
            for (int x = left + width; x > left; --x) {
                borders.add(Vec22.of(x, top + height));
            }
            for (int y = top + height; y > top; --y) {
                borders.add(Vec22.of(left, y));
            }
            // Starts from the ring index of findOpenTile's tile, or 0 when that tile is not on the
            // ring, then jumps to a random index within base of it, wrapped into the list. With
            // base 2 and index 5, randomRange(3, 7) picks the start.
            int rand = 0;
            for (int j = 0; j < borders.getSize(); ++j) {
                if (goal.x == borders.get(j).x && goal.y == borders.get(j).y) {
                    rand = j;
                    break;
                }
            }
            rand = MathUtils.wrapIndex(this.unit.getStage().randomRange(rand - base, rand + base), 0, borders.getSize() - 1);
            final TileMap walls2 = HudScreen.getInstance().getMenu().pathing;
            // The loop walks forward around the ring, wrapping at the end, until it finds a tile
            // where none of flags 0x1, 0x2, 0x4 or 0x8 is set, or has tried every tile once.
            for (int tries = 0; tries < borders.getSize(); ++tries) {
                final Cell cd = walls2.getTile((int)borders.get(rand).x, (int)borders.get(rand).y);
                if ((cd.getFlags() & 0x8) != 0x0) {
                    ++rand;
                    rand = MathUtils.wrapIndex(rand, 0, borders.getSize() - 1);
                }
                else {
                    if ((cd.getFlags() & 0x4) != 0x0) {
                        ++rand;
                        rand = MathUtils.wrapIndex(rand, 0, borders.getSize() - 1);
                    }
                    else if ((cd.getFlags() & 0x2) != 0x0) {
                        ++rand;
                        rand = MathUtils.wrapIndex(rand, 0, borders.getSize() - 1);
                    }
                    else {
                        if ((cd.getFlags() & 0x1) == 0x0) {
                            break;
                        }
                        ++rand;
                        rand = MathUtils.wrapIndex(rand, 0, borders.getSize() - 1);
                    }
                }
            }
            // Each rejected tile moves the index on by one, so if no tile is accepted after as
            // many tries as the ring has tiles, the index is back at the random start and the unit
            // walks there anyway.
            this.moveTo((int)borders.get(rand).x, (int)borders.get(rand).y, null);
            return;
        }
        if (otherController.getState().isStatic() && this.state.isDefender()) {
            final PlacedUnit ub = otherController.getUnit().getBody();
            final Vec22 goal = TileGeometry.findOpenTile(this.unit.x, this.unit.y, ub);
            this.moveTo((int)goal.x, (int)goal.y, null);
            return;
        }
        this.moveTo(otherController.getUnit().x, otherController.getUnit().y, null);
    }

    /**
     * Same selection as pickMoveDestination, except that a tile qualifies only when flag 0x80 is
     * set on it; the same fallbacks and the same shared candidatePoints list apply.
     */
    public final Vec22 pickRetreatPoint(final Combatant t) {
        Vec22 retreat = null;
        if (t != null) {
            final PlacedUnit body = t.getBody();
            final TileMap pathing = HudScreen.getInstance().getMenu().pathing;
            this.candidatePoints.clear();
            final Vec22List pts = body.getTilePath();
            for (int n = pts.getSize(), i = 0; i < n; ++i) {
                if ((pathing.getTile((int)pts.get(i).x, (int)pts.get(i).y).getFlags() & 0x80) != 0x0) {
                    this.candidatePoints.add(pts.get(i));
                }
            }
            if (this.candidatePoints.getSize() > 0) {
                retreat = this.candidatePoints.get(this.getUnit().getStage().randomRange(0, this.candidatePoints.getSize()));
            }
            else {
                retreat = TileGeometry.findOpenTile(this.unit.x, this.unit.y, t.getBody());
            }
        }
        else {
            retreat = Vec22.zero();
        }
        return retreat;
    }

    /**
     * For a BombShot, the range circle at pos must overlap the body's bounds. For any other
     * target, the squared distance from pos to the target's cell must be strictly below range
     * squared: pos (3, 4) against a cell at (0, 0) with range 5 gives 25, which is not below 25,
     * so the test fails.
     */
    public final boolean canReachPosition(final Vec22 pos, final float range, final RouteSprite t) {
        boolean canReach = true;
        if (t instanceof BombShot) {
            this.checkPoint.assign(pos.x, pos.y, range);
            final PlacedUnit ub = t.getBody();
            this.checkBounds.setBounds(ub.boundsX, ub.boundsY, ub.boundsWidth, ub.boundsHeight);
            if (!this.checkPoint.overlaps(this.checkBounds)) {
                canReach = false;
            }
        }
        else {
            pos.subtractInPlace(t.getCell());
            if (pos.lengthSquared() >= range * range) {
                canReach = false;
            }
        }
        return canReach;
    }

    /**
     * Drops the references this controller holds. unit is null afterwards, so no other method
     * should be called.
     */
    public void destroy() {
        this.lastTarget = null;
        this.setPendingTarget(null);
        this.unit = null;
    }

    /**
     * Same test as canReachPosition, but from the unit's own position at its attack range. A
     * BombShot is tested against the rectangle at its current x, y with its scale as size, and any
     * other target by squared cell distance, which must be strictly below getRangeSquared.
     */
    public boolean canTargetUnit(final Combatant t) {
        boolean canReach = true;
        final Vec22 cp = t.getCell();
        if (t instanceof BombShot) {
            this.checkPoint.assign(this.unit.x, this.unit.y, this.getRange());
            this.checkBounds.setBounds(t.getCurX(), t.getCurY(), t.getScaleX(), t.getScaleY());
            if (!this.checkPoint.overlaps(this.checkBounds)) {
                canReach = false;
            }
        }
        else {
            cp.subtractInPlace(this.getUnit().getCell());
            if (cp.lengthSquared() >= this.getRangeSquared()) {
                canReach = false;
            }
        }
        return canReach;
    }

    /**
     * Per-tick entry. Nothing runs when advanceTick returns false, and dead or exploding units, or
     * scene state 6, skip behaviour. Otherwise idle units search, units waiting for a path poll
     * the animator, and all others run updateBehavior.
     */
    public void updateUnit(final float dt) {
        if (this.advanceTick(dt)) {
            final BattleScene g = HudScreen.getInstance().getState();
            HudScreen.getInstance().getMenu();
            if (!this.state.isDead() && !this.state.isExploding() && g.getState() != 6) {
                if (this.state.isIdle()) {
                    this.tickSearch();
                }
                else if (this.state.isWaitingForPath()) {
                    // Reads the animator state the same way updateOrders does. State 0 with a path
                    // releases the wait and lets attackers check the path for blockers, state 1
                    // abandons the order, and any other state keeps waiting.
                    if (this.unit.getAnimator().getState() == 0 && this.unit.getAnimator().hasPath()) {
                        this.state.removeFlags(UnitFlags.waitForPathFlag);
                        if (this.state.isAttacker()) {
                            this.tryAttackPath();
                        }
                    }
                    else if (this.unit.getAnimator().getState() == 1) {
                        this.state.removeFlags(UnitFlags.waitForPathFlag);
                        this.clearMoveFlags();
                        this.stopAndRefocus();
                    }
                }
                else {
                    this.updateBehavior(dt);
                }
            }
        }
    }

    /**
     * Marks the unit under attack and starts a move of known length. With baseSpeed 20 and factor
     * 0.5, speedLimit becomes 20 and currentSpeed becomes 20 + 20 * 0.5 = 30. moveDistance and
     * distanceLeft then take Ballistics.rangeOf(30, accelRate) times tickInterval.
     */
    public final void setSpeedFromFactor(final float f) {
        this.state.addFlags(UnitFlags.underAttackFlag);
        this.speedLimit = this.baseSpeed;
        this.currentSpeed = this.baseSpeed + this.speedLimit * f;
        this.moveDistance = Ballistics.rangeOf(this.currentSpeed, this.accelRate) * GameplayScene.tickInterval;
        this.distanceLeft = this.moveDistance;
    }

    /**
     * Counts distanceLeft down by dt and ends the state through resetFireState at 0 or below.
     * updateExplosion calls it only while explodingFlag is set.
     */
    public final void updateDistance(final float dt) {
        this.distanceLeft -= dt;
        if (this.distanceLeft <= 0.0f) {
            this.resetFireState();
        }
    }

    public void updateExplosion(final float dt) {
        if (this.state.isExploding()) {
            this.updateDistance(dt);
        }
    }

    /**
     * Works in two passes: every action ticks first, then each one is launched if ready and
     * removed if finished. requestDestroy is called before the action leaves the list, and i is
     * stepped back after a removal so that slot i is read again.
     */
    public void updateActions(final float dt) {
        for (int i = 0; i < this.actions.getSize(); ++i) {
            this.actions.get(i).tick(dt);
        }
        for (int i = 0; i < this.actions.getSize(); ++i) {
            if (this.actions.get(i).isLaunched()) {
                this.actions.get(i).launch();
            }
            if (this.actions.get(i).isFinished()) {
                this.actions.get(i).requestDestroy(true);
                this.actions.removeAt(i);
                --i;
            }
        }
    }

    public void lateUpdateActions(final float dt) {
        for (int i = 0; i < this.actions.getSize(); ++i) {
            this.actions.get(i).advance(dt);
        }
    }

    /**
     * Configs with amount 3 or 4 only set targetPos to their body's centre once and return false,
     * so updateUnit runs no behaviour for them. For other configs, a body in state 2 also gives
     * false. Otherwise actions run, reloadTimer drops by one and scene state 6 forces idle, and
     * the method returns true even for a dead or exploding unit, which updateUnit checks again.
     */
    public final boolean advanceTick(final float dt) {
        boolean result = false;
        if (this.unit.getConfig().amount != 3 && this.unit.getConfig().amount != 4) {
            PlacedUnit ub = null;
            if (this.unit.getBody() == null || this.unit.getBody().state != 2) {
                this.updateActions(dt);
                --this.reloadTimer;
                final BattleScene g = HudScreen.getInstance().getState();
                if (g.getState() == 6) {
                    this.resetToIdle();
                }
                if (!this.state.isDead() && !this.state.isExploding() && g.getState() != 6) {
                    ub = this.unit.getBody();
                    if (ub != null) {
                        if (this.needsPathInit) {
                            this.targetPos.assignXY(TileGeometry.centerX(ub), TileGeometry.centerY(ub));
                            this.needsPathInit = false;
                        }
                    }
                    else {
                        this.targetPos.assignXY(this.unit.x, this.unit.y);
                    }
                    // -1 marks moveFlags as not yet built. They are built once, from canTargetAir and
                    // canTargetGround.
                    if (this.moveFlags < 0) {
                        this.moveFlags = 0;
                        if (!this.unit.canTargetAir) {
                            this.moveFlags |= UnitFlags.airUnitFlag;
                        }
                        if (!this.unit.canTargetGround) {
                            this.moveFlags |= UnitFlags.groundUnitFlag;
                        }
                    }
                }
                result = true;
            }
        }
        else {
            final PlacedUnit ub = this.unit.getBody();
            if (this.needsPathInit) {
                this.targetPos.assignXY(TileGeometry.centerX(ub), TileGeometry.centerY(ub));
                this.needsPathInit = false;
            }
        }
        return result;
    }

    public void attackTarget(final float dt, final Combatant target, int damage) {
        if (this.getState().isAttacker()) {
            // An attacker's damage is scaled by the scene's speedMultiplier and truncated toward
            // zero: 7 at 1.5 gives 10.
            damage = (int)(damage * HudScreen.getInstance().getState().speedMultiplier);
        }
        // The target is marked under attack on every call, even during wind-up or reload.
        target.getController().getState().addFlags(UnitFlags.underAttackFlag);
        if (this.unit.getConfig().capacity == 10) {
            ((Worm)this.unit.cell).setAnimationFrame(GameScreen.graphics.createEffect(-764048304, (Object)null));
        }
        ++this.fireTimer;
        if (this.reloadTimer <= 0.0f) {
            if (this.canAttack && this.unit.cell != null) {
                ((Worm)this.unit.cell).setAnimation(2, this.unit.orientation, true);
                this.canAttack = false;
            }
            // Still winding up: type 17 bodies wait three ticks, everything else its own delay
            final boolean windingUp = (this.unit.getBody() != null && this.unit.getBody().getDef().buildingType == 17) ? this.fireTimer < 3.0f : this.fireTimer <= this.unit.gravityScale;
            if (!windingUp) {
                if (this.unit.cell != null) {
                    ((Worm)this.unit.cell).nextSegment();
                }
                if (this.getState().isRangeAttacker()) {
                    this.launchProjectile(this.attackSubtype, target, damage, this.unit.attackPotionRecordId);
                }
                else {
                    // A melee hit applies damage directly. A nonzero attackPotionRecordId also spawns the
                    // effect stored in the save state's record for that id.
                    target.applyDamage(damage);
                    if (this.unit.attackPotionRecordId != 0) {
                        final ResourceRecord rc = PersistentDataScreen.getInstance().getSaveState().findRecord(this.unit.attackPotionRecordId);
                        final EffectAction fx = HudScreen.getInstance().getPanel().createAndPlace(rc);
                        fx.setOffset(this.getMoveFlags(), this.getSearchFlags());
                        fx.setPosition(this.unit.x, this.unit.y);
                    }
                }
                if (this.unit.getBody() != null) {
                    ((TurretMenu)this.unit.getBody().cell).setupRecoil();
                }
                if (this.unit instanceof Turret) {
                    HudScreen.getInstance().getMenu().soundSystem.playSound(this.unit.attackSoundIds[LaggedFibonacciRandom.nextIntInRange(0, this.unit.attackSoundIds.length)], this.unit.moveKind);
                }
                // reloadTimer is counted in ticks, because advanceTick takes one off it per tick
                // rather than dt. For example, fireInterval 1.5 with a tickRate of 20 gives 30
                // ticks between shots.
                this.reloadTimer = this.unit.fireInterval * GameplayScene.tickRate;
                // fireTimer restarts below gravityScale by the reload length. With gravityScale 5
                // and 30 reload ticks it becomes -25 and reaches 6 on the 31st call, so the next
                // shot comes on the tick after reloadTimer reaches 0.
                this.fireTimer = this.unit.gravityScale - this.reloadTimer;
                this.canAttack = true;
            }
        }
    }

    /**
     * Does nothing unless the target has a cell or a body. The launch point is the grid position
     * of a Mover body, a slot of the body's view (chosen by the rendered unit's orientation for
     * type 17, slot 0 otherwise), or the current segment when there is no body. The impact point
     * is found in a similar way for the target, and only weaponType 0 queues a Projectile in
     * actions.
     */
    public final void launchProjectile(final int weaponType, final Combatant t, final int damage, final int potionRecordId) {
        if (t.cell != null || t.getBody() != null) {
            final PlacedUnit ub = this.unit.getBody();
            final PlacedUnit target = t.getBody();
            if (ub != null) {
                if (ub instanceof Mover) {
                    this.launchPos.assignXY(TileGeometry.gridX(ub.x, ub.y, 0, 0), TileGeometry.gridY(ub.x, ub.y, 0, 0));
                }
                else if (ub.getDef().buildingType == 17) {
                    this.launchPos = ((UnitView)ub.cell).getSlot(((StaticUnit)ub).getRenderedUnit().orientation);
                }
                else {
                    this.launchPos = ((UnitView)ub.cell).getSlot(0);
                }
            }
            else {
                this.launchPos = ((Worm)this.unit.cell).getCurrentSegment();
            }
            if (target != null) {
                if (target instanceof Mover) {
                    this.impactPos.assignXY(TileGeometry.gridX(target.x, target.y, 0, 0), TileGeometry.gridY(target.x, target.y, 0, 0));
                }
                else {
                    this.impactPos = ((UnitView)target.cell).center();
                }
            }
            else {
                this.impactPos = ((Worm)t.cell).getTarget();
            }
            switch (weaponType) {
                case 0: {
                    final Projectile p = Projectile.create(this, t.getController(), this.projectileSpeed, 0, damage, this.launchPos, this.impactPos, potionRecordId, this.attackType);
                    this.actions.add(p);
                    break;
                }
            }
        }
    }

    /**
     * Requests a path on layer 0 for ground units and layer 1 otherwise, then sets flags from the
     * animator. State 0 clears idle and at-destination, sets has-target and trims the path to
     * attack range; any other state sets waitForPathFlag and has-target. In both cases focusPos
     * takes the destination.
     */
    public final void moveTo(final int destX, final int destY, final PlacedUnit ub) {
        if (this.getState().isGroundUnit()) {
            this.unit.moveAlong(destX, destY, 0, true);
        }
        else {
            this.unit.moveAlong(destX, destY, 1, true);
        }
        if (this.getState().isStatic()) {
            Logger.logError("Generating a path for a static unit, this does not make any sense and will likley break things", null);
        }
        if (this.unit.getAnimator().getState() == 0) {
            this.unit.getController().getState().removeFlags(UnitFlags.idleFlag | UnitFlags.atDestFlag);
            this.unit.getController().getState().addFlags(UnitFlags.hasTargetFlag);
            this.tryMoveAlongPath();
        }
        else {
            this.unit.getController().getState().addFlags(UnitFlags.waitForPathFlag);
            this.unit.getController().getState().addFlags(UnitFlags.hasTargetFlag);
        }
        this.focusPos.assignXY(destX, destY);
    }

    /**
     * Order matters here: state must exist before setFlags applies extraFlags, and unit must be
     * set before targetPos, the stage-based random values and initFromUnit read it. Capacity 13
     * draws searchCooldownMax from 10 to 20 and other capacities from 32 to 48, while
     * searchCooldown, stuckCounter and waitCounter start at random points.
     */
    public final UnitController initialize(final Combatant inUnit, final int extraFlags) {
        this.state = UnitFlags.create();
        this.actions = SizedRemovableArrayListQ.create(32);
        this.attackType = 0;
        this.attackSubtype = 0;
        this.state.setFlags(extraFlags);
        this.unit = inUnit;
        (this.targetPos = Vec22.zero()).assignXY(this.unit.x, this.unit.y);
        this.idleTicks = 0;
        if (this.unit.getConfig().capacity == 13) {
            this.searchCooldownMax = this.getUnit().getStage().randomRange(10, 20);
            this.searchCooldown = this.getUnit().getStage().randomRange(0, 20);
        }
        else {
            this.searchCooldownMax = this.getUnit().getStage().randomRange(32, 48);
            this.searchCooldown = this.getUnit().getStage().randomRange(0, 48);
        }
        this.reloadTimer = 0.0f;
        this.candidatePoints = Vec22List.create();
        this.stuckCounter = this.getUnit().getStage().randomRange(0, 15);
        this.waitCounter = this.getUnit().getStage().randomRange(0, 20);
        this.initFromUnit(inUnit);
        this.initMoveSets();
        return this;
    }

    /**
     * Sets the body listener, recomputes the attack type, then reruns initFromUnit. That rerun
     * resets every damage weight to 1 before applying the config's changes and can overwrite the
     * attackType just chosen for amount-1 configs.
     */
    public final void setEntity(final PlacedUnit ub) {
        this.unit.setListener(ub);
        this.updateAttackType();
        this.initFromUnit(this.unit);
    }

    public final void initFromUnit(final Combatant ap) {
        final Unit c = ap.getConfig();
        // Elite configs become range attackers; attackTarget uses this to choose between a
        // projectile and a direct hit.
        if (c.elite) {
            this.state.addFlags(UnitFlags.rangeAttackerFlag);
        }
        // Indexed by body buildingType in getDamageScale; every weight defaults to 1.
        this.weightsByUnitType = new int[66];
        for (int i = 0; i < 66; ++i) {
            this.weightsByUnitType[i] = 1;
        }
        this.weightsByActionType = new int[16];
        for (int i = 0; i < 16; ++i) {
            this.weightsByActionType[i] = 1;
        }
        // Every unit starts as a ground unit. Capacities 5 and 8 with amount 1 switch to air,
        // which makes moveTo use path layer 1.
        this.state.addFlags(UnitFlags.groundUnitFlag);
        if (c.amount == 1) {
            switch (c.capacity) {
                case 7: {
                    this.attackType = 7;
                    break;
                }
                case 15: {
                    this.attackType = 8;
                    break;
                }
                case 2: {
                    this.weightsByUnitType[11] = 30;
                    break;
                }
                case 1: {
                    this.attackType = 0;
                    break;
                }
                case 8: {
                    this.state.removeFlags(UnitFlags.groundUnitFlag);
                    this.state.addFlags(UnitFlags.airUnitFlag);
                    break;
                }
                case 5: {
                    this.state.removeFlags(UnitFlags.groundUnitFlag);
                    this.state.addFlags(UnitFlags.airUnitFlag);
                    break;
                }
                case 4: {
                    // Capacity 4 doubles damage against body types 6, 7, 12 and 13.
                    this.weightsByUnitType[6] = 2;
                    this.weightsByUnitType[7] = 2;
                    this.weightsByUnitType[12] = 2;
                    this.weightsByUnitType[13] = 2;
                    break;
                }
            }
        }
        else {
            final PlacedUnit ub = this.unit.getBody();
            if (ub != null) {
                switch (ub.getDef().buildingType) {
                    default:
                        break;
                }
            }
            switch (c.amount) {
                default:
                    break;
            }
        }
    }
}
