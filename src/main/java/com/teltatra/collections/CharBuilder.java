/*
 * Collects chars in a growable array and turns them into a String or bytes. data holds the chars
 * and length counts how many are in use, so only data[0..length) is content. append and
 * appendString grow data by doubling when needed, and every build-style method copies that used
 * range out.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.util.ArrayUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class CharBuilder {
	/**
	 * Number of chars written so far, and also the next write index into data.
	 */
	public int length;
	/**
	 * Backing buffer whose array length is the capacity, which can exceed the used length.
	 */
	public char[] data;
	public static CharBuilder create() {
		CharBuilder _this = new CharBuilder();
		return _this.reset();
	}
	public static CharBuilder createWithCapacity(int capacity) {
		CharBuilder _this = new CharBuilder();
		return _this.allocate(capacity);
	}
	public final CharBuilder reset() {
		this.allocate(32);
		return this;
	}
	/**
	 * Copies only the first length chars, so spare capacity never shows in the result; build,
	 * getString, asString and getContent all return this.
	 */
	public final String buildString() {
		return StringUtil.charsToString(this.data, 0, this.length);
	}
	public final String build() {
		return buildString();
	}
	public final String getString() {
		return buildString();
	}
	public final String asString() {
		return buildString();
	}
	public final String getContent() {
		return buildString();
	}
	/**
	 * Encodes the same text buildString gives, using StringUtil.toUtf8Bytes.
	 */
	public final byte[] toBytes() {
		return StringUtil.toUtf8Bytes(StringUtil.charsToString(this.data, 0, this.length));
	}
	public final CharBuilder append(char c) {
		int uptoEx = this.length + 1;
		// Grows only when the new char would not fit, so a capacity of 32 becomes 64 before the
		// old chars are copied.
		if (uptoEx > this.data.length) {
			int newCapacity = this.data.length * 2;
			while (newCapacity < uptoEx) {
				newCapacity *= 2;
			}
			char[] newBuffer = new char[newCapacity];
			ArrayUtil.arrayCopy(this.data, 0, newBuffer, 0, this.length);
			newBuffer[this.length] = c;
			this.data = newBuffer;
		}
		else {
			this.data[this.length] = c;
		}
		this.length = uptoEx;
		return this;
	}
	public final CharBuilder appendString(String str) {
		// A string that StringUtils.isEqual matches to null, or an empty one, leaves the builder
		// unchanged.
		if (!StringUtils.isEqual(str, null) && str.length() > 0) {
			int uptoEx = this.length + str.length();
			// Doubles until the whole string fits: with capacity 32 and length 30, a 40-char
			// string needs 70, so 64 is doubled again to 128.
			if (uptoEx > this.data.length) {
				int newCapacity = this.data.length * 2;
				while (newCapacity < uptoEx) {
					newCapacity *= 2;
				}
				char[] newBuffer = new char[newCapacity];
				ArrayUtil.arrayCopy(this.data, 0, newBuffer, 0, this.length);
				int writeIdx = this.length;
				for (int i = 0; i < str.length(); i++) {
					newBuffer[writeIdx++] = str.charAt(i);
				}
				this.data = newBuffer;
			}
			else {
				int writeIdx = this.length;
				for (int i = 0; i < str.length(); i++) {
					this.data[writeIdx++] = str.charAt(i);
				}
			}
			this.length = uptoEx;
		}
		return this;
	}
	/**
	 * Replaces data with a new zero-filled array of exactly capacity chars and does not change
	 * length.
	 */
	public final CharBuilder allocate(int capacity) {
		this.data = new char[capacity];
		return this;
	}
	public final CharBuilder appendInt(int v) {
		return this.appendString(StringUtil.intToString(v));
	}
}
