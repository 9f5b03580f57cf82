/*
 * UnitInfo record holding two optional frame arrays. Each array is written under its own key only
 * when non-null, so a missing one reads back as null. The arrays add nothing to computeSize.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class FrameAnimation
extends UnitInfo {
	public int[] firstFrames;
	public int[] secondFrames;
	public int marker = -47863478;

	public final FrameAnimation init()
	{
		super.initialize();

		// Both arrays start as null, which means neither is written.
		firstFrames = null;
		secondFrames = null;
		return this;
	}

	public static FrameAnimation create()
	{
		return new FrameAnimation().init();
	}

	public void writeHeader(DataWriter writer) {
		writer.writeInt(0x6c4cd007);
		writer.writeInt(this.countFields());
		this.writeFields(writer);
	}

	public int countFields() {
		int baseTotal = super.countFields();
		// Adds one per non-null array, matching the checks in writeFields.
		if (firstFrames != null) baseTotal += 1;
		if (secondFrames != null) baseTotal += 1;
		return baseTotal;
	}

	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		if (firstFrames != null) {
			writer.writeShort((short) 0xc364);
			writer.writeIntArray(firstFrames);
		}
		if (secondFrames != null) {
			writer.writeShort((short) 0x23ca);
			writer.writeIntArray(secondFrames);
		}
	}

	public void readField(ValueReader reader, short key) {
		// Unknown keys fall through to UnitInfo, so base and subclass fields can be read in any
		// order.
		switch(key) {
			case (short) 0xc364:
				firstFrames = reader.readIntArray();
				break;
			case (short) 0x23ca:
				secondFrames = reader.readIntArray();
				break;
			default:
				super.readField(reader, key);
				break;
		}
	}

	public int computeSize() {
	    int outSize = 0;
	    outSize += super.computeSize();
	    return outSize;
	}
}
