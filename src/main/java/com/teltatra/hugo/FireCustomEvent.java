/*
 * Builds a custom event record and sends it. sendEvent turns an array of mixed-type values into a
 * tagged text string, stores its Base64 form in parameterString, and queues the record with the
 * listener attached, unless the player options turn on autoCollect. The record goes out in binary
 * through writeHeader, countFields and writeFields, or as XML through appendXml. readField fills
 * it back from binary tags and handleResult fills it back from XML. An empty string means unset
 * and is left out of the binary form.
 */
package com.teltatra.hugo;

import com.teltatra.collections.Base64Codec;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class FireCustomEvent extends Record
{
	public String eventType;
	public String parameterString;

	public int typeHash = -47863478;
	
	public static void sendEvent(LiveTaskQueue taskQueue, String eventType, Object[] params, TriggerListener listener)
	{
		// createEmpty clears inherited state and sets both strings to the empty string before
		// eventType is assigned here.
		FireCustomEvent msg = createEmpty();
		msg.eventType = eventType;
		String pString = "";
		// each parameter is wrapped in a tag named after its type; other types are skipped
		for (int i = 0; i < params.length; i++)
		{
			if (params[i] instanceof Integer)
			{
				// Example: params {5, "a"} yields "<int>5</int><string>a</string>". A null entry
				// fails every instanceof test and is skipped, and string values go in without
				// escaping.
				pString = StringUtils.concat(pString, StringUtils.concat(StringUtils.concat("<int>", StringUtil.intToString(((Integer) params[i]).intValue())), "</int>"));
			}
			else if (params[i] instanceof Float)
			{
				pString = StringUtils.concat(pString, StringUtils.concat(StringUtils.concat("<float>", StringUtil.formatFloat(((Float) params[i]).floatValue())), "</float>"));
			}
			else if (params[i] instanceof Boolean)
			{
				pString = StringUtils.concat(pString, StringUtils.concat(StringUtils.concat("<bool>", StringUtil.boolToString(((Boolean) params[i]).booleanValue())), "</bool>"));
			}
			else if (params[i] instanceof Double)
			{
				pString = StringUtils.concat(pString, StringUtils.concat(StringUtils.concat("<double>", StringUtil.formatDouble(((Double) params[i]).doubleValue())), "</double>"));
			}
			else if (params[i] instanceof String)
			{
				pString = StringUtils.concat(pString, StringUtils.concat(StringUtils.concat("<string>", (String) params[i]), "</string>"));
			}
		}
		// Encoding the Latin-1 bytes as Base64 keeps the tag brackets out of the text stored in
		// parameterString.
		msg.parameterString = Base64Codec.encode(StringUtil.toLatin1Bytes(pString));
		// With autoCollect on, the method returns without queueing anything, so the record is
		// dropped and the listener is never called.
		if (!PlayerOptions.getInstance().autoCollect)
		{
			TriggerListenerAdapter adapter = TriggerListenerAdapter.of(listener);
			taskQueue.enqueueTask(taskQueue.toTask(msg).wrapWithListener(adapter, null));
		}
	}
	
	public static FireCustomEvent createEmpty()
	{
		return new FireCustomEvent().resetFields();
	}
	
	@Override
	public void readField(ValueReader reader, short tag)
	{
		switch(tag)
		{
			case 21540:
				eventType = reader.readString();
				break;
			case 29755:
				parameterString = reader.readString();
				break;
			default:
				super.readField(reader, tag);
		}
	}
	
	@Override
	public void writeHeader(DataWriter writer)
	{
		// The leading int identifies the record type. The count written next must equal the
		// tag/value pairs that writeFields emits, so both methods skip empty strings in the same
		// way.
		writer.writeInt(-1769402657);
		writer.writeInt(countFields());
		writeFields(writer);
	}
	
	@Override
	public void appendXml(CharBuilder builder)
	{
		builder.appendString("<RezQuest_FireCustomEvent>");
		builder.appendString("<EventType>");
		builder.appendString(XmlEscaper.escapeXml(eventType));
		builder.appendString("</EventType>");
		builder.appendString("<ParameterString>");
		builder.appendString(XmlEscaper.escapeXml(parameterString));
		builder.appendString("</ParameterString>");
		// RecordId and CreatorId appear only when non-zero, and the CreatorId tag carries the
		// flags field.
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
		builder.appendString("</RezQuest_FireCustomEvent>");
	}
	
	@Override
	public void writeFields(DataWriter writer)
	{
		super.writeFields(writer);
		if(!StringUtils.isEqual(eventType, ""))
		{
			// These tag numbers must equal the readField cases, or on reading the values would
			// fall through to super.readField.
			writer.writeShort((short)21540);
			writer.writeString(eventType);
		}
		if(!StringUtils.isEqual(parameterString, ""))
		{
			writer.writeShort((short)29755);
			writer.writeString(parameterString);
		}
	}
	
	@Override
	public void handleResult(SimpleXmlParser parser)
	{
		while(parser.parseNextTag())
		{
			String tagName = parser.getTagName();
			if(tagName.equals("EventType"))
			{
				// String tags take content index 1 and are unescaped, while the integer tags below
				// read index 0.
				eventType = XmlEscaper.unescapeXml(parser.getContentAt(1));
			}
			else if(tagName.equals("ParameterString"))
			{
				parameterString = XmlEscaper.unescapeXml(parser.getContentAt(1));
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
		// Only the inherited size counts, because the two string fields add nothing.
		return size + super.computeSize();
	}
	
	@Override
	public int countFields()
	{
		int fieldCount = super.countFields();
		if(!StringUtils.isEqual(eventType, ""))
		{
			fieldCount++;
		}
		if(!StringUtils.isEqual(parameterString, ""))
		{
			fieldCount++;
		}
		return fieldCount;
	}
	
	public final FireCustomEvent resetFields()
	{
		reset();
		eventType = "";
		parameterString = "";
		return this;
	}
	
}
