/*
 * Checks that int arrays travel as Base64 of their little-endian bytes and back, with null turning
 * into an empty string one way and into null the other.
 */
package com.teltatra.soap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import com.teltatra.collections.Base64Codec;

public class IntArrayCodecTest {

	@Before
	public void setUp() {
		// Bootstrap.initAll builds the codec's tables at the start.
		Base64Codec.init();
	}

	@Test
	public void intArraysTravelAsBase64OfLittleEndianInts() {
		String text = IntArrayCodec.intArrayToString(new int[] { 0x01020304, -1 });
		// 0x01020304 gives the bytes 04 03 02 01 and -1 gives four FF bytes; those eight bytes
		// encode to twelve characters with one pad.
		assertEquals("BAMCAf////8=", text);
		assertArrayEquals(new int[] { 0x01020304, -1 }, IntArrayCodec.stringToIntArray(text));
		assertEquals("", IntArrayCodec.intArrayToString(null));
		assertNull(IntArrayCodec.stringToIntArray(null));
	}
}
