/*
 * Steps the scene's simulation in slices. prepare takes the scene's actor, object and waypoint
 * lists, resets the path and turn counters and orders the actors. advanceTime then ticks actors in
 * chunks from a shared cursor. finish resets and ticks the rest of the world, destroys flagged
 * entities, drains the building queue and may move the battle to state 6 once isSettled holds.
 * phase is 0 after init, 1 after prepare, 2 on the first advance and 3 in finish.
 */
package com.teltatra.action;

import com.teltatra.engine.GameplayScene;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.collections.RouteSpriteList;
import com.teltatra.collections.EffectActionList;
import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.c.buildqueue.BuildingQueue;
import com.teltatra.a.j.c.buildqueue.TileData;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.a.view.unit.Worm;
import com.teltatra.ui.panel.ProductionSlot;
import com.teltatra.engine.game.world.pathing.PathFinder;
import com.teltatra.app.util.HeapSorter;
import com.teltatra.app.util.IntCombiner;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.Entity;
import com.teltatra.unit.Mover;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitVariant;
import com.teltatra.unit.TimedAction;
import com.teltatra.unit.PlacedUnit;
import com.teltatra.rfnative.rflib.MathUtil;

public class ActionStepper implements IntCombiner {
	public float elapsed;
	public int phase;
	public EffectActionList effects;
	public int wrapCount;
	public float speed;
	public int cursor;
	public RouteSpriteList actors;
	public GameplayScene world;
	public PlacedUnitList objects;
	public int tickCount;

	public static ActionStepper create(GameplayScene scene, final float speed) {
		return new ActionStepper().init(scene, speed);
	}

	public final void notifyActors() {
		// Orders the actor list through HeapSorter with this object as the IntCombiner, whose
		// combine returns world.randomRange over the two values it is given.
		HeapSorter.sort(actors, this);
	}

	public final float getElapsed() {
		return elapsed;
	}

	public final int getWrapCount() {
		return wrapCount;
	}

	public final void prepare() {
		phase = 1;
		actors = world.agentListener.copy();
		objects = world.worldAgents.copy();
		effects = world.waypoints.copy();
		PathFinder.expansionCount = 0;
		world.turnCounter = 0;
		notifyActors();
	}

	public final void finish() {
		phase = 3;
		for (int i = 0; i < actors.getSize(); i += 1) {
			Combatant actor = (Combatant) actors.get(i);
			if (isActive(actor)) {
				actor.onReset();
			}
		}
		updateObjects();
		updateEffects();
		endActors();
		endObjects();
		removeFinishedEffects();
		TileData tile;
		if (BuildingQueue.getInstance().isLoading()) {
			// While the queue is loading, each tile whose progress equals the current frame count
			// is enqueued and removed. The head is re-read after each removal, so the loop stops
			// at the first tile from another frame or at an empty queue.
			for (tile = BuildingQueue.getInstance().getFirstTile(); tile != null
		         && GameplayScene.frameCount == tile.progress; tile = BuildingQueue.getInstance()
		         .getFirstTile()) {
				BuildingQueue.getInstance().enqueue(tile);
				BuildingQueue.getInstance().removeTile(tile);
			}
		} else {
			world.flushPending();
		}
		BattleScene battle = GameScreen.getInstance().bridge.getState();
		// State 4 also runs finishBattle before the switch to 6, while state 7 also needs an empty
		// building queue.
		if (battle.getState() == 4 || (battle.getState() == 7 && BuildingQueue.getInstance()
		      .getFirstTile() == null)) {
			if (isSettled()) {
				if (battle.getState() == 4) {
					battle.finishBattle();
				}
				battle.setState(6, true);
			}
		}
	}

	public final void updateObjects() {
		for (int i = 0; i < objects.getSize(); i += 1) {
			PlacedUnit agent = objects.get(i);
			if (isActive(agent)) {
				agent.onAdvance(world, speed);
			}
		}
	}

	public final void updateEffects() {
		for (int i = 0; i < effects.getSize(); i += 1) {
			if (isActive(effects.get(i))) {
				effects.get(i).tick(speed);
			}
		}
	}

	public final void endActors() {
		int index = actors.getSize() - 1;
		while (index >= 0) {
			((Combatant) actors.get(index)).destroyIfRequested();
			index--;
		}
	}

	public final void endObjects() {
		int index = objects.getSize();
		while (--index >= 0) {
			objects.get(index).destroyIfRequested();
		}
	}

	public final void removeFinishedEffects() {
		int index = effects.getSize();
		// Walks backward over the effect list and removes each finished effect from the world's
		// waypoints.
		while (--index >= 0) {
			if (effects.get(index).isFinished()) {
				world.removeWaypoint(effects.get(index));
			}
		}
	}

	public final boolean isSettled() {
		boolean settled = false;
		BattleScene battle = GameScreen.getInstance().bridge.getState();
		// Scouting or an expired attack timer settles the battle at once.
		if (battle.isScouting) {
			return true;
		}
		if (battle.getAttackTime() <= 0) {
			return true;
		}
		boolean hasRecords = false;
		int slotIndex = 0;
		while (slotIndex < GameplayScene.sharedState.unitSlots.size()) {
			if (GameplayScene.sharedState.unitSlots.get(slotIndex).getValue() > 0) {
				hasRecords = true;
				break;
			}
			slotIndex++;
		}
		// With no positive unit slot, total 3 empty, and either total 2 empty or a spell already
		// cast, the battle is settled if no attacker in the menu scene has health left and nothing
		// is pending to spawn, to remove or for the selected target.
		if (!hasRecords && (GameplayScene.sharedState.totalOf(2) == 0 || battle.spellsCast >= 1)
		      && GameplayScene.sharedState.totalOf(3) == 0) {
			final GameplayScene scene = HudScreen.getInstance().getMenu();
			boolean hasLiveActor = false;
			int actorIndex = 0;
			while (actorIndex < scene.agentListener.getSize()) {
				Combatant actor = (Combatant) scene.agentListener.get(actorIndex);
				if (actor.getRenderState().getState().isAttacker() && actor.health > 0) {
					hasLiveActor = true;
					break;
				}
				actorIndex++;
			}
			if (!hasLiveActor && !scene.hasPendingSpawns() && !scene.hasPendingRemovals()
			      && (battle.selectedTarget == null || !battle.selectedTarget.hasPendingItems())) {
				return true;
			}
		}
		// Otherwise the battle is settled only when no counted agent remains. Movers, timed
		// actions, variants and production slots are skipped, as are kind 20 agents whose bonus is
		// under 1, kinds 25 through 64, and any agent with facing 0 or less.
		final PlacedUnitList agents = HudScreen.getInstance().getMenu().worldAgents;
		int remaining = 0;
		int agentIndex = 0;
		while (agentIndex < agents.getSize()) {
			PlacedUnit agent = agents.get(agentIndex);
			if (!(agent instanceof Mover) && !(agent instanceof TimedAction)
			      && !(agent instanceof StaticUnitVariant) && !(agent instanceof ProductionSlot)
			      && (agent.getDef().kind != 20 || ((StaticUnit) agent).getUnitClass()
			      .computeBonus() >= 1)
			      && (agent.getDef().kind < 25 || agent.getDef().kind > 64) && agent.getFacing() > 0) {
				remaining++;
			}
			agentIndex++;
		}
		if (remaining == 0) {
			settled = true;
		}
		return settled;
	}

	@Override
	public int combine(final int n1, final int n2) {
		return world.randomRange(n1, n2);
	}

	public final ActionStepper init(GameplayScene scene, final float newSpeed) {
		world = scene;
		speed = newSpeed;
		phase = 0;
		return this;
	}

	/**
	 * Returns the actor count minus start as a float; startRecording passes 0 to get the whole
	 * list.
	 */
	public final float remainingFrom(final int start) {
		return actors.getSize() - start;
	}

	public final boolean advanceTime(final float amount, final boolean toEnd) {
		int end;
		boolean done;
		tickCount++;
		if (phase == 1) {
			phase = 2;
		}
		// A missing or empty actor list never reports done.
		if (actors == null || actors.getSize() == 0) {
			done = false;
		} else {
			if (toEnd) {
				end = actors.getSize();
				// elapsed is set to the number of actors still left, before they are ticked.
				elapsed = remainingFrom(this.cursor);
			} else {
				// Example: with 25 actors and amount 10, successive calls tick 0 to 9, 10 to 19,
				// then 20 to 24, and the third call returns true. A later non-final call only
				// raises wrapCount.
				end = MathUtil.minInt(actors.getSize(), this.cursor
				      + MathUtil.ceilFloat(amount));
			}
			if (this.cursor >= actors.getSize() && !toEnd) {
				wrapCount++;
			}
			while (this.cursor < end) {
				Combatant actor = (Combatant) actors.get(this.cursor);
				if (isActive(actor)) {
					actor.tick(speed);
					actor.renderTime -= speed;
					// renderTime drops by speed on each tick and is clamped at zero.
					if (actor.renderTime < 0) {
						actor.renderTime = 0;
					}
					if (actor.cell != null) {
						((Worm) actor.cell).loadAnchorPoints();
					}
				}
				this.cursor++;
			}
			done = this.cursor == actors.getSize();
		}
		return done;
	}

	public final boolean isActive(final Entity entity) {
		boolean active;
		if (!entity.destroyed) {
			active = true;
		} else {
			active = false;
		}
		return active;
	}
}
