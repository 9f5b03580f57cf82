/*
 * Drives InputBuffer through SyncedText: each typed string is put into SyncedText and then read by
 * processInput. The test checks appending, backspace and Enter in that order.
 */
package com.teltatra.a.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.teltatra.collections.SyncedText;

public class InputBufferTest {

	private static void type(String text) {
		SyncedText.setText(text);
		InputBuffer.processInput();
	}

	@Test
	public void typedTextIsAppendedBackspaceDeletesAndEnterFinishes() {
		SyncedText.initGuard();
		InputBuffer.setBuffer(true, "ab", true);

		type("cd");
		// Backspace drops the last char: "ab" plus "cd" is "abcd", which becomes "abc".
		type("\b");
		assertEquals("abc", InputBuffer.buffer);
		assertTrue(SyncedText.useValue);

		type("\n");
		assertFalse(InputBuffer.isEnabled());
		assertTrue(InputBuffer.consumeChanged());
		// read(true) returns the text and empties the buffer, as the next assertion shows.
		assertEquals("abc", InputBuffer.read(true));
		assertEquals("", InputBuffer.buffer);
	}
}
