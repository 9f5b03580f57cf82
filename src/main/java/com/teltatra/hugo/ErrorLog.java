/*
 * A serializable record carrying an error message and a timestamp as strings, written as binary
 * fields or escaped XML and read back from either. Empty strings are the default that resetFields
 * sets, and binary form treats them as absent.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ErrorLog extends Record {
	public String errorMessage;
	public String errorTimestamp;
	public int typeId = -47863478;

	public static ErrorLog create() {
		return new ErrorLog().resetFields();
	}

	@Override // Record
	public void readField(ValueReader reader, short fieldId) {
		switch (fieldId) {
			// Ids not matched here go on to Record.readField.
			case 19114 : {
				errorMessage = reader.readString();
				return;
			}
			case -3779 : {
				errorTimestamp = reader.readString();
				return;
			}
		}
		super.readField(reader, fieldId);
	}

	@Override // Record
	public void writeHeader(DataWriter writer) {
		writer.writeInt(2014101370);
		writer.writeInt(countFields());
		writeFields(writer);
	}

	@Override // Record
	public void appendXml(CharBuilder stringBuilder) {
		stringBuilder.appendString("<ErrorLog>");
		stringBuilder.appendString("<error_message>");
		// Both strings are escaped before insertion so that characters such as < and & cannot
		// break the element; handleResult reverses this with unescapeXml.
		stringBuilder.appendString(XmlEscaper.escapeXml(errorMessage));
		stringBuilder.appendString("</error_message>");
		stringBuilder.appendString("<error_timestamp>");
		stringBuilder.appendString(XmlEscaper.escapeXml(errorTimestamp));
		stringBuilder.appendString("</error_timestamp>");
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
		stringBuilder.appendString("</ErrorLog>");
	}

	@Override // Record
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		// An empty message or timestamp is left out. countFields uses the same test, so the two
		// methods must change together.
		if (!StringUtils.areEqual(errorMessage, "")) {
			writer.writeShort((short)19114);
			writer.writeString(errorMessage);
		}
		if (!StringUtils.areEqual(errorTimestamp, "")) {
			writer.writeShort((short)-3779);
			writer.writeString(errorTimestamp);
		}
	}

	@Override // Record
	public void handleResult(SimpleXmlParser parser) {
		while (parser.parseNextTag()) {
			String tagName = parser.getTagName();
			if (tagName.equals("error_message")) {
				// The string tags read content slot 1, while the numeric tags below read slot 0.
				errorMessage = XmlEscaper.unescapeXml(parser.getContentAt(1));
			} else if (tagName.equals("error_timestamp")) {
				errorTimestamp = XmlEscaper.unescapeXml(parser.getContentAt(1));
			} else if (tagName.equals("RecordId")) {
				recordId = StringUtil.parseInt(parser.getContentAt(0));
			} else if (tagName.equals("CreatorId")) {
				flags = StringUtil.parseInt(parser.getContentAt(0));
			}
		}
	}

	@Override // Record
	public int computeSize() {
		int size = 0 + super.computeSize();
		return size;
	}

	public final ErrorLog resetFields() {
		reset();
		// The strings start empty rather than null, which matches the empty-string test used to
		// skip them when writing.
		errorMessage = "";
		errorTimestamp = "";
		return this;
	}

	@Override // Record
	public int countFields() {
		int count = super.countFields();
		if (!StringUtils.areEqual(errorMessage, "")) {
			count++;
		}
		if (!StringUtils.areEqual(errorTimestamp, "")) {
			count++;
		}
		return count;
	}
}
