/*
 * Sends a request record that carries only the noArgs int. send builds an empty record, queues it
 * on the shared game task queue, and has ResultCallbackAdapter pass the finished task to the
 * callback once. Serialization follows the same pattern as the other records, and noArgs is
 * written only when non-zero.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.spriter.GameScreen;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.soap.Record;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class ResetBonusStreak extends Record
{
	public int noArgs;
	public int typeHash = -47863478;
	
	public static void send(ResultCallback callback)
	{
		ResetBonusStreak msg = createEmpty();
		// The queue is taken from GameScreen here, not passed in as in the other senders.
		LiveTaskQueue taskQueue = GameScreen.taskQueue;
		ResultCallbackAdapter adapter = ResultCallbackAdapter.wrap(callback);
		// The adapter calls the callback on handle without checking the task outcome, then drops
		// its reference.
		taskQueue.enqueueTask(taskQueue.toTask(msg).wrapWithListener(adapter, null));
	}
	
	public static ResetBonusStreak createEmpty()
	{
		return new ResetBonusStreak().resetFields();
	}
	
	@Override
	public void readField(ValueReader reader, short tag)
	{
		switch(tag)
		{
			case 31804:
				noArgs = reader.readInt();
				break;
			default:
				super.readField(reader, tag);
		}
	}
	
	@Override
	public void writeHeader(DataWriter writer)
	{
		writer.writeInt(-734132832);
		writer.writeInt(countFields());
		writeFields(writer);
	}
	
	@Override
	public void appendXml(CharBuilder builder)
	{
		builder.appendString("<ResetBonusStreak>");
		builder.appendString("<NoArgs>");
		builder.appendString(StringUtil.intToString(noArgs));
		builder.appendString("</NoArgs>");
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
		builder.appendString("</ResetBonusStreak>");
	}
	
	@Override
	public void writeFields(DataWriter writer)
	{
		super.writeFields(writer);
		// A fresh record keeps noArgs at 0, so it writes no fields of its own beyond the inherited
		// ones.
		if(noArgs != 0)
		{
			writer.writeShort((short)31804);
			writer.writeInt(noArgs);
		}
	}
	
	@Override
	public void handleResult(SimpleXmlParser parser)
	{
		while(parser.parseNextTag())
		{
			String tagName = parser.getTagName();
			if(tagName.equals("NoArgs"))
			{
				noArgs = StringUtil.parseInt(parser.getContentAt(0));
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
		// Example: noArgs 0 adds nothing, and noArgs 320000 exceeds 100000 and adds 320000 >> 4 =
		// 20000.
		size += MathUtil.absInt(noArgs) > 100000 ? noArgs >> 4 : noArgs;
		return size + super.computeSize();
	}
	
	@Override
	public int countFields()
	{
		int fieldCount = super.countFields();
		if(noArgs != 0)
		{
			fieldCount++;
		}
		return fieldCount;
	}
	
	public final ResetBonusStreak resetFields()
	{
		reset();
		noArgs = 0;
		return this;
	}
	
}
