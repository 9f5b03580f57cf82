/*
 * Pseudo-random generator that keeps 55 ints in state[1..55] and two cursors that walk them 21
 * apart. seed fills and mixes the table, and nextRaw subtracts one entry from another and stores
 * the difference back. nextUnitFloat, scaleIntInRange and scaleToInt derive floats and ranged ints
 * from nextRaw. The static helpers all use instance, which stays null until seedDefault assigns
 * it.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.FrameTimer;

public class LaggedFibonacciRandom {
	public static LaggedFibonacciRandom instance;
	public int[] state;
	public int indexA;
	public int indexB;
	public static void initialize() {
	}
	public static int nextInt() {
		return LaggedFibonacciRandom.instance.nextIntValue();
	}
	public static float nextFloat() {
		return LaggedFibonacciRandom.instance.nextFloatValue();
	}
	public static int nextIntInRange(int min, int max) {
		return LaggedFibonacciRandom.instance.scaleIntInRange(min, max);
	}
	public static void seedDefault() {
		// Seeds with FrameTimer.getNowMillisInt(), so the sequence depends on that value at call
		// time.
		LaggedFibonacciRandom.instance = LaggedFibonacciRandom.createSeeded(FrameTimer.getNowMillisInt());
	}
	public static LaggedFibonacciRandom createSeeded(int seed) {
		LaggedFibonacciRandom rng = new LaggedFibonacciRandom();
		rng.seed(seed);
		return rng;
	}
	public static int nextScaled(int maxExclusive) {
		return LaggedFibonacciRandom.instance.scaleToInt(maxExclusive);
	}
	public final int nextIntValue() {
		return this.nextRaw();
	}
	public final float nextFloatValue() {
		return this.nextUnitFloat();
	}
	// Subtractive generator step over the 55-entry table (indices 1..55).
	public final int nextRaw() {
		int i = this.indexA + 1;
		// Both cursors wrap from 55 back to 1; after seed they start at 0 and 21, so the first
		// call pairs entries 1 and 22.
		int nextA = (i >= 56) ? 1 : i;
		this.indexA = nextA;
		int j = this.indexB + 1;
		int i2 = (j < 56) ? j : 1;
		this.indexB = i2;
		int k = this.state[this.indexA] - this.state[i2];
		if (k < 0) {
			// Clearing the sign bit maps a negative difference into 1..0x7FFFFFFF, and the next
			// check keeps results at or below 0x7FFFFFFE.
			k &= (0x7FFFFFFF);
		}
		if (k == (0x7FFFFFFF)) {
			k--;
		}
		this.state[this.indexA] = k;
		return k;
	}
	// Uses the low 23 bits to build a float in [0, 1).
	public final float nextUnitFloat() {
		return ((float)(this.nextRaw() & (0x7FFFFF))) * (5.96046448e-8f * 2f);
	}
	public final int scaleIntInRange(int a, int b) {
		float t = this.nextUnitFloat();
		// The cast truncates toward zero, so b is never returned when b > a: a = 3 and b = 7 give
		// 3 to 6.
		return ((int)(((float)(b - a) * t))) + a;
	}
	public final LaggedFibonacciRandom seed(int seed) {
		int kj = 161803398;
		// Only the low 31 bits of seed count, so seeds that differ only in the sign bit produce
		// the same sequence.
		kj -= seed & (0x7FFFFFFF);
		this.state[55] = kj;
		int k = 1;
		for (int i = 1; i < 55; i++) {
			// Because 21 and 55 share no factor, ii visits each of 1..54 exactly once, in the
			// order 21, 42, 8 and so on.
			int ii = (21 * i) % 55;
			this.state[ii] = k;
			k = kj - k;
			if (k < 0) {
				k &= (0x7FFFFFFF);
			}
			kj = this.state[ii];
		}
		// Warm up the table by mixing it four times.
		for (k = 1; k < 5; k++) {
			for (int i = 1; i < 56; i++) {
				// Pairs each entry with the one 31 places ahead, wrapping within 1..55: i = 1 uses
				// 32, and i = 25 uses 1.
				int modIdx = ((i + 30)) % 55 + 1;
				this.state[i] -= (this.state[modIdx]);
				if (this.state[i] < 0) {
					this.state[i] &= (0x7FFFFFFF);
				}
			}
		}
		this.indexA = 0;
		this.indexB = 21;
		return this;
	}
	public final int scaleToInt(int maxExclusive) {
		return (int)(this.nextUnitFloat() * (float)(maxExclusive));
	}
	public LaggedFibonacciRandom() {
		this.state = new int[56];
		this.indexA = 0;
		this.indexB = 0;
	}
}
