/*
 * Static unit class used as the template BannerLoader is built from; it adds one integer, value5,
 * serialized under its own key.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class Delay
extends StaticUnitClass {
	public int value5;
	public int marker = -47863478;

	public final Delay init()
	{
		resetClass();

		value5 = 0;
		return this;
	}

	public static Delay create()
	{
		return new Delay().init();
	}

	public void writeHeader(DataWriter writer) {
		writer.writeInt(0xdab1705c);
		writer.writeInt(this.countFields());
		this.writeFields(writer);
	}

	public int countFields() {
		int baseTotal = super.countFields();
		// Zero is left out of the stream, and a reader keeps the 0 set by init.
		if (value5 != 0) baseTotal += 1;
		return baseTotal;
	}

	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		if (value5 != 0) {
			writer.writeShort((short) 0x17a1);
			writer.writeInt(value5);
		}
	}

	public void readField(ValueReader reader, short key) {
		switch(key) {
			// Matches value5's key; other keys go to StaticUnitClass.
			case (short) 0x17a1:
				value5 = reader.readInt();
				break;
			default:
				super.readField(reader, key);
				break;
		}
	}

	public int computeSize() {
	    int outSize = 0;
	    // Large magnitudes are shifted right by 4: -300000 adds -18750, 70000 adds 70000.
	    if ((MathUtil.absInt(value5) > 0x186a0)) outSize += (value5 >> 4);
	    else outSize += value5;
	    outSize += super.computeSize();
	    return outSize;
	}
}
