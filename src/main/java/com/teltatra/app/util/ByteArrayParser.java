/*
 * Turns text into primitive arrays by reading it as XML. A string is converted to Latin-1 bytes, a
 * SimpleXmlParser is built over those bytes, and a read method walks every tag, keeping those with
 * one fixed name (bool, long, float or int) and parsing their content. The parse, parse-Array,
 * decode and read layers only chain into each other, so a caller can enter at text, bytes or an
 * existing parser. For example, readInts over "<int>7</int><x>1</x><int>9</int>" yields {7, 9}.
 */
package com.teltatra.app.util;

import com.teltatra.collections.BooleanList;
import com.teltatra.collections.FloatList;
import com.teltatra.collections.IntArrayList;
import com.teltatra.collections.StringList;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ByteArrayParser
{

	public ByteArrayParser ()
	{
	}

	public static boolean[] parseBools(String text)
	{
		return decodeBools(StringUtil.toLatin1Bytes(text));
	}

	public static long[] parseLongs(String text)
	{
		return decodeLongs(StringUtil.toLatin1Bytes(text));
	}

	public static float[] parseFloats(String text)
	{
		return decodeFloats(StringUtil.toLatin1Bytes(text));
	}

	public static int[] parseInts(String text)
	{
		return decodeInts(StringUtil.toLatin1Bytes(text));
	}

	public static boolean[] parseBoolArray(String text)
	{
		return parseBools(text);
	}

	public static long[] parseLongArray(String text)
	{
		return parseLongs(text);
	}

	public static float[] parseFloatArray(String text)
	{
		return parseFloats(text);
	}

	public static int[] parseIntArray(String text)
	{
		return parseInts(text);
	}
//xml parsing
	public static boolean[] decodeBools(byte aByte[])
	{
		// Each decode method builds a fresh parser, so the whole byte array is read from its
		// start.
		return readBools(SimpleXmlParser.fromBytes(aByte));
	}

	public static long[] decodeLongs(byte aByte[])
	{
		return readLongs(SimpleXmlParser.fromBytes(aByte));
	}

	public static float[] decodeFloats(byte aByte[])
	{
		return readFloats(SimpleXmlParser.fromBytes(aByte));
	}

	public static int[] decodeInts(byte aByte[])
	{
		return readInts(SimpleXmlParser.fromBytes(aByte));
	}

	public static boolean[] readBools(SimpleXmlParser parser)
	{
		BooleanList values = BooleanList.create();
		// Tags with other names are skipped, and only the first content item of each matching tag
		// is parsed, in document order.
		while(parser.parseNextTag())
			if(StringUtils.isEqual(parser.getTagName(), "bool"))
				values.add(StringUtil.parseBool(parser.getContentAt(0)));

		return values.toArray();
	}

	public static long[] readLongs(SimpleXmlParser parser)
	{
		// Long values are kept as text until the scan ends, then parsed into an array.
		StringList texts = StringList.create();
		while(parser.parseNextTag())
			if(StringUtils.isEqual(parser.getTagName(), "long"))
				texts.add(parser.getContentAt(0));

		// The array is sized from the collected text count, so there is exactly one slot for each
		// long tag found.
		long result[] = new long[texts.getSize()];
		for(int i = 0; i < texts.getSize(); i++)
			result[i] = StringUtil.parseLong(texts.get(i));

		return result;
	}

	public static float[] readFloats(SimpleXmlParser parser)
	{
		FloatList values = FloatList.create();
		while(parser.parseNextTag())
			if(StringUtils.isEqual(parser.getTagName(), "float"))
				values.add(StringUtil.parseFloat(parser.getContentAt(0)));

		return values.toArray();
	}

	public static int[] readInts(SimpleXmlParser parser)
	{
		IntArrayList values = IntArrayList.create();
		while(parser.parseNextTag())
			if(StringUtils.isEqual(parser.getTagName(), "int"))
				values.add(StringUtil.parseInt(parser.getContentAt(0)));

		return values.toArray();
	}
}
