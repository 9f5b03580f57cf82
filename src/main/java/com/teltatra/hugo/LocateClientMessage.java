/*
 * Holds one location code string and converts it to and from a tagged binary stream and XML under
 * the LocateClient element. writeHeader writes a fixed id and the count, and readField and
 * handleResult decode the two forms. The static createRequest builds the LocateClientRequest
 * query, whose result records are instances of this class.
 */
package com.teltatra.hugo;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;

public class LocateClientMessage extends Record {
	public String locationCode;
	public int typeId;
	
	{
		typeId = -47863478;
	}
	public static LocateClientRequest createRequest(int page, int listCount, int cmd)
	{
		// Passes page, listCount and cmd unchanged to LocateClientRequest.create.
		return LocateClientRequest.create(page, listCount, cmd);
	}
	

	public static LocateClientMessage create()
	{
		LocateClientMessage m = new LocateClientMessage();
		return m.resetFields();
	}

    @Override
	public void readField(ValueReader reader, short name) {
        switch (name) {
		case (short) 21652:
			locationCode = reader.readString();
			return;
		default:
            super.readField(reader, name);
            return;
        }
    }

	@Override
	public void writeHeader(DataWriter writer) {
		writer.writeInt(-568667896);
		writer.writeInt(countFields());
		writeFields(writer);
	}

	@Override
	public void appendXml(CharBuilder xb) {
		xb.appendString("<LocateClient>");
		xb.appendString("<Hugo_LocationCode>");
		// Escaped so markup characters in the code survive as text. handleResult reverses this by
		// unescaping content index 1.
		xb.appendString(XmlEscaper.escapeXml(locationCode));
		xb.appendString("</Hugo_LocationCode>");
		if (super.recordId != 0) {
			xb.appendString("<RecordId>");
			xb.appendString(StringUtil.intToString(super.recordId));
			xb.appendString("</RecordId>");
		}
		if (super.flags != 0) {
			xb.appendString("<CreatorId>");
			xb.appendString(StringUtil.intToString(super.flags));
			xb.appendString("</CreatorId>");
		}
		xb.appendString("</LocateClient>");
	}

	@Override
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		// An empty code is neither written nor counted in countFields. A reader therefore keeps
		// its current value, which is "" for a create() instance.
		if (!StringUtils.isEqual(locationCode, "")) {
			writer.writeShort((short) 21652);
			writer.writeString(locationCode);
		}
	}

	@Override
	public void handleResult(SimpleXmlParser xs) {
		String tag;
		while (xs.parseNextTag()) {
			tag = xs.getTagName();
			if (tag.equals("Hugo_LocationCode")) {
				locationCode = XmlEscaper.unescapeXml(xs.getContentAt(1));
			} else if (tag.equals("RecordId")) {
				super.recordId = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("CreatorId")) {
				super.flags = StringUtil.parseInt(xs.getContentAt(0));
			}
		}
	}

    @Override
	public int computeSize() {
		// The string field contributes nothing, so the result is exactly the base size.
		int count = 0;
		return count + super.computeSize();
	}

	@Override
	public int countFields() {
		int count = super.countFields();
		if (!StringUtils.isEqual(locationCode, "")) {
			count++;
		}
		return count;
	}


	public final LocateClientMessage resetFields() {
		reset();
		// Set to "" rather than left null, since "" is the value writeFields and countFields treat
		// as absent.
		locationCode = "";
		return this;
	}
}
