/*
 * A combatant whose pickTarget chooses a random SimpleEffect from the world agents, weighted by
 * level. Its setupRenderer builds a controller whose type comes from the config capacity, then
 * binds it to the given placed unit.
 */
package com.teltatra.ai.behavior;

import com.teltatra.engine.GameplayScene;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.unit.SimpleEffect;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.Unit;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.StreamList;

public class ShotLauncher
	extends Combatant {
	static public StaticUnit pickTarget() {
		StreamList cands = StreamList.create();

		PlacedUnitList list = HudScreen.getGame().getMenu().worldAgents;
		for (int i = 0; i < list.getSize(); i++) {
			if (list.get(i) instanceof SimpleEffect) {
				cands.add((SimpleEffect)list.get(i));
			}
		}

		SimpleEffect retval = null;

		// With no SimpleEffect in the world, the method returns null.
		if (cands.getSize() > 0) {
			// Each candidate is entered once per weight point plus one, then one entry is picked at random
			StreamList list2 = StreamList.create();
			for (int i = 0; i < cands.getSize(); ++i) {
				// Weight is the first chain's computed level plus one. Levels 0 and 2 give 1 and 3
				// entries, so the picks come out at 1/4 and 3/4.
				int copies = cands.get(i).getDef().chains[0].computeLevel(cands.get(i).getDef()) + 1;
				for (int j = 0; j < copies; ++j) {
					list2.add(cands.get(i));
				}
			}

			int roll = LaggedFibonacciRandom.nextIntInRange(0, list2.getSize());
			retval = list2.get(roll);
		}

		return retval;
	}

	public static ShotLauncher create(Unit def, GameplayScene parentScene, int type) {
		ShotLauncher anInstance		= new ShotLauncher();

		return anInstance.init(def, parentScene, type);
	}

	@Override
	public void onSetup() {
	}

	public final ShotLauncher init(Unit def, GameplayScene parentScene, int operation) {
		super.initFrom(def, parentScene, operation, HudScreen.getGame().getMenu().pathing);

		return this;
	}

	@Override
	public void setupRenderer(int flags, PlacedUnit task) {
		// In attack type 0, the no-enemies and defender flags are added to the caller's flags.
		if (HudScreen.getGame().getState().attackType == 0) {
			flags |= UnitFlags.noEnemiesFlag | UnitFlags.defenderFlag;
		}

		// Capacities without a case fall back to the plain UnitController.
		switch (getConfig().capacity) {
			case 2:
				controller		= HuntTask.create(this, flags);
				break;

			case 4:
				controller		= RangedAttackTask.create(this, flags);
				break;

			case 7:
				controller		= PatrolBehavior.create(this, flags);
				break;

			case 12:
				controller		= NearestTargetTask.create(this, flags);
				break;

			case 13:
				controller		= SeekAndAttackTask.create(this, flags);
				break;

			case 14:
				controller		= AttackBehavior.create(this, flags);
				break;

			default:
				controller		= UnitController.create(this, flags);
				break;
		}

		// The controller is bound to the task before the animation refresh.
		controller.setEntity(task);

		refreshAnimation();
	}

	@Override
	public void doDestroy() {
		super.doDestroy();
	}
}
