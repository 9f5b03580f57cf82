/*
 * Holds a trigger made of a message and a type, and sends it as part of a batch rather than alone.
 * fire builds a record and appends it to the current FireTriggerBatcher list, and run later
 * submits that list as one task. writeHeader writes a type identifier, then the count of non-empty
 * fields, then the fields. readField and handleResult fill the record back from binary tags or
 * from XML.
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

public class FireTrigger extends Record
{
	public String triggerMessage;
	public String triggerType;

	public int typeHash = -47863478;
	
	/**
	 * fire takes the type first and the message second, but createWith and setFields take the
	 * message first, so the arguments are swapped on the way. For example, fire("quest", "done")
	 * yields triggerType "quest" and triggerMessage "done".
	 */
	public static void fire(String triggerType, String triggerMessage)
	{
		FireTriggerBatcher.getInstance().enqueue(createWith(triggerMessage, triggerType));
	}
	
	public static FireTrigger createWith(String triggerMessage, String triggerType)
	{
		return new FireTrigger().setFields(triggerMessage, triggerType);
	}
	
	public static FireTrigger createEmpty()
	{
		return new FireTrigger().resetFields();
	}
	
	public final FireTrigger setFields(String triggerMessage, String triggerType)
	{
		// reset clears inherited state first. The two strings are then stored as passed, and are
		// not replaced by the empty string as resetFields does.
		reset();
		this.triggerMessage = triggerMessage;
		this.triggerType = triggerType;
		return this;
	}
	
	@Override
	public void readField(ValueReader reader, short tag)
	{
		switch(tag)
		{
			case 27720:
				triggerMessage = reader.readString();
				break;
			case 20404:
				triggerType = reader.readString();
				break;
			default:
				super.readField(reader, tag);
		}
	}
	
	@Override
	public void writeHeader(DataWriter writer)
	{
		writer.writeInt(170248095);
		// This count must match the pairs that writeFields writes, so an empty triggerMessage or
		// triggerType is skipped in both.
		writer.writeInt(countFields());
		writeFields(writer);
	}
	
	@Override
	public void appendXml(CharBuilder builder)
	{
		builder.appendString("<RezQuest_FireTrigger>");
		builder.appendString("<TriggerMessage>");
		builder.appendString(XmlEscaper.escapeXml(triggerMessage));
		builder.appendString("</TriggerMessage>");
		builder.appendString("<TriggerType>");
		builder.appendString(XmlEscaper.escapeXml(triggerType));
		builder.appendString("</TriggerType>");
		if(recordId != 0)
		{
			builder.appendString("<RecordId>");
			builder.appendString(StringUtil.intToString(recordId));
			builder.appendString("</RecordId>");
		}
		if(flags != 0)
		{
			builder.appendString("<CreatorId>");
			builder.appendString(StringUtil.intToString(flags));
			builder.appendString("</CreatorId>");
		}
		builder.appendString("</RezQuest_FireTrigger>");
	}
	
	@Override
	public void writeFields(DataWriter writer)
	{
		super.writeFields(writer);
		if(!StringUtils.isEqual(triggerMessage, ""))
		{
			// Tags 27720 and 20404 must match the readField cases for a written record to read
			// back.
			writer.writeShort((short)27720);
			writer.writeString(triggerMessage);
		}
		if(!StringUtils.isEqual(triggerType, ""))
		{
			writer.writeShort((short)20404);
			writer.writeString(triggerType);
		}
	}
	
	@Override
	public void handleResult(SimpleXmlParser parser)
	{
		while(parser.parseNextTag())
		{
			String tagName = parser.getTagName();
			// Only these four tag names are used, and any other tag in the result is passed over.
			if(tagName.equals("TriggerMessage"))
			{
				triggerMessage = XmlEscaper.unescapeXml(parser.getContentAt(1));
			}
			else if(tagName.equals("TriggerType"))
			{
				triggerType = XmlEscaper.unescapeXml(parser.getContentAt(1));
			}
			else if(tagName.equals("RecordId"))
			{
				recordId = StringUtil.parseInt(parser.getContentAt(0));
			}
			else if(tagName.equals("CreatorId"))
			{
				flags = StringUtil.parseInt(parser.getContentAt(0));
			}
		}
	}
	
	@Override
	public int computeSize()
	{
		int size = 0;
		return size + super.computeSize();
	}
	
	@Override
	public int countFields()
	{
		int fieldCount = super.countFields();
		if(!StringUtils.isEqual(triggerMessage, ""))
		{
			fieldCount++;
		}
		if(!StringUtils.isEqual(triggerType, ""))
		{
			fieldCount++;
		}
		return fieldCount;
	}
	
	public final FireTrigger resetFields()
	{
		reset();
		triggerMessage = "";
		triggerType = "";
		return this;
	}
	
}
