/*
 * Drives a unit that closes on the nearest enemy and copies its push onto units around its target
 * point. findTargetInRoutes asks the stage for the nearest target per move set, in route order,
 * leaving out the unit itself. The target counts as in range within half the attack range. After
 * the base update, each unit within range of targetPos gets this unit's pushX and pushY in its
 * armor and meter fields. Units from the previous pass that can no longer be targeted are reset to
 * zero. attackTarget is empty, so this task does no damage itself.
 */
package com.teltatra.ai.behavior;

import com.teltatra.engine.Vec22;
import com.teltatra.collections.CombatantList;
import com.teltatra.unit.Combatant;

public class SeekAndAttackTask extends UnitController {
	/**
	 * Units stamped on the last update; the next update zeroes the ones that fail canTargetUnit.
	 */
	public CombatantList nearbyUnits;
	public int
	cooldownReset = 10,
	cooldown = 0;
	public boolean
	wasMoving = false,
	moving = false;

	public static SeekAndAttackTask create(Combatant p, int f) { return new SeekAndAttackTask().init(p, f);}
	
	public final SeekAndAttackTask init(Combatant unit, int flags) {
		super.initialize(unit, flags);
		this.nearbyUnits = CombatantList.create();
		cooldown = cooldownReset;
		if ((UnitFlags.attackerFlag & flags) != 0) {
			// Attackers get 4 ORed into their layer.
			unit.layer |= 4;
		}
		
		return this;
	};
	@Override
	public void destroy() {
		nearbyUnits = null;
		super.destroy();
	};
	
	@Override
	public Combatant findMoveTarget() {
		if (state.hasNoEnemies()) { return null; }
		return super.findMoveTarget();
	}
	@Override
	public Combatant findTargetInRoutes() {
		Combatant t = null;
		// Stops at the first route with a result: if route 0 finds nothing and route 1 finds a
		// target, route 2 is never searched.
		for (int i = 0; i < routeCount; ++i) {
			Vec22 pos = getTargetPos();
			CombatantList except = CombatantList.create();
			except.add(unit);
			t = getUnit().getStage().findNearestTarget(pos.x, pos.y, 1024, getMoveFlags(), getSearchFlags(), moveSets[i], except);
			if (t != null) { break; }
		}
		return t;
	}
	@Override
	public boolean hasTargetInRange(){
		Combatant t = unit.getTarget();
		if (t == null) { return false; }
		Vec22 pos = unit.getCell();
		// Half the range here, so the unit closes further than a 0.75 check would need.
		return canReachPosition(pos, 0.5f * this.getRange(), t);
	};
	@Override
	public int getMoveFlags() {
		return state.isAttacker() ? UnitFlags.attackerFlag : UnitFlags.defenderFlag;
	}
	@Override
	public void updateUnit(float dt) {
		// Arriving with the target still out of range clears the move flags before the base
		// update, so it can pick a new destination.
		if (state.isAtDest() && !hasTargetInRange() && !state.hasNoEnemies()) {
			clearMoveFlags();
		}
		super.updateUnit(dt);
		if (!state.hasNoEnemies()) {
			// Units stamped on the last pass that can no longer be targeted have both fields reset
			// to 0.
			for (int i = 0; i < nearbyUnits.getSize(); ++i) {
				if (!canTargetUnit(nearbyUnits.get(i))) {
					nearbyUnits.get(i).armor = 0.f;
					nearbyUnits.get(i).meter = 0.f; }
			}
			if (!state.isDead()) {
				CombatantList.create().add(unit);
				// Every unit within range of targetPos except this one gets pushX in armor and
				// pushY in meter.
				CombatantList units = getUnit().getStage().collectInRadius(targetPos.x, targetPos.y, getRange(), getMoveFlags(), getSearchFlags());
				for (int i = 0; i < units.getSize(); ++i) {
					if (units.get(i) != unit) {
						units.get(i).armor = this.unit.pushX;
						units.get(i).meter = this.unit.pushY;
					}
				}
				// Kept so the next pass can reset units that drop out.
				nearbyUnits = units;
			}
		}
		wasMoving = moving;
	};
	@Override
	public void attackTarget(float dt, Combatant target, int flags) {}


}
