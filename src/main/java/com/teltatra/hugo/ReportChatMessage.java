/*
 * Holds a chat-message report: the message id and content, the reporter, the reported user and two
 * report counts. It has no send method, so callers fill the public fields after createEmpty. A
 * zero int or an empty string counts as unset. writeFields and countFields skip such fields with
 * the same tests, so the header count matches the pairs written, while appendXml writes all six
 * fields whatever their values.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ReportChatMessage extends Record
{
	public int chatMessageId;
	public String messageContent;
	public int messageReportCount;
	public String reportedBy;
	public int userReportCount;
	public int userToReport;

	public int typeHash = -47863478;
	
	public static ReportChatMessage createEmpty()
	{
		return new ReportChatMessage().resetFields();
	}
	
	@Override
	public void readField(ValueReader reader, short tag)
	{
		switch(tag)
		{
			// The negative cases are the same short values that writeFields casts and writes, so
			// each case matches exactly one field written there.
			case 24663:
				chatMessageId = reader.readInt();
				break;
			case 14289:
				messageContent = reader.readString();
				break;
			case 26122:
				messageReportCount = reader.readInt();
				break;
			case -9117:
				reportedBy = reader.readString();
				break;
			case -9828:
				userReportCount = reader.readInt();
				break;
			case 1864:
				userToReport = reader.readInt();
				break;
			default:
				super.readField(reader, tag);
		}
	}
	
	@Override
	public void writeHeader(DataWriter writer)
	{
		// The type identifier comes first, then the field count, which must equal the pairs that
		// writeFields emits.
		writer.writeInt(-1059179507);
		writer.writeInt(countFields());
		writeFields(writer);
	}
	
	@Override
	public void appendXml(CharBuilder builder)
	{
		// Unlike writeFields, this writes all six fields even when zero or empty. handleResult
		// matches the same tag names, so renaming a tag on one side breaks the round trip.
		builder.appendString("<ReportChatMessage>");
		builder.appendString("<Hugo_ChatMessageID>");
		builder.appendString(StringUtil.intToString(chatMessageId));
		builder.appendString("</Hugo_ChatMessageID>");
		builder.appendString("<Hugo_MessageContent>");
		builder.appendString(XmlEscaper.escapeXml(messageContent));
		builder.appendString("</Hugo_MessageContent>");
		builder.appendString("<Hugo_MessageReportCount>");
		builder.appendString(StringUtil.intToString(messageReportCount));
		builder.appendString("</Hugo_MessageReportCount>");
		builder.appendString("<Hugo_ReportedBy>");
		builder.appendString(XmlEscaper.escapeXml(reportedBy));
		builder.appendString("</Hugo_ReportedBy>");
		builder.appendString("<Hugo_UserReportCount>");
		builder.appendString(StringUtil.intToString(userReportCount));
		builder.appendString("</Hugo_UserReportCount>");
		builder.appendString("<Hugo_UserToReport>");
		builder.appendString(StringUtil.intToString(userToReport));
		builder.appendString("</Hugo_UserToReport>");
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
		builder.appendString("</ReportChatMessage>");
	}
	
	@Override
	public void writeFields(DataWriter writer)
	{
		super.writeFields(writer);
		// Each field is written only when set, in the same order and with the same tests as
		// countFields.
		if(chatMessageId != 0)
		{
			writer.writeShort((short)24663);
			writer.writeInt(chatMessageId);
		}
		if(!StringUtils.isEqual(messageContent, ""))
		{
			writer.writeShort((short)14289);
			writer.writeString(messageContent);
		}
		if(messageReportCount != 0)
		{
			writer.writeShort((short)26122);
			writer.writeInt(messageReportCount);
		}
		if(!StringUtils.isEqual(reportedBy, ""))
		{
			writer.writeShort((short)-9117);
			writer.writeString(reportedBy);
		}
		if(userReportCount != 0)
		{
			writer.writeShort((short)-9828);
			writer.writeInt(userReportCount);
		}
		if(userToReport != 0)
		{
			writer.writeShort((short)1864);
			writer.writeInt(userToReport);
		}
	}
	
	@Override
	public void handleResult(SimpleXmlParser parser)
	{
		while(parser.parseNextTag())
		{
			String tagName = parser.getTagName();
			// Integer tags read content index 0 and are parsed, while the two string tags read
			// index 1 and are unescaped.
			if(tagName.equals("Hugo_ChatMessageID"))
			{
				chatMessageId = StringUtil.parseInt(parser.getContentAt(0));
			}
			else if(tagName.equals("Hugo_MessageContent"))
			{
				messageContent = XmlEscaper.unescapeXml(parser.getContentAt(1));
			}
			else if(tagName.equals("Hugo_MessageReportCount"))
			{
				messageReportCount = StringUtil.parseInt(parser.getContentAt(0));
			}
			else if(tagName.equals("Hugo_ReportedBy"))
			{
				reportedBy = XmlEscaper.unescapeXml(parser.getContentAt(1));
			}
			else if(tagName.equals("Hugo_UserReportCount"))
			{
				userReportCount = StringUtil.parseInt(parser.getContentAt(0));
			}
			else if(tagName.equals("Hugo_UserToReport"))
			{
				userToReport = StringUtil.parseInt(parser.getContentAt(0));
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
		// values above 100000 in magnitude only count a sixteenth
		size += MathUtil.absInt(chatMessageId) > 100000 ? chatMessageId >> 4 : chatMessageId;
		size += MathUtil.absInt(messageReportCount) > 100000 ? messageReportCount >> 4 : messageReportCount;
		size += MathUtil.absInt(userReportCount) > 100000 ? userReportCount >> 4 : userReportCount;
		size += MathUtil.absInt(userToReport) > 100000 ? userToReport >> 4 : userToReport;
		return size + super.computeSize();
	}
	
	@Override
	public int countFields()
	{
		// These zero and empty-string tests mirror writeFields, so the header count matches the
		// fields written.
		int fieldCount = super.countFields();
		if(chatMessageId != 0)
		{
			fieldCount++;
		}
		if(!StringUtils.isEqual(messageContent, ""))
		{
			fieldCount++;
		}
		if(messageReportCount != 0)
		{
			fieldCount++;
		}
		if(!StringUtils.isEqual(reportedBy, ""))
		{
			fieldCount++;
		}
		if(userReportCount != 0)
		{
			fieldCount++;
		}
		if(userToReport != 0)
		{
			fieldCount++;
		}
		return fieldCount;
	}
	
	/**
	 * Zero and the empty string are the unset values that every serializer in this class tests
	 * for.
	 */
	public final ReportChatMessage resetFields()
	{
		reset();
		chatMessageId = 0;
		messageContent = "";
		messageReportCount = 0;
		reportedBy = "";
		userReportCount = 0;
		userToReport = 0;
		return this;
	}
	
}
