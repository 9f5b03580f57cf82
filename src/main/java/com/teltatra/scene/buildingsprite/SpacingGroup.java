/*
 * Template holding an optional array of Spacing records. newInstance builds a GroupStyle, and
 * copyTo passes every entry to it through addItem. The array is written under field 14505 as its
 * length followed by each object, and only when non-null. readField accepts a count of -1 as null.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.engine.ui.widget.Widget;

public class SpacingGroup extends ImageStyleData {

	public Spacing[] items;
	public int unsetValue = -47863478;

	public static SpacingGroup create() {
		return new SpacingGroup().reset();
	}

	public final SpacingGroup reset() {
		initialize();
		items = null;
		return this;
	}

	@Override
	public Widget newInstance() {
		return GroupStyle.create();
	}

	@Override
	public void copyTo(com.teltatra.engine.ui.widget.Widget base, com.teltatra.ui.widget.ComponentTemplate template) {
		super.copyTo(base, template);
		SpacingGroup spc = (SpacingGroup) template;
		GroupStyle gs = (GroupStyle) base;
		// A null array adds nothing to the widget; entries are passed in array order.
		if (spc.items != null) {
			for (int i = 0; i < spc.items.length; i++) {
				gs.addItem(spc.items[i]);
			}
		}
	}

	@Override
	public void readField(com.teltatra.collections.ValueReader byteBuffer, short id) {
		switch(id) {
			case 14505:
			{
				// A count of -1 marks a missing array.
				int count = byteBuffer.readInt();
				if (count == -1) {
					items = null;
				} else {
					items = new Spacing[count];
					for (int i = 0;i < count; i++) {
						// Each entry must deserialize as a Spacing, or the cast throws
						// ClassCastException.
						items[i] = (Spacing) byteBuffer.readObject();
					}
				}
			}
			break;
			default:
			{
				super.readField(byteBuffer, id);
			}
			break;
		}
	}

	@Override
	public void writeHeader(com.teltatra.collections.DataWriter byteBuffer) {
		byteBuffer.writeInt(1544258563);
		byteBuffer.writeInt(countFields());
		writeFields(byteBuffer);
	}
	
	@Override
	public void writeFields(com.teltatra.collections.DataWriter byteBuffer) {
		super.writeFields(byteBuffer);
		// A null array is omitted entirely, so it reads back as the reset value of null.
		if (items != null) {
			byteBuffer.writeShort((short) 14505);
			byteBuffer.writeInt(items.length);
			for (int i = 0; i < items.length; i++) {
				byteBuffer.writeObject(items[i]);
			}
		}
	}

	@Override
	public int computeSize() {
		int size = 0;
		// The array adds nothing to the size, so only the superclass contributes.
		return size + super.computeSize();
	}

	@Override
	public int countFields() {
		int size = super.countFields();
		if (items != null) {
			size++;
		}
		return size;
	}

}
