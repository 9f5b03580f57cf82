/*
 * Serialized template for AnimatedButton. newInstance builds the widget, copyTo passes pressed
 * onto it, and readField and writeFields encode pressed under field id 449 on top of the base
 * fields. writeHeader writes a type tag, the count from countFields, then the fields, so
 * countFields and writeFields must agree on when pressed is included.
 */
package com.teltatra.scene.buildingsprite;

import com.teltatra.engine.ui.widget.Widget;

public class AnimatedButtonData extends com.teltatra.ui.widget.ButtonStyleTemplate {

	public boolean pressed;
	public int unsetValue = -47863478;

	public static AnimatedButtonData create() {
		return new AnimatedButtonData().reset();
	}

	public final AnimatedButtonData reset() {
		initButtonTemplate();
		pressed = false;
		return this;
	}

	@Override
	public Widget newInstance() {
		return AnimatedButton.create();
	}

	@Override
	public void copyTo(com.teltatra.engine.ui.widget.Widget base, com.teltatra.ui.widget.ComponentTemplate template) {
		super.copyTo(base, template);
		AnimatedButtonData abd = (AnimatedButtonData) template;
		AnimatedButton abs = (AnimatedButton) base;
		abs.pressed = abd.pressed;
	}

	@Override
	public void readField(com.teltatra.collections.ValueReader byteBuffer, short id) {
		switch(id) {
			case 449:
			{
				pressed = byteBuffer.readBoolean();
			}
			break;
			// Unknown ids go to the superclass, so inherited fields still load.
			default:
			{
				super.readField(byteBuffer, id);
			}
			break;
		}
	}

	@Override
	public void writeHeader(com.teltatra.collections.DataWriter byteBuffer) {
		byteBuffer.writeInt(42599349);
		byteBuffer.writeInt(countFields());
		writeFields(byteBuffer);
	}
	
	@Override
	public void writeFields(com.teltatra.collections.DataWriter byteBuffer) {
		super.writeFields(byteBuffer);
		// Only true is written; an absent field leaves the reset default of false.
		if (pressed) {
			byteBuffer.writeShort((short) 449);
			byteBuffer.writeBoolean(pressed);
		}
	}

	@Override
	public int computeSize() {
		int size = 0;
		return size + super.computeSize();
	}

	@Override
	public int countFields() {
		int size = super.countFields();
		if (pressed) {
			size++;
		}
		return size;
	}

}
