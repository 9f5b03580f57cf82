/*
 * Drags a 0..100 scroller past its edge, then runs 600 updates at a fixed 1/60 s step until it
 * settles at 0 and stops.
 */
package com.teltatra.pages.gesture;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.teltatra.collections.FrameTimer;

public class ScrollPhysicsTest {

	@Test
	public void draggingPastAnEdgeStretchesHalfAndSpringsBackOnRelease() {
		ScrollPhysics.initConstants();
		FrameTimer.smoothedDelta = 1f / 60f;
		ScrollPhysics scroll = ScrollPhysics.create(0f, 100f, 0);

		scroll.beginDrag(0f);
		scroll.updateDrag(40f);
		// Dragging 40 from 0 runs past the 0 edge, so only half counts, giving a target of -20.
		assertEquals(-20f, scroll.target, 0f);

		scroll.endDrag(40f);
		for (int i = 0; i < 600; i++) {
			scroll.update();
		}
		assertEquals(0f, scroll.getPosition(), 0.01f);
		assertEquals(0f, scroll.velocity, 0f);
	}
}
