/*
 * Holds one HugoInitialCampLayout row of three ints, two position coordinates and a static unit
 * class id, and converts it to and from tagged binary fields and XML. writeFields and countFields
 * both skip zero values, so the header's field count matches the tags written. create starts from
 * resetFields, so all three fields begin at zero. computeSize folds the three ints into one
 * weighted number.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.soap.Record;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class InitialCampLayout extends Record {
	public static InitialCampLayout create() {
		// resetFields zeroes all three ints, the value the binary writer treats as absent.
		return new InitialCampLayout().resetFields();
	}

	@Override
	public void readField(ValueReader valueReader, short fieldId) {
		// Ids match those in writeFields; any other id goes to the base Record's readField.
		switch (fieldId) {
		case 23350: this.positionLeft = valueReader.readInt(); break;
		case 22063: this.positionTop = valueReader.readInt(); break;
		case 19065: this.staticUnitClassId = valueReader.readInt(); break;
		default: super.readField(valueReader, fieldId); break;
		}

	}

	/**
	 * writeHeader writes its own literal, not this field.
	 */
	public int classId = -47863478;
	public int positionLeft; // Hugo_positionLeft
	public int positionTop; // Hugo_positionTop
	public int staticUnitClassId; // Hugo_staticUnitClassId

	// write struct header info (class id, field count)
	@Override
	public void writeHeader(DataWriter dataWriter) {
		dataWriter.writeInt(1403652340);
		// countFields uses the same non-zero tests as writeFields, so this count equals the tags
		// written.
		dataWriter.writeInt(this.countFields());
		this.writeFields(dataWriter);
	}

	@Override
	public void appendXml(CharBuilder charBuilder) {
		// Positions and class id are always emitted, even at zero; RecordId, and CreatorId
		// carrying flags, only when non-zero.
		charBuilder.appendString("<HugoInitialCampLayout>");
		charBuilder.appendString("<Hugo_positionLeft>");
		charBuilder.appendString(StringUtil.intToString(positionLeft));
		charBuilder.appendString("</Hugo_positionLeft>");
		charBuilder.appendString("<Hugo_positionTop>");
		charBuilder.appendString(StringUtil.intToString(positionTop));
		charBuilder.appendString("</Hugo_positionTop>");
		charBuilder.appendString("<Hugo_staticUnitClassId>");
		charBuilder.appendString(StringUtil.intToString(staticUnitClassId));
		charBuilder.appendString("</Hugo_staticUnitClassId>");
		if (recordId != 0) {
			charBuilder.appendString("<RecordId>"); // RecordId
			charBuilder.appendString(StringUtil.intToString(recordId));
			charBuilder.appendString("</RecordId>");
		}
		if (flags != 0) {
			charBuilder.appendString("<CreatorId>"); // CreatorId
			charBuilder.appendString(StringUtil.intToString(flags));
			charBuilder.appendString("</CreatorId>");
		}
		charBuilder.appendString("</HugoInitialCampLayout>");
		return;
	}

	// write struct field data
	@Override
	public void writeFields(DataWriter dataWriter) {
		super.writeFields(dataWriter);
		// A position of 0 is not sent, so a reader that starts from resetFields ends with the same
		// 0.
		if (positionLeft != 0) {
			dataWriter.writeShort((short) 23350);
			dataWriter.writeInt(positionLeft);
		}
		if (positionTop != 0) {
			dataWriter.writeShort((short) 22063);
			dataWriter.writeInt(positionTop);
		}
		if (staticUnitClassId != 0) {
			dataWriter.writeShort((short) 19065);
			dataWriter.writeInt(staticUnitClassId);
		}
		return;
	}

	@Override
	public void handleResult(SimpleXmlParser xmlParser) {
		// Unknown tags are ignored, and a tag that is absent leaves its field at its current
		// value.
		while (xmlParser.parseNextTag()) {
			String tagName = xmlParser.getTagName();
			if (tagName.equals("Hugo_positionLeft")) {
				positionLeft = StringUtil.parseInt(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_positionTop")) {
				positionTop = StringUtil.parseInt(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_staticUnitClassId")) {
				staticUnitClassId = StringUtil.parseInt(xmlParser.getContentAt(0));
			} else if (tagName.equals("RecordId")) {
				recordId = StringUtil.parseInt(xmlParser.getContentAt(0));
			} else if (tagName.equals("CreatorId")) {
				flags = StringUtil.parseInt(xmlParser.getContentAt(0));
			}
		}
	}

	// values above 100000 in magnitude are added shifted right by 4
	@Override
	public int computeSize() {
		int size = 0;
		// Example: positionLeft 120, positionTop -40 and staticUnitClassId 1600000 give 120 - 40 +
		// (1600000 >> 4 = 100000) = 100080, plus the base size.
		size += MathUtil.absInt(positionLeft) > 100000 ? (positionLeft >> 4) : positionLeft;
		size += MathUtil.absInt(positionTop) > 100000 ? (positionTop >> 4) : positionTop;
		size += MathUtil.absInt(staticUnitClassId) > 100000 ? (staticUnitClassId >> 4) : staticUnitClassId;
		size += super.computeSize();
		return size;
	}

	@Override
	public int countFields() {
		int fieldCount = super.countFields();
		if (positionLeft != 0) {
			fieldCount++;
		}
		if (positionTop != 0) {
			fieldCount++;
		}
		if (staticUnitClassId != 0) {
			fieldCount++;
		}
		return fieldCount;
	}

	public final InitialCampLayout resetFields() {
		// The base reset runs first, then each field is zeroed; returning this lets create chain
		// the call.
		super.reset();
		positionLeft = 0;
		positionTop = 0;
		staticUnitClassId = 0;
		return this;
	}
}
