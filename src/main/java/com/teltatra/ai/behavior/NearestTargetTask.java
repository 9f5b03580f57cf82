/*
 * Gives a controller a nearest-target search over four stage groups (7, 13, 6 and 12) when
 * extraFlags is 0. Each group comes from collectTargetsNear, and every candidate is measured from
 * its tile center to the unit's cell. The closest one's rendered unit is returned. If extraFlags
 * is nonzero or every group is empty, the base class search decides.
 */
package com.teltatra.ai.behavior;

import com.teltatra.engine.Vec22;
import com.teltatra.collections.CombatantList;
import com.teltatra.a.j.h.pathing.TileGeometry;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.StaticUnit;

public class NearestTargetTask extends UnitController {
	
	/**
	 * Replaced by each collectTargetsNear call and cleared in destroy.
	 */
	public CombatantList candidates;

	public static NearestTargetTask create(Combatant p, int f) { return new NearestTargetTask().init(p, f);}
	public final NearestTargetTask init(Combatant unit, int flags) {
		super.initialize(unit, flags);
		this.candidates = CombatantList.create();
		return this;
	};
	@Override
	public Combatant findTargetInRoutes() {
		if (this.extraFlags == 0) {
			// nearest target over four groups, measured to each one's center
			Combatant t = null;
			candidates = getUnit().getStage().collectTargetsNear(this, 1024, 7, 0);
			// nearDst is shared by all four loops, so the result is the nearest over every group.
			// The strict < keeps the earlier group on a tie, e.g. equal distances in groups 7 and
			// 13 keep the group 7 unit.
			float nearDst = Float.MAX_VALUE;
			Vec22 diff = Vec22.zero();
			Vec22 pos = getUnit().getCell();
			for (int i = 0; i < candidates.getSize(); ++i) {
				StaticUnit temp = (StaticUnit)(candidates.get(i).getListener());
				diff.assignXY(TileGeometry.centerX(temp), TileGeometry.centerY(temp));
				diff.subtractInPlace(pos);
				// Squared length orders distances the same as true length without a square root:
				// an offset of (3, 4) gives 25.
				float dst = diff.lengthSquared();
				if (dst < nearDst) {
					nearDst = dst;
					t = temp.getRenderedUnit();
				}
			}

			// Same pass for group 13; t changes only when a unit is strictly nearer than the best
			// found so far.
			candidates = getUnit().getStage().collectTargetsNear(this, 1024, 13, 0);
			for (int i = 0; i < candidates.getSize(); ++i) {
				StaticUnit temp = (StaticUnit)(candidates.get(i).getListener());
				diff.assignXY(TileGeometry.centerX(temp), TileGeometry.centerY(temp));
				diff.subtractInPlace(pos);
				float dst = diff.lengthSquared();
				if (dst < nearDst) {
					nearDst = dst;
					t = temp.getRenderedUnit();
				}
			}
			
			candidates = getUnit().getStage().collectTargetsNear(this, 1024, 6, 0);
			for (int i = 0; i < candidates.getSize(); ++i) {
				StaticUnit temp = (StaticUnit)(candidates.get(i).getListener());
				diff.assignXY(TileGeometry.centerX(temp), TileGeometry.centerY(temp));
				diff.subtractInPlace(pos);
				float dst = diff.lengthSquared();
				if (dst < nearDst) {
					nearDst = dst;
					t = temp.getRenderedUnit();
				}
			}
			
			candidates = getUnit().getStage().collectTargetsNear(this, 1024, 12, 0);
			for (int i = 0; i < candidates.getSize(); ++i) {
				StaticUnit temp = (StaticUnit)(candidates.get(i).getListener());
				diff.assignXY(TileGeometry.centerX(temp), TileGeometry.centerY(temp));
				diff.subtractInPlace(pos);
				float dst = diff.lengthSquared();
				if (dst < nearDst) {
					nearDst = dst;
					t = temp.getRenderedUnit();
				}
			}
			// t stays null only when all four groups were empty, which falls through to the base
			// search.
			if (t != null) {
				return t;
			}
		}
		return super.findTargetInRoutes();
	}
	@Override
	public void destroy() {
		this.candidates.clear();
		super.destroy();
	};
}
