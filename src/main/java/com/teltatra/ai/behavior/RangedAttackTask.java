/*
 * Controls a unit that fights from range. All three target finders go through findBestTarget. It
 * returns null while cooldownLeft is positive, otherwise it tries the attack range, then twice the
 * range, then the nearest target on the stage outside one excluded list. updateBehavior runs once
 * per tick: it re-plans when the target is missing or out of range, stops and attacks within 0.75
 * of the range or else moves closer, and handles path ends and dead targets. Re-planning and moves
 * are skipped once PathFinder.expansionCount reaches 200 or the turn counter reaches tickLimit.
 * attackTarget shoots on a timer at the weakest damaged unit in range.
 */
package com.teltatra.ai.behavior;

import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.Vec22;
import com.teltatra.collections.CombatantList;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.view.unit.Worm;
import com.teltatra.engine.game.world.pathing.PathFinder;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.Unit;

public class RangedAttackTask extends UnitController {
	/**
	 * After updateOrders finds a target, cooldownLeft goes back to cooldownTicks. With 2, the next
	 * tick decrements to 1 and finds nothing, and the tick after reaches 0 and searches again.
	 */
	public int
	cooldownTicks = 2,
	cooldownLeft = 0;
	public Combatant nextTarget = null;

	public static RangedAttackTask create(Combatant p, int f) { return new RangedAttackTask().init(p, f);}
	public final RangedAttackTask init(Combatant unit, int flags) {
		super.initialize(unit, flags);
		// Starting at cooldownTicks makes the first searches wait as well.
		cooldownLeft = cooldownTicks;
		if ((UnitFlags.attackerFlag & flags) != 0) {
			// Attackers get 4 ORed into their layer.
			unit.layer |= 4;
		}

		return this;
	};
	@Override
	public Combatant findMoveTarget() {
		return state.hasNoEnemies() ? null : findBestTarget();
	};
	@Override
	public Combatant findTargetInRoutes() {
		return findBestTarget();
	};
	@Override
	public Combatant findEnemyInRange() {
		return findBestTarget();
	};
	@Override
	public void tryMoveAlongPath() {
		// Path holds x,y pairs, so 10 ints make 5 points. The path is cut at the first point
		// within 0.75 of the range of the target, e.g. within 6 for range 8, so the unit stops
		// where it can shoot.
		if (state.isRangeAttacker() && unit.hasValidTarget()) {
			int[] path = unit.getAnimator().getPath();
			int points = path.length >> 1;
			Vec22 pos = Vec22.zero();
			for (int i = 0; i < points; ++i) {
				pos.assignXY(path[i << 1], path[(i << 1) + 1]);
				if (canReachPosition(pos, 0.75f * this.getRange(), unit.getTarget())) {
					unit.getAnimator().truncatePath(i);
					break;
				}
			}
		}
	};

	@Override
	public int getMoveFlags() {
		return state.isAttacker() ? UnitFlags.attackerFlag : UnitFlags.defenderFlag;
	}
	public final Combatant findBestTarget() {
		if (cooldownLeft <= 0) {
			Combatant target;
			target = findTargetWithin(this.getRange());
			if (target == null) {
				target = findTargetWithin(2.0f * this.getRange());
				if (target == null) {
					Vec22 pos = getTargetPos();
					// Built fresh on each call: attackers skip the stage's shieldedUnits and
					// defenders skip its heavyUnits.
					CombatantList except = CombatantList.create();
					if (state.isAttacker()) {
						for (int i = 0; i < unit.getStage().shieldedUnits.getSize(); ++i) {
							except.add((Combatant) unit.getStage().shieldedUnits.get(i));
						}
					} else {
						for (int i = 0; i < unit.getStage().heavyUnits.getSize(); ++i) {
							except.add((Combatant) unit.getStage().heavyUnits.get(i));
						}
					}
					target = unit.getStage().findNearestTarget(pos.x, pos.y, 1024, getMoveFlags(), getSearchFlags(), null, except);
				}
			}
			return target;
		} else {
			return null;
		}
	};
	@Override
	public void updateBehavior(float dt) {
		HudScreen.getInstance().getState();
		GameplayScene pf = HudScreen.getInstance().getMenu();
		// Decremented on every tick and may go negative; findBestTarget treats any value at or
		// below 0 alike.
		--cooldownLeft;
		if ((!unit.hasValidTarget() || !hasTargetInRange())
			&& PathFinder.expansionCount < 200
			&& pf.turnCounter < GameplayScene.tickLimit) {
			updateOrders();
			if (unit.hasValidTarget()) { cooldownLeft = cooldownTicks; }
		}
		if (unit.hasValidTarget() && unit.getTarget().health > 0) {
			// Within 0.75 of the range the unit stops, faces the target and sets the battle and
			// attacking flags; otherwise it clears attacking and walks toward the target.
			if (canReachPosition(unit.getCell(), 0.75f * this.getRange(), unit.getTarget())) {
				issueStop();
				// Aiming is skipped only when the unit has a listener, the target's listener has
				// no cell and the target has no cell.
				if (unit.getTarget().getListener() != null
					&& unit.getTarget().getListener().cell != null
					) {
					this.unit.aimAtSprite(unit.getTarget());
				} else if (unit.getListener() != null && unit.getTarget().cell != null) { this.unit.aimAtSprite(unit.getTarget());
				} else if (unit.getListener() == null) { this.unit.aimAtSprite(unit.getTarget()); }
				state.addFlags(UnitFlags.battleFlag);
				state.addFlags(UnitFlags.attackingFlag);
			} else {
				state.removeFlags(UnitFlags.attackingFlag);
				// Resetting fireTimer makes the wind-up start over when the unit is back in range.
				fireTimer = 0.0f;
				Combatant target = unit.getTarget();
				if (target != null
					&& !state.isEnRoute()
					&& PathFinder.expansionCount < 200
					&& pf.turnCounter < GameplayScene.tickLimit) {
					moveTo(target.x, target.y, null);
				}
			}
			if (state.isAttacking()) {
				attackTarget(dt, unit.getTarget(), getDamageScale(unit.getTarget(), unit.getDamage()));
			}
		}
		// A finished or reversed path marks the unit en route and advances it. When advance
		// returns true, a non-static defender without a target goes idle with a full search
		// cooldown.
		if (state.hasTarget() && (unit.isFinished() || unit.isReversed())) {
			state.addFlags(UnitFlags.enRouteFlag);
			if (getUnit().advance()) {
				this.issueStop();
				if (state.isDefender() && !state.isStatic() && !unit.hasValidTarget()) {
					state.removeFlags(UnitFlags.enRouteFlag);
					state.addFlags(UnitFlags.idleFlag);
					searchCooldown = searchCooldownMax;
				}
				// A target still out of range clears the move flags so the next tick re-plans; one
				// in range is faced.
				if (unit.hasValidTarget() && !hasTargetInRange()) {
					this.clearMoveFlags();
				} else if (unit.hasValidTarget()) {
					if (unit.getTarget().getListener() != null
						&& unit.getTarget().getListener().cell != null
						) {
						this.unit.aimAtSprite(unit.getTarget());
					} else if (unit.getListener() != null && unit.getTarget().cell != null) { this.unit.aimAtSprite(unit.getTarget());
					} else if (unit.getListener() == null) { this.unit.aimAtSprite(unit.getTarget()); }
					state.addFlags(UnitFlags.battleFlag);
				}
			}
		}
		// A dead target triggers a refocus and re-plan under the same budget, but not while a path
		// request is pending.
		if (unit.hasValidTarget() && unit.getTarget().health <= 0) {
			if (PathFinder.expansionCount < 200
			&& pf.turnCounter < GameplayScene.tickLimit
			&& !state.isWaitingForPath()
			) {
				stopAndRefocus();
				this.clearMoveFlags();
				updateOrders();
			}
		}
	}
	/**
	 * Routes are tried in order, and the first one with a match wins. In a route, the pick is the
	 * damaged unit with the lowest health whose spec amount is in that route's move set and whose
	 * capacity is not 7. nearDst holds health here, not distance: candidates at 30/50 and 10/40
	 * return the one at 10.
	 */
	public final Combatant findTargetWithin(float range) {
		Vec22 pos = getTargetPos();
		Vec22.zero();
		CombatantList units = getUnit().getStage().collectInRadius(pos.x, pos.y, range, getMoveFlags(), getSearchFlags());

		// per route, the damaged matching unit with the lowest health
		Combatant shortestPathTarget = null;
		for (int i = 0; i < routeCount; ++i) {
			float nearDst = Float.MAX_VALUE;
			for (int j = 0; j < units.getSize(); ++j) {
				Combatant t = units.get(j);
				for (int k = 0; k < moveSets[i].getSize(); ++k) {
					Unit spec = (Unit) t.getSpec();
					if (spec.capacity != 7
						&& moveSets[i].get(k) == spec.amount
						&& t.maxHealth > t.health
						&& t.health < nearDst) {
						nearDst = t.health;
						shortestPathTarget = t;
					}
				}
			}
			if (shortestPathTarget != null) {
				return shortestPathTarget;
			}
		}
		return null;
	}

	@Override
	public void attackTarget(float dt, Combatant target, int adjustment) {
		// fireTimer rises on each call; a shot needs it above gravityScale, e.g. on the sixth call
		// for gravityScale 5.
		fireTimer++;
	    if (reloadTimer <= 0.0F) {
			nextTarget = findTargetWithin(this.getRange());
			if (nextTarget != null) {
				// canAttack lets the attack animation start once per shot cycle; it is set again
				// after each shot.
				if (this.canAttack && unit.cell != null) {
					((Worm)(unit.cell)).setAnimation(2, unit.orientation, true);
					this.canAttack = false;
				}
				boolean notYet = fireTimer <= this.unit.gravityScale;
				if (!notYet) {
					if (nextTarget != null) {
						if (unit.cell != null) { ((Worm)(unit.cell)).nextSegment(); }
						launchProjectile(attackSubtype, nextTarget, adjustment, unit.attackPotionRecordId);
					}
					// fireTimer drops below gravityScale by the reload time. With fireInterval 0.5
					// and tickRate 30, reloadTimer is 15, and gravityScale 5 sets fireTimer to
					// -10, so 16 more calls pass before the next shot.
					reloadTimer = unit.fireInterval * GameplayScene.tickRate;
					fireTimer = unit.gravityScale - this.reloadTimer;
					this.canAttack = true;
					nextTarget = null;
				}
			}
	    }
	}
	@Override
	public void destroy() {
		super.destroy();
	}
}
