/*
 * Static unit class carrying one extra integer, value4, with its own type tag, field key and size
 * contribution on top of StaticUnitClass.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class Barrier
extends StaticUnitClass {
	public int value4;
	public int marker = -47863478;

	public final Barrier init()
	{
		super.resetClass();

		value4 = 0;
		return this;
	}

	public static Barrier create()
	{
		return new Barrier().init();
	}

	public void writeHeader(DataWriter writer) {
		writer.writeInt(0x8475c364);
		writer.writeInt(this.countFields());
		this.writeFields(writer);
	}

	public int countFields() {
		int baseTotal = super.countFields();
		// value4 is written only when non-zero, so the count adds one under the same condition
		// writeFields uses.
		if (value4 != 0) baseTotal += 1;
		return baseTotal;
	}

	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		if (value4 != 0) {
			writer.writeShort((short) 0x9c8f);
			writer.writeInt(value4);
		}
	}

	public void readField(ValueReader reader, short key) {
		switch(key) {
			// value4 has its own key; every other key goes to the superclass.
			case (short) 0x9c8f:
				value4 = reader.readInt();
				break;
			default:
				super.readField(reader, key);
				break;
		}
	}

	public int computeSize() {
	    int outSize = 0;
	    // Magnitudes above 100000 add a sixteenth of the value: 200000 adds 12500, while 50000
	    // adds 50000.
	    if ((MathUtil.absInt(value4) > 0x186a0)) outSize += (value4 >> 4);
	    else outSize += value4;
	    outSize += super.computeSize();
	    return outSize;
	}
}
