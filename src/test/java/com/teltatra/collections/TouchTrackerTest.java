/*
 * Drives TouchTracker's static pointer events and per-frame update, checking how pointer ids map
 * to slots and how each slot's state moves on. Events that arrive between updates appear only
 * after the next update, so each test alternates pointer calls with update. The last test also
 * runs the app-level TouchTracker after each update and checks the squared drag distance it
 * records.
 */
package com.teltatra.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class TouchTrackerTest {

	@Before
	public void setUp() {
		TouchTracker.init();
	}

	@Test
	public void aTapBetweenTwoFramesIsPublishedAsPressThenRelease() {
		TouchTracker.pointerDown(7, 10f, 20f);
		TouchTracker.pointerUp(7, 12f, 20f);

		// A down and an up in the same frame first show as state 2. The release, state 4, follows
		// on the next update, and the slot is gone the update after that.
		TouchTracker.update();
		assertEquals(1, TouchTracker.activeCount);
		assertEquals(7, TouchTracker.getSlotKey(0));
		assertEquals(2, TouchTracker.getSlotState(0));
		assertTrue(TouchTracker.hitTestPress(0f, 0f, 50f, 50f));
		// The press hit test uses the press point, x 10, so a box starting at x 13 misses.
		assertFalse(TouchTracker.hitTestPress(13f, 0f, 50f, 50f));

		TouchTracker.update();
		assertEquals(4, TouchTracker.getSlotState(0));
		// The release position, 12, is now shown.
		assertEquals(12f, TouchTracker.getSlotX(0), 0f);

		TouchTracker.update();
		assertEquals(0, TouchTracker.activeCount);
	}

	@Test
	public void aHeldPressTurnsIntoAHoldAndEachPointerKeepsItsSlot() {
		TouchTracker.pointerDown(1, 5f, 5f);
		TouchTracker.pointerDown(2, 100f, 100f);
		TouchTracker.update();
		TouchTracker.pointerMove(2, 110f, 100f);
		TouchTracker.update();

		assertEquals(2, TouchTracker.activeCount);
		// Both pointers, held across a second update, are in state 3, each in a slot given in the
		// order they went down.
		assertEquals(3, TouchTracker.getSlotState(0));
		assertEquals(3, TouchTracker.getSlotState(1));
		assertEquals(110f, TouchTracker.getSlotX(1), 0f);
		// findHold returns the slot of a held pointer inside the box, here pointer 1 in slot 0.
		assertEquals(0, TouchTracker.findHold(0f, 0f, 10f, 10f));
	}

	@Test
	public void aSlowDragOfManySmallStepsIsADrag() {
		FloatList.initEmptyFloats();
		IntArrayList.initEmpty();
		Vec22List.initEmptyArray();
		com.teltatra.app.util.TouchTracker.initialize();
		com.teltatra.app.util.TouchTracker.reset();
		TouchTracker.pointerDown(0, 300f, 400f);
		TouchTracker.update();
		com.teltatra.app.util.TouchTracker.update();
		// 90 px to the right in 30 steps of 3 px, one a frame, then released there.
		for (int i = 1; i <= 30; i++) {
			TouchTracker.pointerMove(0, 300f + 3f * i, 400f);
			TouchTracker.update();
			com.teltatra.app.util.TouchTracker.update();
		}
		TouchTracker.pointerUp(0, 390f, 400f);
		TouchTracker.update();
		com.teltatra.app.util.TouchTracker.update();

		// The dragged distance, squared, as checkForSafeInput compares it with 50 * 50.
		assertEquals(90f * 90f, com.teltatra.app.util.TouchTracker.distances.get(0), 1f);
	}
}
