/*
 * Static unit class adding one integer, value3, serialized under its own key after the inherited
 * fields and counted in computeSize.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class ValueEffect extends StaticUnitClass
{
	public int value3;
	public int marker = -47863478;

	public final ValueEffect init()
	{
		resetClass();

		// The base is reset first, then value3 goes back to 0, the value that is never written.
		value3 = 0;
		return this;
	}

	public static ValueEffect create()
	{
		return new ValueEffect().init();
	}

	public void writeHeader(DataWriter writer) {
		writer.writeInt(0x3328a850);
		writer.writeInt(this.countFields());
		this.writeFields(writer);
	}

	public int countFields() {
		int baseTotal = super.countFields();
		// Counted only when non-zero, as writeFields writes it.
		if (value3 != 0) baseTotal += 1;
		return baseTotal;
	}

	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		if (value3 != 0) {
			writer.writeShort((short) 0xc073);
			writer.writeInt(value3);
		}
	}

	public void readField(ValueReader reader, short key) {
		switch(key) {
			// value3's own key; other keys go to StaticUnitClass.
			case (short) 0xc073:
				value3 = reader.readInt();
				break;
			default:
				super.readField(reader, key);
				break;
		}
	}

	public int computeSize() {
	    int outSize = 0;
	    // Beyond 100000 in magnitude the value is shifted right by 4: 160000 adds 10000.
	    if ((MathUtil.absInt(value3) > 0x186a0)) outSize += (value3 >> 4);
	    else outSize += value3;
	    outSize += super.computeSize();
	    return outSize;
	}
}
