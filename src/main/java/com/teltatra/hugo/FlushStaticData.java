/*
 * Holds a single string key as a Record and moves it between a binary field format and XML. Binary
 * output goes through writeHeader, which writes a fixed type tag, then the count from countFields,
 * then the fields from writeFields. countFields and writeFields use the same empty-string test on
 * passKey, so the count written matches whether the passKey entry follows. readField maps the
 * field id back to passKey and hands unknown ids to Record. appendXml and handleResult use the
 * same PassKey, RecordId and CreatorId tags, and the last two map to the inherited recordId and
 * flags.
 */
package com.teltatra.hugo;

import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class FlushStaticData
	extends Record
{
	// Public/Protected fields:
    public String passKey;

	public int typeId = -47863478;

	public static FlushStaticData create()
	{
		// clear sets passKey to the empty string, so a new record has no passKey entry to write.
		return new FlushStaticData().clear();
	}
	
	@Override
	public void readField(ValueReader reader, final short fieldId)
	{
		switch (fieldId)
		{
		// This id must equal the short that writeFields writes before passKey.
		case -17291:
			passKey = reader.readString();
			return;
		default:
			super.readField(reader, fieldId);
			return;
		}
	}

	@Override
	public void writeHeader(DataWriter writer)
	{
		writer.writeInt(711689742);
		writer.writeInt(countFields());
		writeFields(writer);
	}
	
	@Override
	public void appendXml(CharBuilder sb)
	{
		sb.appendString("<FlushStaticData>");
		sb.appendString("<PassKey>");
		sb.appendString(XmlEscaper.escapeXml(passKey));

		sb.appendString("</PassKey>");
		// PassKey is always written, even when empty, but RecordId and CreatorId appear only when
		// nonzero.
		if (recordId != 0)
		{
			sb.appendString("<RecordId>");
			sb.appendString(StringUtil.intToString(recordId));

			sb.appendString("</RecordId>");
		}
		if (flags != 0)
		{
			sb.appendString("<CreatorId>");
			sb.appendString(StringUtil.intToString(flags));

			sb.appendString("</CreatorId>");
		}

		sb.appendString("</FlushStaticData>");
	}

	@Override
	public void writeFields(DataWriter writer)
	{
		super.writeFields(writer);
		
		// The empty string is the cleared default, so it is treated as absent here and in
		// countFields.
		if (!StringUtils.areEqual(passKey, ""))
		{
			writer.writeShort((short)-17291);
			writer.writeString(passKey);
		}
	}

	@Override
	public void handleResult(SimpleXmlParser parser)
	{
		String tagName;

		while (parser.parseNextTag())
		{
			tagName = parser.getTagName();

			if (tagName.equals("PassKey"))
				passKey = XmlEscaper.unescapeXml(parser.getContentAt(1));
			else if (tagName.equals("RecordId"))
				recordId = StringUtil.parseInt(parser.getContentAt(0));
			else if (tagName.equals("CreatorId"))
				flags = StringUtil.parseInt(parser.getContentAt(0));
		}
	}

	@Override
	public int computeSize()
	{
		int size = 0;
		
		// passKey adds nothing, so the result equals the inherited size.
		size = size + super.computeSize();
		
		return size;
	}

	@Override
	public int countFields()
	{
		int addFields = super.countFields();
		
		if (!StringUtils.areEqual(passKey, ""))
			addFields++;
		
		return addFields;
	}
	
    public final FlushStaticData clear()
    {
        reset();

        passKey = "";

        return this;
    }

}
