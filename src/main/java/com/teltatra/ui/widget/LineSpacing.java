/*
 * Serializable template for a wrapped text block that adds a line spacing field to TextBlockSpec.
 * readField and writeFields handle the spacing under its own key and pass every other field to the
 * superclass. newInstance creates a WrappedTextBlock, and copyTo moves the scaled spacing onto it.
 */
package com.teltatra.ui.widget;

import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.engine.ConfigValues;

public class LineSpacing extends TextBlockSpec {
 	public static LineSpacing create() {
		return new LineSpacing().initDefaults();
	}
	
	/** Space between lines */
	public float lineSpacing;
	public int typeCode = -47863478;

	@Override
	public void readField(ValueReader reader, short key) {
		switch(key) {
			// This key matches the one writeFields emits, so a written spacing reads back here.
			case 0x36EC:
				lineSpacing = reader.readFloat();
				return;
			default:
				super.readField(reader, key);
				return;
		}
	}
	
	@Override
	public void writeHeader(DataWriter writer) {
		writer.writeInt(-1117226024);
		// The count written must equal the number of fields writeFields emits, which is why
		// countFields and writeFields test the same condition.
		writer.writeInt(countFields());
		writeFields(writer);
	}
	
	@Override
	public Widget newInstance() {
		return com.teltatra.ui.widget.WrappedTextBlock.create();
	}
	/**
	 * initTextBlockSpec runs first so that the superclass defaults are set before the spacing is
	 * reset.
	 */
	public final LineSpacing initDefaults() {
		initTextBlockSpec();
		lineSpacing = 0;
		return this;
	}
	
	@Override
	public void copyTo(Widget copy, ComponentTemplate base) {
		super.copyTo(copy, base);
		// The spacing is scaled on copy: 4 × a uiScale of 1.5 gives 6.
		LineSpacing source = (LineSpacing)base;
		((WrappedTextBlock)copy).lineSpacing = source.lineSpacing * ConfigValues.uiScale;
	}
	
	@Override
	public int countFields() {
		int fieldCount = super.countFields();
		// A zero spacing is neither counted nor written, so on read it keeps the 0 set by
		// initDefaults.
		if (lineSpacing != 0) {
			fieldCount++;
		}
		return fieldCount;
	}
	
	@Override
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		if (lineSpacing != 0) {
			writer.writeShort((short)0x36EC);
			writer.writeFloat(lineSpacing);
		}
	}
	
	
	@Override
	public int computeSize() {
		// The spacing is truncated to an int before it is added to the superclass size: 3.7 adds
		// 3.
		return 0 + (int)lineSpacing + super.computeSize();
	}
}
