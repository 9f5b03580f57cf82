/*
 * Requests the saved quest state and holds the reply. sendLoadState builds a LoadStateRequest, may
 * restrict it to a live revision taken from the player options, and starts the command with the
 * caller's callback wrapped in a response callback. The record carries loadingFlags and
 * questStateXml. It is written as a type identifier, a count of non-default fields and the tagged
 * fields, or as XML that handleResult reads back.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class LoadState extends Record
{
	public int loadingFlags;
	public String questStateXml;

	public int typeHash = -47863478;
	
	public static void sendLoadState(LiveTaskQueue taskQueue, RezQuestCallback callback)
	{
		createEmpty();
		RezQuestResponseCallback responseCallback = RezQuestResponseCallback.create(callback);
		// createBuilder passes its three ints straight to LoadStateRequest.create, and here they
		// are 1, 0 and 0.
		LoadStateRequest getState = createBuilder(1, 0, 0);
		// A value of -1 means no revision is chosen. Any other value adds a LiveAtRevision
		// condition with the revision as a decimal string.
		if (PlayerOptions.getInstance().questUseLiveAtRevision != -1)
		{
			getState = (LoadStateRequest) getState.addPropertyCondition("LiveAtRevision", 3, StringUtil.intToString(PlayerOptions.getInstance().questUseLiveAtRevision));
		}
		// The response callback is bound before start, so the reply is passed to the caller's
		// callback.
		getState.buildCommand(taskQueue).bindInterval(responseCallback, null).start();
	}
	
	public static LoadStateRequest createBuilder(int cmpType, int key, int value)
	{
		return LoadStateRequest.create(cmpType, key, value);
	}
	
	public static LoadState createEmpty()
	{
		return new LoadState().resetFields();
	}
	
	@Override
	public void readField(ValueReader reader, short tag)
	{
		switch(tag)
		{
			case 29807:
				loadingFlags = reader.readInt();
				break;
			case 17555:
				questStateXml = reader.readString();
				break;
			default:
				super.readField(reader, tag);
		}
	}
	
	@Override
	public void writeHeader(DataWriter writer)
	{
		writer.writeInt(-1155851619);
		writer.writeInt(countFields());
		writeFields(writer);
	}
	
	@Override
	public void appendXml(CharBuilder builder)
	{
		builder.appendString("<RezQuest_LoadState>");
		builder.appendString("<LoadingFlags>");
		builder.appendString(StringUtil.intToString(loadingFlags));
		builder.appendString("</LoadingFlags>");
		builder.appendString("<out_QuestStateXml>");
		builder.appendString(XmlEscaper.escapeXml(questStateXml));
		builder.appendString("</out_QuestStateXml>");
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
		builder.appendString("</RezQuest_LoadState>");
	}
	
	@Override
	public void writeFields(DataWriter writer)
	{
		super.writeFields(writer);
		// A zero loadingFlags counts as unset and is not written, which matches the test in
		// countFields.
		if(loadingFlags != 0)
		{
			writer.writeShort((short)29807);
			writer.writeInt(loadingFlags);
		}
		if(!StringUtils.isEqual(questStateXml, ""))
		{
			writer.writeShort((short)17555);
			writer.writeString(questStateXml);
		}
	}
	
	@Override
	public void handleResult(SimpleXmlParser parser)
	{
		while(parser.parseNextTag())
		{
			String tagName = parser.getTagName();
			if(tagName.equals("LoadingFlags"))
			{
				loadingFlags = StringUtil.parseInt(parser.getContentAt(0));
			}
			else if(tagName.equals("out_QuestStateXml"))
			{
				// The out_QuestStateXml content is unescaped, so questStateXml holds the XML text
				// itself.
				questStateXml = XmlEscaper.unescapeXml(parser.getContentAt(1));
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
		// Example: loadingFlags 16 adds 16. 200000 exceeds 100000 and adds 200000 >> 4 = 12500.
		// -200000 adds -12500, because >> keeps the sign.
		size += MathUtil.absInt(loadingFlags) > 100000 ? loadingFlags >> 4 : loadingFlags;
		return size + super.computeSize();
	}
	
	@Override
	public int countFields()
	{
		int fieldCount = super.countFields();
		if(loadingFlags != 0)
		{
			fieldCount++;
		}
		if(!StringUtils.isEqual(questStateXml, ""))
		{
			fieldCount++;
		}
		return fieldCount;
	}
	
	public final LoadState resetFields()
	{
		reset();
		loadingFlags = 0;
		questStateXml = "";
		return this;
	}
	
}
