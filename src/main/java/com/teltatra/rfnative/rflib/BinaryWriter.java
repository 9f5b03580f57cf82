/*
 * Serialises primitives and strings into a DataOutputStream in little-endian byte order.
 * DataOutputStream writes big-endian, so each multi-byte value is byte-swapped first and the
 * stream then emits its bytes reversed. Floats and doubles go through their raw bit patterns and
 * reuse the int and long paths. Strings are written as a length prefix followed by UTF-8 bytes.
 * I/O failures are logged and swallowed, so callers never see an exception and a failed write just
 * leaves the stream short.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.Logger;

import java.io.DataOutputStream;
import java.io.IOException;

public class BinaryWriter extends DataWriter {

	/**
	 * Must be set before any write; the no-argument constructor leaves it null.
	 */
	DataOutputStream out;

	public BinaryWriter() {
	}

	public BinaryWriter(DataOutputStream out) {
		this.out = out;
	}

	/**
	 * Swaps the two bytes, e.g. 0x1234 becomes 0x3412, so writeShort then puts 0x34 on the stream
	 * first.
	 */
	public static short swapShort(short s) {
		return (short)((0xff & s) << 8 | ((0xff00 & s) >>> 8));
	}

	public static long swapLong(long value) {
		return (
			((0xff00000000000000L & value) >>> 56) |
				((0x00ff000000000000L & value) >>> 40) |
				((0x0000ff0000000000L & value) >>> 24) |
				((0x000000ff00000000L & value) >>> 8) |
				((0x00000000ff000000L & value) << 8) |
				((0x0000000000ff0000L & value) << 24) |
				((0x000000000000ff00L & value) << 40) |
				((0x00000000000000ffL & value) << 56)
		);
	}

	/**
	 * Reverses byte order, e.g. 0x11223344 becomes 0x44332211. The masked parts never overlap, so
	 * adding them gives the same result as OR-ing them.
	 */
	public static int swapInt(int n) {
		return ((0xff000000 & n) >>> 24) + ((0x00ff0000 & n) >>> 8) + ((0x0000ff00 & n) << 8) + ((0x000000ff & n) << 24);
	}

	@Override
	public void writeDouble(double val) {
		writeLong(Double.doubleToRawLongBits(val));
	}

	@Override
	public void writeShort(short val) {
		try {
			out.writeShort(swapShort(val));
		} catch (IOException e) {
			Logger.logError("RFBinaryWriterImpl.Write(short) failed", "RFLib");
		}
	}

	@Override
	public void writeFloat(float val) {
		writeInt(Float.floatToRawIntBits(val));
	}

	@Override
	public void writeBoolean(boolean val) {
		try {
			out.writeBoolean(val);
		} catch (IOException e) {
			Logger.logError("RFBinaryWriterImpl.Write(boolean) failed", "RFLib");
		}
	}

	@Override
	public void writeString(String val) {
		try {
			// A null string is written as length -1 with no bytes, which a reader can tell apart
			// from an empty string (length 0).
			if (val == null) {
				writeInt(-1);
				return;
			}
			// The length prefix counts UTF-8 bytes, not characters, e.g. "é" writes a length of 2.
			byte[] latin1 = val.getBytes("UTF-8");
			writeInt(latin1.length);
			out.write(latin1, 0, latin1.length);
		} catch (Exception e) {
			Logger.logError("RFBinaryWriterImpl.WriteUTF8_St(string) failed", "RFLib");
		}
	}

	@Override
	public void writeInt(int val) {
		try {
			out.writeInt(swapInt(val));
		} catch (IOException e) {
			Logger.logError("RFBinaryWriterImpl.Write(int) failed", "RFLib");
		}
	}

	@Override
	public void writeByte(int val) {
		try {
			out.writeInt(swapInt(val));
		} catch (IOException e) {
			Logger.logError("RFBinaryWriterImpl.Write(id) failed", "RFLib");
		}
	}

	public void writeLong(long val) {
		try {
			out.writeLong(swapLong(val));
		} catch (IOException e) {
			Logger.logError("RFBinaryWriterImpl.Write(long) failed", "RFLib");
		}
	}
}
