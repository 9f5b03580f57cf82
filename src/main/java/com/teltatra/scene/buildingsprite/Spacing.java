/*
 * Plain serialized record of two float offsets, two int margins and a shadow flag. reset zeroes
 * all of them. writeFields writes only non-zero or true values under their field ids, and
 * countFields counts by the same tests for the header. readField restores each id onto its field
 * and leaves unknown ids to the superclass. SpacingGroup reads and writes Spacing objects as its
 * array entries.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.ui.widget.SimpleTemplate;

public class Spacing extends SimpleTemplate {

	public float offsetX;
	public float offsetY;
	public int marginStart;
	public int marginEnd;
	public boolean hasShadow;
	public int unsetValue = -47863478;

	public static Spacing create() {
		return new Spacing().reset();
	}

	public final Spacing reset() {
		initSimpleTemplate();
		offsetX = 0f;
		offsetY = 0f;
		marginStart = 0;
		marginEnd = 0;
		hasShadow = false;
		return this;
	}

	@Override
	public void readField(com.teltatra.collections.ValueReader byteBuffer, short id) {
		switch(id) {
			case 28198:
			{
				marginEnd = byteBuffer.readInt();
			}
			break;
			case -22891:
			{
				marginStart = byteBuffer.readInt();
			}
			break;
			case -21105:
			{
				offsetY = byteBuffer.readFloat();
			}
			break;
			case 25916:
			{
				offsetX = byteBuffer.readFloat();
			}
			break;
			case 12184:
			{
				hasShadow = byteBuffer.readBoolean();
			}
			break;
			default:
			{
				super.readField(byteBuffer, id);
			}
			break;
		}
	}

	// Type tag, field count, then the fields themselves.
	@Override
	public void writeHeader(com.teltatra.collections.DataWriter byteBuffer) {
		byteBuffer.writeInt(-677584555);
		byteBuffer.writeInt(countFields());
		writeFields(byteBuffer);
	}
	
	@Override
	public void writeFields(com.teltatra.collections.DataWriter byteBuffer) {
		super.writeFields(byteBuffer);
		// This is a float comparison with 0f, so -0f also counts as zero and is skipped.
		if (offsetX != 0f) {
			byteBuffer.writeShort((short) 25916);
			byteBuffer.writeFloat(offsetX);
		}
		if (offsetY != 0f) {
			byteBuffer.writeShort((short) -21105);
			byteBuffer.writeFloat(offsetY);
		}
		// Zero margins are omitted and read back as the reset value of 0.
		if (marginStart != 0) {
			byteBuffer.writeShort((short) -22891);
			byteBuffer.writeInt(marginStart);
		}
		if (marginEnd != 0) {
			byteBuffer.writeShort((short) 28198);
			byteBuffer.writeInt(marginEnd);
		}
		if (hasShadow) {
			byteBuffer.writeShort((short) 12184);
			byteBuffer.writeBoolean(hasShadow);
		}
	}

	// Sums the field values; large ints are scaled down by 16.
	@Override
	public int computeSize() {
		int size = 0;
		// Floats are truncated toward zero: 2.9 contributes 2 and -2.9 contributes -2.
		size += (int) offsetX;
		size += (int) offsetY;
		// For example, marginStart 200000 adds 12500, while 5000 adds 5000.
		if (com.teltatra.rfnative.rflib.MathUtil.absInt(marginStart) > 100000) {
			size += marginStart >> 4;
		} else {
			size += marginStart;
		}
		if (com.teltatra.rfnative.rflib.MathUtil.absInt(marginEnd) > 100000) {
			size += marginEnd >> 4;
		} else {
			size += marginEnd;
		}
		return size + super.computeSize();
	}

	@Override
	public int countFields() {
		// These tests match writeFields one for one; a mismatch would make the header count
		// disagree with the data.
		int size = super.countFields();
		if (offsetX != 0f) {
			size++;
		}
		if (offsetY != 0f) {
			size++;
		}
		if (marginStart != 0) {
			size++;
		}
		if (marginEnd != 0) {
			size++;
		}
		if (hasShadow) {
			size++;
		}
		return size;
	}

}
