/*
 * Holds one HugoDonationRequest row of alliance, embassy, time, message and user name fields, and
 * converts it between tagged binary fields (readField, writeHeader, writeFields), XML (appendXml,
 * handleResult) and a weighted integer (computeSize). Binary output skips fields still at their
 * reset defaults, zero ints and empty strings, and countFields uses the same tests so the header
 * count matches the tags written. create runs resetFields so a new record starts in that default
 * state.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DonationRequest extends Record {
	public static DonationRequestQuery createQuery(int start, int pageSize, int searchFlags) {
		return DonationRequestQuery.createQuery(start, pageSize, searchFlags);
	}

	public static DonationRequest create() {
		// Starting from resetFields gives the string fields the empty string rather than null, so
		// writeFields and countFields treat them as absent.
		return new DonationRequest().resetFields();
	}

	@Override
	public void readField(ValueReader valueReader, short fieldId) {
		// Tag ids match those in writeFields one for one; any other id is passed to the base
		// Record's readField.
		switch (fieldId) {
		case 1651: this.allianceId = valueReader.readInt(); break;
		case -12019: this.donateLog = valueReader.readInt(); break;
		case -13620: this.embassyCapacity = valueReader.readInt(); break;
		case 12515: this.embassyStorage = valueReader.readInt(); break;
		case -14698: this.requestMsg = valueReader.readString(); break;
		case -1647: this.troopsRequestedTime = valueReader.readInt(); break;
		case -12044: this.userName = valueReader.readString(); break;
		default: super.readField(valueReader, fieldId); break;
		}

	}

	public int allianceId; // Hugo_AllianceID
	/**
	 * writeHeader writes its own literal and does not read this field.
	 */
	public int classId = -47863478;
	public int donateLog; // Hugo_DonateLog
	public int embassyCapacity; // Hugo_EmbassyCapacity
	public int embassyStorage; // Hugo_EmbassyStorage
	public String requestMsg; // Hugo_RequestMsg
	public int troopsRequestedTime; // Hugo_TroopsRequestedTime
	public String userName; // Hugo_UserName

	// write struct header info (class id, field count)
	@Override
	public void writeHeader(DataWriter dataWriter) {
		dataWriter.writeInt(-2054475077);
		// countFields applies the same tests as writeFields, so the number written here equals the
		// tags that follow, base-class fields included.
		dataWriter.writeInt(this.countFields());
		this.writeFields(dataWriter);
	}

	@Override
	public void appendXml(CharBuilder charBuilder) {
		// All seven Hugo_ elements are always emitted, zero and empty values included; RecordId
		// and CreatorId appear only when non-zero.
		charBuilder.appendString("<HugoDonationRequest>");
		charBuilder.appendString("<Hugo_AllianceID>");
		charBuilder.appendString(StringUtil.intToString(allianceId));
		charBuilder.appendString("</Hugo_AllianceID>");
		charBuilder.appendString("<Hugo_DonateLog>");
		charBuilder.appendString(StringUtil.intToString(donateLog));
		charBuilder.appendString("</Hugo_DonateLog>");
		charBuilder.appendString("<Hugo_EmbassyCapacity>");
		charBuilder.appendString(StringUtil.intToString(embassyCapacity));
		charBuilder.appendString("</Hugo_EmbassyCapacity>");
		charBuilder.appendString("<Hugo_EmbassyStorage>");
		charBuilder.appendString(StringUtil.intToString(embassyStorage));
		charBuilder.appendString("</Hugo_EmbassyStorage>");
		charBuilder.appendString("<Hugo_RequestMsg>");
		// requestMsg and userName are escaped here and unescaped in handleResult, so entered text
		// with markup characters round-trips.
		charBuilder.appendString(XmlEscaper.escapeXml(requestMsg));
		charBuilder.appendString("</Hugo_RequestMsg>");
		charBuilder.appendString("<Hugo_TroopsRequestedTime>");
		charBuilder.appendString(StringUtil.intToString(troopsRequestedTime));
		charBuilder.appendString("</Hugo_TroopsRequestedTime>");
		charBuilder.appendString("<Hugo_UserName>");
		charBuilder.appendString(XmlEscaper.escapeXml(userName));
		charBuilder.appendString("</Hugo_UserName>");
		if (recordId != 0) {
			charBuilder.appendString("<RecordId>"); // RecordId
			charBuilder.appendString(StringUtil.intToString(recordId));
			charBuilder.appendString("</RecordId>");
		}
		if (flags != 0) {
			// CreatorId carries the inherited flags value, and handleResult maps it back into
			// flags.
			charBuilder.appendString("<CreatorId>"); // CreatorId
			charBuilder.appendString(StringUtil.intToString(flags));
			charBuilder.appendString("</CreatorId>");
		}
		charBuilder.appendString("</HugoDonationRequest>");
		return;
	}

	// write struct field data
	@Override
	public void writeFields(DataWriter dataWriter) {
		// Base fields are written before this class's; readField dispatches by tag, so reading
		// does not depend on this order.
		super.writeFields(dataWriter);
		if (allianceId != 0) {
			dataWriter.writeShort((short) 1651);
			dataWriter.writeInt(allianceId);
		}
		if (donateLog != 0) {
			dataWriter.writeShort((short) -12019);
			dataWriter.writeInt(donateLog);
		}
		if (embassyCapacity != 0) {
			dataWriter.writeShort((short) -13620);
			dataWriter.writeInt(embassyCapacity);
		}
		if (embassyStorage != 0) {
			dataWriter.writeShort((short) 12515);
			dataWriter.writeInt(embassyStorage);
		}
		// Both strings are sent only when they differ from the empty string set by resetFields.
		if (!StringUtils.isEqual(requestMsg, "")) {
			dataWriter.writeShort((short) -14698);
			dataWriter.writeString(requestMsg);
		}
		if (troopsRequestedTime != 0) {
			dataWriter.writeShort((short) -1647);
			dataWriter.writeInt(troopsRequestedTime);
		}
		if (!StringUtils.isEqual(userName, "")) {
			dataWriter.writeShort((short) -12044);
			dataWriter.writeString(userName);
		}
		return;
	}

	@Override
	public void handleResult(SimpleXmlParser xmlParser) {
		// Loops until parseNextTag reports no more tags; unrecognised tags are skipped and missing
		// ones leave the field as it was. Strings read content slot 1 and numbers slot 0.
		while (xmlParser.parseNextTag()) {
			String tagName = xmlParser.getTagName();
			if (tagName.equals("Hugo_AllianceID")) {
				allianceId = StringUtil.parseInt(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_DonateLog")) {
				donateLog = StringUtil.parseInt(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_EmbassyCapacity")) {
				embassyCapacity = StringUtil.parseInt(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_EmbassyStorage")) {
				embassyStorage = StringUtil.parseInt(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_RequestMsg")) {
				requestMsg = XmlEscaper.unescapeXml(xmlParser.getContentAt(1));
			} else if (tagName.equals("Hugo_TroopsRequestedTime")) {
				troopsRequestedTime = StringUtil.parseInt(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_UserName")) {
				userName = XmlEscaper.unescapeXml(xmlParser.getContentAt(1));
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
		// Only the five int fields count and the two strings add nothing. Example: allianceId
		// 150000 adds 150000 >> 4 = 9375 and donateLog 3 adds 3; with the rest at zero the result
		// is 9378 plus the base size.
		size += MathUtil.absInt(allianceId) > 100000 ? (allianceId >> 4) : allianceId;
		size += MathUtil.absInt(donateLog) > 100000 ? (donateLog >> 4) : donateLog;
		size += MathUtil.absInt(embassyCapacity) > 100000 ? (embassyCapacity >> 4) : embassyCapacity;
		size += MathUtil.absInt(embassyStorage) > 100000 ? (embassyStorage >> 4) : embassyStorage;
		size += MathUtil.absInt(troopsRequestedTime) > 100000 ? (troopsRequestedTime >> 4) : troopsRequestedTime;
		size += super.computeSize();
		return size;
	}

	@Override
	public int countFields() {
		// Each test must stay in step with the matching one in writeFields, or the header count
		// will not match the fields that follow.
		int fieldCount = super.countFields();
		if (allianceId != 0) {
			fieldCount++;
		}
		if (donateLog != 0) {
			fieldCount++;
		}
		if (embassyCapacity != 0) {
			fieldCount++;
		}
		if (embassyStorage != 0) {
			fieldCount++;
		}
		if (!StringUtils.isEqual(requestMsg, "")) {
			fieldCount++;
		}
		if (troopsRequestedTime != 0) {
			fieldCount++;
		}
		if (!StringUtils.isEqual(userName, "")) {
			fieldCount++;
		}
		return fieldCount;
	}

	public final DonationRequest resetFields() {
		// The base reset runs first, then the ints are zeroed and the strings emptied, the values
		// the binary writer omits.
		super.reset();
		allianceId = 0;
		donateLog = 0;
		embassyCapacity = 0;
		embassyStorage = 0;
		requestMsg = "";
		troopsRequestedTime = 0;
		userName = "";
		return this;
	}
}
