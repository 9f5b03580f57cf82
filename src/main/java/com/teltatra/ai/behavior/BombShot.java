/*
 * A combatant that builds its target-search controller on setup and reacts to damage and
 * destruction in onReset. When damage is pending, it plays a sound and attaches a one-off effect
 * to its placed unit's cell. Which sound and effect depend on the building type. On the update
 * where health first falls to zero, it spawns a destruction effect at the unit's centre, plays a
 * sound, shakes the camera and calls onStart on the placed unit.
 */
package com.teltatra.ai.behavior;

import com.teltatra.engine.Camera;
import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.SceneElement;
import com.teltatra.spriter.GameScreen;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.motion.Frame;
import com.teltatra.particle.transform.Transform;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.unit.Unit;

public class BombShot
	extends Combatant {
	public static BombShot create(Unit def, GameplayScene parentScene) {
		BombShot anInstance = new BombShot();

		return anInstance.init(def, parentScene);
	}

	@Override
	public void onSetup() {
		// The static and defender flags are always set; the no-enemies flag is added only while
		// the game state's attackType is 0.
		int searchFlags		= UnitFlags.staticFlag | UnitFlags.defenderFlag;

		if (HudScreen.getGame().getState().attackType == 0) {
			searchFlags |= UnitFlags.noEnemiesFlag;
		}

		controller			= UnitController.create(this, searchFlags);

		refreshAnimation();
	}

	@Override
	public void onReset() {
		ItemDefinition innData = getPlacedUnit().getDef();

		if (pendingDamage > 0) {
			// The cell is null when the placed unit has none, and each effect step below is then
			// skipped.
			SceneElement cell = getPlacedUnit().cell != null ? (SceneElement)getPlacedUnit().cell : null;

			// Types 12/13 and 6/7 each play their own sound and may set the cell's tertiary shape.
			// Every branch sets a shape only when none exists, so the first shape set wins. For
			// example, type 6 on an empty cell gets the 6/7 effect, and the generic one below is
			// skipped.
			if (innData.buildingType == 13 || innData.buildingType == 12) {
				getStage().soundSystem.play(-34135454, 13);

				if (cell != null && !cell.hasTertiaryShape()) {
					Frame gui = GameScreen.graphics.createEffect(2124879617, (Transform)null);

					cell.setTertiaryShape(gui);
				}
			}

			if (innData.buildingType == 7 || innData.buildingType == 6) {
				getStage().soundSystem.play(2119650306, 13);

				if (cell != null && !cell.hasTertiaryShape()) {
					Frame gui = GameScreen.graphics.createEffect(-1685229427, (Transform)null);

					cell.setTertiaryShape(gui);
				}
			}

			if (cell != null && !cell.hasTertiaryShape()) {
				Frame gui = GameScreen.graphics.createEffect(1414714983, (Transform)null);

				cell.setTertiaryShape(gui);
			}
		}

		// The check below compares prevHealth and health after the base reset, so it fires once,
		// on the transition from positive to non-positive health.
		super.onReset();

		// Destroyed during this update
		if (prevHealth > 0 && health <= 0) {
			PlacedUnit inn = getPlacedUnit();

			if (inn.cell != null) {
				if (innData.buildingType == 11) {
					// The effect sits at the unit's centre: shifting right by one halves the
					// integer scale, so x=10 and scaleX=5.0 give 10+2=12.
					getStage().addEffect(inn.x + ((int)inn.getScaleX() >> 1), inn.y + ((int)inn.getScaleY() >> 1), 0, -599986918, 0);
				} else if (innData.buildingType == 10) {
					getStage().addEffect(inn.x + ((int)inn.getScaleX() >> 1), inn.y + ((int)inn.getScaleY() >> 1), 0, -1063603983, 0);
				} else {
					getStage().addEffect(inn.x + ((int)inn.getScaleX() >> 1), inn.y + ((int)inn.getScaleY() >> 1), 0, -1090092012, 0);
				}
			}

			if (innData.buildingType == 11) {
				getStage().soundSystem.play(128493740, 13);
			} else {
				getStage().soundSystem.play(1169717550, 13);
			}

			Camera.shake(0.3f, 2.f);

			inn.onStart();
		}
	}

	public final BombShot init(Unit def, GameplayScene parentScene) {
		super.initFrom(def, parentScene, -1, null);

		return this;
	}
}
