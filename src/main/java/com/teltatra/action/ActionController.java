/*
 * Records one timed pass over the scene's actors at a time. startRecording builds an ActionStepper
 * and a ParamSet that holds the frame count, start time, actor count and a per-call quota. advance
 * moves the stepper forward by that quota unless the static paused flag is set. stopRecording
 * ticks the remaining actors, stores the end time, elapsed count and wrap count, and makes that
 * record the whole history. finish holds the world lock while it closes any open pass and opens a
 * new one, unless the battle state is 6.
 */
package com.teltatra.action;

import com.teltatra.engine.GameplayScene;
import com.teltatra.collections.ParamSetList;
import com.teltatra.spriter.GameScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.params.DoubleParam;
import com.teltatra.params.ParamSet;
import com.teltatra.app.util.TimeOffset;

public class ActionController {
	public static boolean paused;
	public static boolean suppressed;
	public float defaultWeight;
	public ParamSetList history;
	public GameplayScene world;
	public ActionStepper stepper;
	public float scale;
	public ParamSet current;
	public float speed;

	public ActionController() {
		super();
		history = ParamSetList.create();
		defaultWeight = 0.5f;
	}

	public static void resetFlags() {
		ActionController.paused = false;
		ActionController.suppressed = false;
	}

	public static ActionController create(GameplayScene scene, final float speed) {
		return new ActionController().configure(scene, speed);
	}

	public final void clear() {
		stepper = null;
		world = null;
	}

	public final boolean isIdle() {
		return stepper == null;
	}

	public final void finish() {
		world.beginLock();
		BattleScene battle = GameScreen.getInstance().bridge.getState();
		if (!isIdle()) {
			stopRecording(false);
		}
		if (battle.getState() != 6) {
			startRecording();
		}
		world.endLock();
	}

	public final ParamSet lastRecord() {
		return history.getSize() > 0 ? history.get(history.getSize() - 1) : null;
	}

	public final void startRecording() {
		float fallback = 1.0f;
		stepper = ActionStepper.create(world, speed);
		current = ParamSet.create();
		current.stepCount = GameplayScene.frameCount;
		current.offsetX = TimeOffset.instance.getTime();
		stepper.prepare();
		float divisor;
		current.speedY = stepper.remainingFrom(0);
		if (lastRecord() != null) {
			// The quota is the actor count divided by tickInterval/scale, with the divisor floored
			// at 1. For example, 40 actors with a ratio of 2 give 20 per advance, while a ratio of
			// 0.5 gives divisor 1, so all 40 go at once.
			float ratio = (GameplayScene.tickInterval / scale);
			divisor = (ratio < 1.0f ? fallback : ratio);
			current.speedX = (current.speedY / divisor);
		} else {
			// With no earlier record the pass is spread over four advances, so 40 actors give 10
			// per call.
			current.speedX = (current.speedY / 4);
		}
	}

	public final void advance(final float newScale) {
		scale = newScale;
		if (!ActionController.paused && !isIdle()) {
			world.beginLock();
			stepper.advanceTime(current.speedX, false);
			current.flags.add(DoubleParam.of(scale));
			world.endLock();
		}
	}

	public final ActionController configure(GameplayScene scene, final float newSpeed) {
		world = scene;
		speed = newSpeed;
		return this;

	}

	public final void stopRecording(boolean interrupted) {
		// Passing true ticks every actor left from the cursor and records that remainder as
		// elapsed, so finish runs only after every actor has been stepped.
		stepper.advanceTime(current.speedX, true);
		stepper.finish();
		current.offsetY = TimeOffset.instance.getTime();
		current.scale = stepper.getElapsed();
		current.level = stepper.getWrapCount();
		// Only the newest record is kept.
		while (history.getSize() >= 1) {
			history.removeAt(0);
		}
		history.add(current);
		current = null;
		stepper = null;
	}
}
