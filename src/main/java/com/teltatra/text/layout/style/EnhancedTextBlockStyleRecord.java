/*
 * Holds the serializable settings for EnhancedTextBlockStyle. readField and writeFields exchange
 * scale and fitToBounds by short field id and pass other ids to the superclass. copyTo applies the
 * settings to a widget built by newInstance. A field equal to its init default (scale 1,
 * fitToBounds true) is not written, and countFields skips it the same way, so the header's count
 * matches the fields written.
 */
package com.teltatra.text.layout.style;

import com.teltatra.engine.ConfigValues;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.widget.ComponentTemplate;
import com.teltatra.ui.widget.TextBlockSpec;
import com.teltatra.engine.ui.widget.Widget;

public class EnhancedTextBlockStyleRecord extends TextBlockSpec {
	public float scale;
	public boolean fitToBounds;
	public int backgroundColor = -47863478;

	/** Creates a record with default values. */
	public static EnhancedTextBlockStyleRecord create() {
		return new EnhancedTextBlockStyleRecord().init();
	}

	@Override
	public void copyTo(Widget target, ComponentTemplate td) {
		super.copyTo(target, td);
		EnhancedTextBlockStyleRecord t = (EnhancedTextBlockStyleRecord) td;
		EnhancedTextBlockStyle c = (EnhancedTextBlockStyle) target;
		// The scale is multiplied by the global UI scale here, so the widget holds the effective
		// value that place passes to setLineSpacing.
		c.scale = (t.scale * ConfigValues.uiScale);

		c.fitToBounds = t.fitToBounds;
		// gravity goes through mapHorizontalAlign into lineAlign, and maxLines goes through
		// mapVerticalAlign into align; unmapped values become 0 and 1 respectively.
		c.drawContext.lineAlign = EnhancedUILabelStyle.mapHorizontalAlign(t.gravity);
		c.drawContext.align = EnhancedUILabelStyle.mapVerticalAlign(t.maxLines);
	}

	@Override
	public void readField(ValueReader io, short signedFieldId) {
		switch (signedFieldId) {
			case -3234:
				this.fitToBounds = io.readBoolean();
				break;
			case 14060:
				this.scale = io.readFloat();
				break;
			default:
				super.readField(io, signedFieldId);
				break;
		}
	}

	@Override
	public void writeHeader(DataWriter dw) {
		dw.writeInt(256001390);
		dw.writeInt(countFields());
		writeFields(dw);
	}

	@Override
	public void writeFields(DataWriter dw) {
		super.writeFields(dw);
		if (scale != 1) {
			dw.writeShort((short) 14060);
			dw.writeFloat(scale);
		}
		if (!fitToBounds) {
			dw.writeShort((short) -3234);
			dw.writeBoolean(fitToBounds);
		}
	}

	@Override
	public Widget newInstance() {
		return EnhancedTextBlockStyle.create();
	}

	@Override
	public int computeSize() {
		int i = 0;
		i += ((int) scale);
		i += super.computeSize();
		return i;
	}

	@Override
	public int countFields() {
		int fields = super.countFields();
		if (scale != 1) {
			fields++;
		}
		if (!fitToBounds) {
			fields++;
		}
		return fields;
	}

	public final EnhancedTextBlockStyleRecord init() {
		initTextBlockSpec();
		scale = 1;
		fitToBounds = true;
		return this;
	}
}
