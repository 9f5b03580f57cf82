/*
 * Record carrying one item name. In binary it writes a fixed type int, a field count and the name.
 * In XML it writes the name plus RecordId and CreatorId when those are nonzero. countFields and
 * writeFields both skip an empty name, which keeps the header count and the written fields in
 * step.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;

public class CleanUpItems extends Record {

	public String cleanUpItemName;
	public int typeHash = -47863478;

	public static CleanUpItems create() {
		return new CleanUpItems().initDefaults();
	}

	@Override
	public void readField(ValueReader in, short fieldHash) {
		// Only the name's hash is handled here; any other hash is passed to Record.readField.
		switch (fieldHash) {
			case 6068:
				cleanUpItemName = in.readString();
				return;
		}
		super.readField(in, fieldHash);
	}

	@Override
	public void writeHeader(DataWriter dataWriter) {
		dataWriter.writeInt(-509653797);
		dataWriter.writeInt(countFields());
		writeFields(dataWriter);
	}

	@Override
	public void appendXml(CharBuilder charBuilder) {
		charBuilder.appendString("<CleanUpItems>");
		charBuilder.appendString("<CleanUpItemName>");
		charBuilder.appendString(XmlEscaper.escapeXml(cleanUpItemName));
		charBuilder.appendString("</CleanUpItemName>");
		if (recordId != 0) {
			charBuilder.appendString("<RecordId>");
			charBuilder.appendString(StringUtil.intToString(recordId));
			charBuilder.appendString("</RecordId>");
		}
		if (flags != 0) {
			charBuilder.appendString("<CreatorId>");
			charBuilder.appendString(StringUtil.intToString(flags));
			charBuilder.appendString("</CreatorId>");
		}
		charBuilder.appendString("</CleanUpItems>");
	}

	@Override
	public void writeFields(DataWriter dataWriter) {
		super.writeFields(dataWriter);
		// An empty name, which is the initDefaults value, writes nothing, so a reader keeps its
		// own default.
		if (!StringUtils.isEqual(cleanUpItemName, "")) {
			dataWriter.writeShort((short) 6068);
			dataWriter.writeString(cleanUpItemName);
		}
	}

	@Override
	public void handleResult(SimpleXmlParser simpleXmlParser) {
		// The name comes from content slot 1 and is unescaped; the id tags are parsed from slot 0.
		while (simpleXmlParser.parseNextTag()) {
			String tagName = simpleXmlParser.getTagName();
			if (tagName.equals("CleanUpItemName")) {
				cleanUpItemName = XmlEscaper.unescapeXml(simpleXmlParser.getContentAt(1));
			} else if (tagName.equals("RecordId")) {
				recordId = StringUtil.parseInt(simpleXmlParser.getContentAt(0));
			} else if (tagName.equals("CreatorId")) {
				flags = StringUtil.parseInt(simpleXmlParser.getContentAt(0));
			}
		}
	}

	@Override
	public int computeSize() {
		// Adds nothing of its own, so the result is the base size.
		int size = 0;
		return super.computeSize() + size;
	}

	@Override
	public int countFields() {
		int fieldCount = super.countFields();
		if (!StringUtils.isEqual(cleanUpItemName, "")) {
			fieldCount++;
		}
		return fieldCount;
	}

	/**
	 * Resets the base fields, then sets the name to empty so it is absent from binary output.
	 */
	public final CleanUpItems initDefaults() {
		reset();
		cleanUpItemName = "";
		return this;
	}
}
