/*
 * Drives a unit that claims a static unit from the scene's selected-units list and waits on it,
 * parking at a building found once at init. getTargetUnit claims the first entry the scene has not
 * yet marked selected and whose class passes the type filter, marking it through addSelection.
 * tickSearch releases the claim once the target leaves idle mode and clears hiding when a
 * candidate appears. While the hiding flag is set, onTick pins the unit beside pendingTarget's
 * listener. When nothing can be claimed, noTargetFlag makes the next stop add the hiding flag.
 */
package com.teltatra.ai.behavior;

import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.TileMap;
import com.teltatra.collections.StaticUnitList;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.Entity;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitClass;

public class HuntTask extends UnitController {
	/**
	 * The claimed static unit, set in getTargetUnit and dropped in tickSearch or destroy.
	 */
	public StaticUnit target = null;
	/**
	 * Set once in init from findNearestBuilding; this class never refreshes it.
	 */
	public Combatant pendingTarget = null;
	/**
	 * Set when no candidate could be claimed; issueStop then adds the hiding flag and onTick calls
	 * stopAndRefocus.
	 */
	public boolean noTargetFlag = false;
	/**
	 * Set by findEnemyInRange; the next issueStop then calls unit.release().
	 */
	public boolean waiting = false;
	
	public static HuntTask create(Combatant p, int f) { return new HuntTask().init(p, f);}
	public final HuntTask init(Combatant p, int flags) {
		super.initialize(p, flags);
		this.pendingTarget = getUnit().getStage().findNearestBuilding(this, 1024, 10);
		state.addFlags(UnitFlags.builderFlag);
		return this;
	};
	@Override
	public void onTick() {
		// The unit is unmarked, moved, then marked again so the tile map follows it. It lands at
		// the listener's right edge minus one and vertical middle: x 10, scaleX 4, y 20, scaleY 6
		// give (13, 23).
		if (state.isHiding()) {
			TileMap pf = HudScreen.getInstance().getMenu().pathing;
			Entity target = this.pendingTarget.getListener();
			pf.unmarkTile(unit);
			this.unit.setPosition(
				(int)(target.x + target.getScaleX() - 1),
				(int)(target.y + target.getScaleY() / 2));
			unit.snapToCurrent();
			pf.markTile(this.unit);
		} else if (noTargetFlag) { stopAndRefocus(); }
	}
	@Override
	public void issueStop() {
		// Only the first matching case acts, and both flags are cleared after the base stop.
		if (waiting) {
			unit.release();
		} else if (noTargetFlag) {
			this.unit.getController().getFlags().addFlags(UnitFlags.hidingFlag);
		} else if (target != null) {
			unit.aimAtSprite(target.getRenderedUnit());
		}
		super.issueStop();
		waiting = false;
		noTargetFlag = false;
	}
	
	@Override
	public Combatant findEnemyInRange() {
		this.waiting = true;
		return this.pendingTarget;
	};

	@Override
	public Combatant getTargetUnit() {
		if (target == null) {
			GameplayScene pf = HudScreen.getInstance().getMenu();
			StaticUnitList units = HudScreen.getInstance().getMenu().getSelectedUnits();
			// Breaking out of the labeled block skips the no-target fallback below. Candidates
			// must be unselected, with unitType other than 14 and 18 and buildingType other than
			// 11. addSelection marks the claim, so another HuntTask running this check skips the
			// same unit.
			unmark:
			{
				waiting = false;
				noTargetFlag = false;
				for (int i = 0; i < units.getSize(); ++i) {
					StaticUnitClass uc = units.get(i).getUnitClass();
					if (!pf.isSelected(units.get(i))
						&& uc.unitType != 14
						&& uc.unitType != 18
						&& uc.buildingType != 11
						) {
						pf.addSelection(units.get(i));
						target = units.get(i);
						break unmark;
					}
				}
				noTargetFlag = true;
				return getPendingTarget();
			}
		}
		return target.getRenderedUnit();
	}
	@Override
	public void tickSearch() {
		// While the target stays idle, searchCooldown counts down and keeps falling below zero;
		// from zero on, the idle flag is removed on each tick.
		if (!state.isHiding() && target != null && target.isIdleMode()) {
			if (searchCooldown <= 0) {
				this.unit.getController().getFlags().removeFlags(UnitFlags.idleFlag);
			}
			--searchCooldown;
		} else if (target == null && state.isHiding()) {
			if (hasValidTarget()) {
				this.unit.getController().getFlags().removeFlags(UnitFlags.idleFlag | UnitFlags.hidingFlag);
				searchCooldown = 0;
			}
		} else if (target != null && !target.isIdleMode()) {
			this.unit.getController().getFlags().removeFlags(UnitFlags.idleFlag | UnitFlags.hidingFlag);
			HudScreen.getInstance().getMenu().removeSelection(target);
			target = null;
			searchCooldown = 0;
		}
	}
	/**
	 * Applies the same filter as getTargetUnit without claiming, so the two conditions must change
	 * together.
	 */
	public final boolean hasValidTarget() {
		StaticUnitList units = HudScreen.getInstance().getMenu().getSelectedUnits();
		boolean valid = false;
		GameplayScene pf = HudScreen.getInstance().getMenu();
		for (int i = 0; i < units.getSize(); ++i) {
			StaticUnitClass uc = units.get(i).getUnitClass();
			if (!pf.isSelected(units.get(i))
				&& uc.unitType != 14
				&& uc.unitType != 18
				&& uc.buildingType != 11
				) {
				valid = true;
				break;
			}
		}
		return valid;
	};
	
	
	@Override
	public void destroy() {
		target = null;
		pendingTarget = null;
		super.destroy();
	};
}
