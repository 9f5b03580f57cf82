/*
 * Checks Timeline against an AnimationPlayer built from a hand-made Region spec with two
 * single-row clips, one looping and one not. The clip helper puts the name, duration in
 * milliseconds, looping flag and tick count into Panel and Row fields. The test steps time with
 * advance and reads the elapsed time, the running flag, and the player's state and frame indices.
 */
package com.teltatra.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.teltatra.collections.SpriteManager;

public class TimelineTest {

	@Before
	public void setUp() {
		// Engine's start makes the sprite table the clip cells look up.
		SpriteManager.init();
	}

	private static Panel clip(String name, int millis, boolean looping, int ticks) {
		Row row = Row.createDefault();
		row.cells = new Cell[] { Cell.createDefault() };
		row.slot = ticks;
		Panel panel = Panel.createDefault();
		panel.title = name;
		panel.weight = millis;
		panel.visible = looping;
		panel.rows = new Row[] { row };
		return panel;
	}

	@Test
	public void aLoopingClipWrapsAndAOneShotClipStopsOnItsLastTick() {
		Region region = Region.createDefault();
		region.indices = new int[0];
		region.ratio = 8f;
		region.panels = new Panel[] { clip("walk", 500, true, 4), clip("die", 250, false, 2) };
		Timeline timeline = Timeline.createFromSpec(region);
		AnimationPlayer player = (AnimationPlayer) timeline.driver;

		assertTrue(timeline.queueByName("walk"));
		timeline.advance(0.25f);
		// Walk's 500 ms over 4 ticks is 0.125 s a tick, so 0.25 s lands on tick 2.
		assertEquals(2, player.frameIndex);
		timeline.advance(0.375f);
		assertTrue(timeline.running);
		// 0.25 + 0.375 = 0.625 s wraps past 0.5 to 0.125, which is tick 1.
		assertEquals(0.125f, timeline.elapsed, 0f);
		assertEquals(1, player.frameIndex);

		timeline.pause();
		timeline.advance(0.25f);
		assertEquals(0.125f, timeline.elapsed, 0f);
		timeline.resume();

		// An unknown name is refused and the current state stays 0.
		assertFalse(timeline.queueByName("run"));
		assertEquals(0, player.stateIndex);

		assertTrue(timeline.queueByName("die"));
		timeline.advance(0.375f);
		assertFalse(timeline.running);
		// Die lasts 0.25 s, less than the 0.375 s advanced. Elapsed therefore stops at 0.25 on its
		// last tick, index 1, and the clip stops running.
		assertEquals(0.25f, timeline.elapsed, 0f);
		assertEquals(1, player.stateIndex);
		assertEquals(1, player.frameIndex);
		timeline.advance(0.25f);
		assertEquals(0.25f, timeline.elapsed, 0f);
	}
}
