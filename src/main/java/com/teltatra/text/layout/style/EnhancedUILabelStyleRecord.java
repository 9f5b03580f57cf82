/*
 * Serializable settings for EnhancedUILabelStyle that add one int alignment field to MarqueeStyle.
 * It is read by its short id, written only when nonzero, counted the same way in countFields, and
 * copied into the widget by copyTo.
 */
package com.teltatra.text.layout.style;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.scene.buildingsprite.MarqueeStyle;
import com.teltatra.ui.widget.ComponentTemplate;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.rfnative.rflib.MathUtil;

public class EnhancedUILabelStyleRecord extends MarqueeStyle {
	public int alignment;
	public int backgroundColor = -47863478;

	/** Creates a record with default values. */
	public static EnhancedUILabelStyleRecord create() {
		return new EnhancedUILabelStyleRecord().initEnhancedUILabelStyleRecord();
	}

	@Override
	public void copyTo(Widget target, ComponentTemplate td) {
		super.copyTo(target, td);
		EnhancedUILabelStyleRecord t = (EnhancedUILabelStyleRecord) td;
		((EnhancedUILabelStyle) target).alignment = t.alignment;
	}

	@Override
	public void readField(ValueReader io, short signedFieldId) {
		switch (signedFieldId) {
			case 26487:
				this.alignment = io.readInt();
				break;
			default:
				super.readField(io, signedFieldId);
				break;
		}
	}

	@Override
	public void writeHeader(DataWriter dw) {
		dw.writeInt(-126975461);
		dw.writeInt(countFields());
		writeFields(dw);
	}

	@Override
	public void writeFields(DataWriter dw) {
		super.writeFields(dw);
		if (alignment != 0) {
			dw.writeShort((short) 26487);
			dw.writeInt(alignment);
		}
	}

	@Override
	public Widget newInstance() {
		return EnhancedUILabelStyle.create();
	}

	@Override
	public int computeSize() {
		int i = 0;
		// An alignment whose magnitude exceeds 100000 adds alignment shifted right by 4, which
		// keeps the sign; for example, 160000 adds 10000, while 500 adds 500 unchanged.
		if (MathUtil.absInt(alignment) > 100000) {
			i += (alignment >> 4);
		} else {
			i += alignment;
		}
		i += super.computeSize();
		return i;
	}

	@Override
	public int countFields() {
		int fields = super.countFields();
		if (alignment != 0) {
			fields++;
		}
		return fields;
	}

	public final EnhancedUILabelStyleRecord initEnhancedUILabelStyleRecord() {
		super.init();
		// Zero is the default, so a fresh record writes no alignment field.
		alignment = 0;
		return this;
	}
}
