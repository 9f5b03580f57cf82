/*
 * A serializable record pairing a friend id string with a rewarded flag, plus static helpers to
 * start a query for such records and to delete one by record id. The record is written as binary
 * fields or XML and read back from either. Binary form treats an empty id and a false flag as
 * absent.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.core.tasks.FlagStatusResult;
import com.teltatra.core.tasks.Task;
import com.teltatra.soap.OsaoSession;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class FacebookFriendPendingList extends Record {
	public String facebookId;
	public boolean rewarded;
	public int typeId = -47863478;

	/**
	 * Delegates to the builder's create, so the query is set up with the same type, parent and
	 * limit arguments.
	 */
	public static FacebookFriendPendingListBuilder newBuilder(int type, int parentId, int max) {
		return FacebookFriendPendingListBuilder.create(type, parentId, max);
	}

	public static FacebookFriendPendingList create() {
		return new FacebookFriendPendingList().resetFields();
	}

	/**
	 * A zero record id returns a status task that has already failed, without touching the
	 * session. Any other id goes to Record.deleteRecord under this record's type name.
	 */
	public static Task deleteOrFail(OsaoSession session, int recordId) {
		if (recordId == 0) {
			return FlagStatusResult.create(false, 0, "Failed to delete item, no record ID.");
		} else {
			return Record.deleteRecord(session, recordId, "FacebookFriendPendingList");
		}
	}

	@Override // Record
	public void readField(ValueReader reader, short fieldId) {
		switch (fieldId) {
			case -2088 : {
				facebookId = reader.readString();
				return;
			}
			case -895 : {
				rewarded = reader.readBoolean();
				return;
			}
		}
		super.readField(reader, fieldId);
	}

	@Override // Record
	public void writeHeader(DataWriter writer) {
		writer.writeInt(-776836449);
		writer.writeInt(countFields());
		writeFields(writer);
	}

	@Override // Record
	public void appendXml(CharBuilder stringBuilder) {
		stringBuilder.appendString("<FacebookFriendPendingList>");
		stringBuilder.appendString("<FBF_FacebookID>");
		// The id is escaped here and unescaped in handleResult; the flag is written even when it
		// is false.
		stringBuilder.appendString(XmlEscaper.escapeXml(facebookId));
		stringBuilder.appendString("</FBF_FacebookID>");
		stringBuilder.appendString("<FBF_Rewarded>");
		stringBuilder.appendString(StringUtil.boolToString(rewarded));
		stringBuilder.appendString("</FBF_Rewarded>");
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
		stringBuilder.appendString("</FacebookFriendPendingList>");
	}

	@Override // Record
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		// An empty id and a false flag are skipped here and in countFields alike, so both tests
		// must stay in step.
		if (!StringUtils.areEqual(facebookId, "")) {
			writer.writeShort((short)-2088);
			writer.writeString(facebookId);
		}
		if (rewarded) {
			writer.writeShort((short)-895);
			writer.writeBoolean(rewarded);
		}
	}

	@Override // Record
	public void handleResult(SimpleXmlParser parser) {
		while (parser.parseNextTag()) {
			String tagName = parser.getTagName();
			if (tagName.equals("FBF_FacebookID")) {
				// The string tag reads content slot 1, while the boolean and numeric tags read
				// slot 0.
				facebookId = XmlEscaper.unescapeXml(parser.getContentAt(1));
			} else if (tagName.equals("FBF_Rewarded")) {
				rewarded = StringUtil.parseBool(parser.getContentAt(0));
			} else if (tagName.equals("RecordId")) {
				recordId = StringUtil.parseInt(parser.getContentAt(0));
			} else if (tagName.equals("CreatorId")) {
				flags = StringUtil.parseInt(parser.getContentAt(0));
			}
		}
	}

	@Override // Record
	public int computeSize() {
		// Only the base size counts; neither field adds to it.
		int size = 0;
		size += super.computeSize();
		return size;
	}

	public final FacebookFriendPendingList resetFields() {
		reset();
		// The id starts empty, not null, so writeFields and countFields skip it until it is set.
		facebookId = "";
		rewarded = false;
		return this;
	}

	@Override // Record
	public int countFields() {
		int count = super.countFields();
		if (!StringUtils.areEqual(facebookId, "")) {
			count++;
		}
		if (rewarded) {
			count++;
		}
		return count;
	}
}
