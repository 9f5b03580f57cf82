/*
 * Two generators seeded with 1234 must give the same 200 rolls from scaleIntInRange(3, 7), and
 * each roll must lie in that range.
 */
package com.teltatra.collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaggedFibonacciRandomTest {

	@Test
	public void aSeedReplaysTheSameRollsWithinTheAskedRange() {
		int[] first = new int[200];
		int[] second = new int[200];
		LaggedFibonacciRandom a = LaggedFibonacciRandom.createSeeded(1234);
		LaggedFibonacciRandom b = LaggedFibonacciRandom.createSeeded(1234);
		for (int i = 0; i < first.length; i++) {
			first[i] = a.scaleIntInRange(3, 7);
			second[i] = b.scaleIntInRange(3, 7);
			// The upper bound is excluded, so the rolls are 3 to 6.
			assertTrue(first[i] >= 3 && first[i] < 7);
		}
		assertArrayEquals(first, second);
	}
}
