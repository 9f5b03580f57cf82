/*
 * Wraps the given stream so that ValueReader's reads come straight off it, with no buffering or
 * lookahead; readIntValue, readByte and readFloat all go through readInt, so they share its byte
 * order and error handling.
 */
package com.teltatra.rfnative.rflib;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.Logger;
import com.teltatra.collections.ValueReader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what BinaryWriter writes: little-endian values (each is byte-swapped after DataInputStream
 * reads it big-endian), strings as a UTF-8 byte count (-1 for null) and the bytes. On IOException the
 * error is logged and 0, false or null is returned.
 */
public class DataReader extends ValueReader {
	DataInputStream in;

	public DataReader(InputStream in) {
		this.in = new DataInputStream(in);
	}

	@Override
	public int readInt() {
		try {
			return BinaryWriter.swapInt(in.readInt());
		} catch (IOException e) {
			Logger.logError("RFBinaryReaderImpl.Read(int) failed", "RFLib");
			return 0;
		}
	}

	@Override
	public int readIntValue() {
		return readInt();
	}

	/**
	 * This reads four bytes, as readInt does, not one, so it matches only a value that was stored
	 * in four bytes.
	 */
	@Override
	public int readByte() {
		return readInt();
	}

	@Override
	public short readShort() {
		try {
			return BinaryWriter.swapShort(in.readShort());
		} catch (IOException e) {
			Logger.logError("RFBinaryReaderImpl.Read(short) failed", "RFLib");
			return 0;
		}
	}

	/**
	 * The bits come from readInt already swapped, so a failed read gives 0.0f.
	 */
	@Override
	public float readFloat() {
		return Float.intBitsToFloat(readInt());
	}

	/**
	 * All eight bytes are swapped as one long, with the low-order byte first; for example, bytes
	 * 00 00 00 00 00 00 F0 3F give 1.0.
	 */
	@Override
	public double readDouble() {
		try {
			return Double.longBitsToDouble(BinaryWriter.swapLong(in.readLong()));
		} catch (IOException e) {
			Logger.logError("RFBinaryReaderImpl.Read(double) failed", "RFLib");
			return 0;
		}
	}

	/**
	 * A single byte needs no swap, and any nonzero byte reads as true.
	 */
	@Override
	public boolean readBoolean() {
		try {
			return in.readBoolean();
		} catch (IOException e) {
			Logger.logError("RFBinaryReaderImpl.Read(boolean) failed", "RFLib");
			return false;
		}
	}

	@Override
	public String readString() {
		// The count is in UTF-8 bytes, not chars, so a multi-byte character adds more than one.
		int length = readInt();
		if (length == -1) {
			return null;
		}
		try {
			byte[] utf8 = new byte[length];
			in.readFully(utf8);
			return StringUtil.utf8ToString(utf8);
		} catch (IOException e) {
			Logger.logError("RFBinaryReaderImpl.ReadUTF8_St failed", "RFLib");
			return null;
		}
	}

	@Override
	public BaseMessage readMessage() {
		return readObject();
	}
}
