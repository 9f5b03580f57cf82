/*
 * A serializable record with a float fill percentage, a resource value and two grind maximums,
 * written as binary fields or XML and read back from either. Zero values are left out of binary
 * form, and resetFields restores them to zero. computeSize combines all four values into one
 * number.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.Record;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class FillStorage extends Record {
	public float fillStoragePercentage;
	public int fillStorageResource;
	public int primaryGrindMax;
	public int secondaryGrindMax;
	public int typeId = -47863478;

	public static FillStorage create() {
		return new FillStorage().resetFields();
	}

	@Override // Record
	public void readField(ValueReader reader, short fieldId) {
		switch (fieldId) {
			case -4251 : {
				fillStoragePercentage = reader.readFloat();
				return;
			}
			case -27952 : {
				fillStorageResource = reader.readInt();
				return;
			}
			case -5753 : {
				primaryGrindMax = reader.readInt();
				return;
			}
			case -10 : {
				secondaryGrindMax = reader.readInt();
				return;
			}
		}
		super.readField(reader, fieldId);
	}

	@Override // Record
	public void writeHeader(DataWriter writer) {
		writer.writeInt(-658992821);
		writer.writeInt(countFields());
		writeFields(writer);
	}

	@Override // Record
	public void appendXml(CharBuilder stringBuilder) {
		stringBuilder.appendString("<FillStorage>");
		stringBuilder.appendString("<FillStoragePercentage>");
		// The XML form writes every field even when it is zero; the float goes out through
		// formatFloat and comes back through parseFloat.
		stringBuilder.appendString(StringUtil.formatFloat(fillStoragePercentage));
		stringBuilder.appendString("</FillStoragePercentage>");
		stringBuilder.appendString("<FillStorageResource>");
		stringBuilder.appendString(StringUtil.intToString(fillStorageResource));
		stringBuilder.appendString("</FillStorageResource>");
		stringBuilder.appendString("<PrimaryGrindMax>");
		stringBuilder.appendString(StringUtil.intToString(primaryGrindMax));
		stringBuilder.appendString("</PrimaryGrindMax>");
		stringBuilder.appendString("<SecondaryGrindMax>");
		stringBuilder.appendString(StringUtil.intToString(secondaryGrindMax));
		stringBuilder.appendString("</SecondaryGrindMax>");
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
		stringBuilder.appendString("</FillStorage>");
	}

	@Override // Record
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		// A float of 0f or -0f compares equal to zero and is skipped. Each condition here mirrors
		// one in countFields.
		if (fillStoragePercentage != 0f) {
			writer.writeShort((short)-4251);
			writer.writeFloat(fillStoragePercentage);
		}
		if (fillStorageResource != 0) {
			writer.writeShort((short)-27952);
			writer.writeInt(fillStorageResource);
		}
		if (primaryGrindMax != 0) {
			writer.writeShort((short)-5753);
			writer.writeInt(primaryGrindMax);
		}
		if (secondaryGrindMax != 0) {
			writer.writeShort((short)-10);
			writer.writeInt(secondaryGrindMax);
		}
	}

	@Override // Record
	public void handleResult(SimpleXmlParser parser) {
		// Tags not named here are ignored.
		while (parser.parseNextTag()) {
			String tagName = parser.getTagName();
			if (tagName.equals("FillStoragePercentage")) {
				fillStoragePercentage = StringUtil.parseFloat(parser.getContentAt(0));
			} else if (tagName.equals("FillStorageResource")) {
				fillStorageResource = StringUtil.parseInt(parser.getContentAt(0));
			} else if (tagName.equals("PrimaryGrindMax")) {
				primaryGrindMax = StringUtil.parseInt(parser.getContentAt(0));
			} else if (tagName.equals("SecondaryGrindMax")) {
				secondaryGrindMax = StringUtil.parseInt(parser.getContentAt(0));
			} else if (tagName.equals("RecordId")) {
				recordId = StringUtil.parseInt(parser.getContentAt(0));
			} else if (tagName.equals("CreatorId")) {
				flags = StringUtil.parseInt(parser.getContentAt(0));
			}
		}
	}

	@Override // Record
	public int computeSize() {
		int size = 0;
		// The cast truncates toward zero, so 75.9 adds 75 and -0.5 adds 0.
		size += (int)fillStoragePercentage;
		// Each int adds itself when its magnitude is at most 100000, and one sixteenth of itself
		// through an arithmetic shift otherwise. With resource 320000, primary 500 and secondary
		// 0, the three add 20000, 500 and 0. Together with a percentage of 75.9, that gives 20575
		// before the base size is added.
		if (MathUtil.absInt(fillStorageResource) > 100000) {
			size += fillStorageResource >> 4;
		} else {
			size += fillStorageResource;
		}
		if (MathUtil.absInt(primaryGrindMax) > 100000) {
			size += primaryGrindMax >> 4;
		} else {
			size += primaryGrindMax;
		}
		if (MathUtil.absInt(secondaryGrindMax) > 100000) {
			size += secondaryGrindMax >> 4;
		} else {
			size += secondaryGrindMax;
		}
		size += super.computeSize();
		return size;
	}

	public final FillStorage resetFields() {
		reset();
		// All four fields return to zero, so a fresh record writes none of its own fields.
		fillStoragePercentage = 0f;
		fillStorageResource = 0;
		primaryGrindMax = 0;
		secondaryGrindMax = 0;
		return this;
	}

	@Override // Record
	public int countFields() {
		int count = super.countFields();
		if (fillStoragePercentage != 0f) {
			count++;
		}
		if (fillStorageResource != 0) {
			count++;
		}
		if (primaryGrindMax != 0) {
			count++;
		}
		if (secondaryGrindMax != 0) {
			count++;
		}
		return count;
	}
}
