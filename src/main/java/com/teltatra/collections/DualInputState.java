package com.teltatra.collections;

/**
 * Shared static input state for two bit channels, A and B. Each keeps current and previous bits
 * for edge tests, plus pending bits that the next advance folds in.
 */
public class DualInputState {
	public static int currentA;
	public static int previousA;
	public static int pendingA;
	public static int currentB;
	public static int previousB;
	public static int pendingB;

	public static void reset() {
		currentA = 0;
		previousA = 0;
		pendingA = 0;
		currentB = 0;
		previousB = 0;
		pendingB = 0;
	}

	// Shift current to previous, merge pending bits with the
	// given bits into current, then drop the pending bits.
	public static void advance(int bitsA, int bitsB) {
		previousA = currentA;
		currentA = pendingA | bitsA;
		previousB = currentB;
		currentB = pendingB | bitsB;
		pendingA = 0;
		pendingB = 0;
	}

	// True when a bit was set in previousA and is clear in currentA.
	public static boolean wasReleased(int bitMask) {
		return (currentA & bitMask) == 0 && (previousA & bitMask) != 0;
	}

	// Clear the given bits from the pending A state.
	public static void clearPending(int bitMask) {
		pendingA &= ~bitMask;
	}
}
