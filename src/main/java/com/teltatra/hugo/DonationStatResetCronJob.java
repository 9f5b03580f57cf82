/*
 * A serializable record holding a single int, dummyValue, written as a binary field or an XML
 * element and read back from either. create() returns one with the value set to zero.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.Record;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class DonationStatResetCronJob extends Record {
	public int dummyValue;
	public int typeId = -47863478;

	public static DonationStatResetCronJob create() {
		return new DonationStatResetCronJob().resetFields();
	}

	@Override // Record
	public void readField(ValueReader reader, short fieldId) {
		switch(fieldId) {
			case 6153: {
				dummyValue = reader.readInt();
				return;
			}
		}
		super.readField(reader, fieldId);
	}

	@Override // Record
	public void writeHeader(DataWriter writer) {
		// The layout is a type code, then the field count, then the fields.
		writer.writeInt(-1182799775);
		writer.writeInt(countFields());
		writeFields(writer);
	}

	@Override // Record
	public void appendXml(CharBuilder stringBuilder) {
		stringBuilder.appendString("<DonationStatResetCronJob>");
		stringBuilder.appendString("<dummyValue>");
		// The XML form always includes dummyValue, even when it is zero.
		stringBuilder.appendString(StringUtil.intToString(dummyValue));
		stringBuilder.appendString("</dummyValue>");
		if (recordId != 0) {
			stringBuilder.appendString("<RecordId>");
			stringBuilder.appendString(StringUtil.intToString(recordId));
			stringBuilder.appendString("</RecordId>");
		}
		if (flags != 0) {
			stringBuilder.appendString("<CreatorId>");
			stringBuilder.appendString(StringUtil.intToString(flags));
			stringBuilder.appendString("</CreatorId>");
		}
		stringBuilder.appendString("</DonationStatResetCronJob>");
	}

	@Override // Record
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		// Zero is left out here and also in countFields, under the same test; a reader then keeps
		// the zero set by resetFields.
		if (dummyValue != 0) {
			writer.writeShort((short)6153);
			writer.writeInt(dummyValue);
		}
	}

	@Override // Record
	public void handleResult(SimpleXmlParser parser) {
		while (parser.parseNextTag()) {
			String tagName = parser.getTagName();
			if (tagName.equals("dummyValue")) {
				dummyValue = StringUtil.parseInt(parser.getContentAt(0));
			} else if (tagName.equals("RecordId")) {
				recordId = StringUtil.parseInt(parser.getContentAt(0));
			} else if (tagName.equals("CreatorId")) {
				flags = StringUtil.parseInt(parser.getContentAt(0));
			}
		}
	}

	@Override // Record
	public int computeSize() {
		// Values whose magnitude exceeds 100000 add one sixteenth of themselves through an
		// arithmetic shift. For example, 160000 adds 10000 and -200000 adds -12500, while 50000
		// adds 50000 unchanged.
		int size = 0;
		if (MathUtil.absInt(dummyValue) > 100000) {
			size += dummyValue >> 4;
		} else {
			size += dummyValue;
		}
		size += super.computeSize();
		return size;
	}

	public final DonationStatResetCronJob resetFields() {
		reset();
		dummyValue = 0;
		return this;
	}

	@Override // Record
	public int countFields() {
		int count = super.countFields();
		if (dummyValue != 0) {
			count++;
		}
		return count;
	}
}
