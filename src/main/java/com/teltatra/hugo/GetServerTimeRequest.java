/*
 * Carries the client's current time as a one-field record in the same tagged binary and XML forms
 * as the other request records. init and create reset inherited state and then set the time, while
 * clearFields and createDefault zero it. writeHeader's count and writeFields both skip a zero
 * time. readField and handleResult restore the time from its binary tag or from the
 * CurrentClientTime element.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;

public class GetServerTimeRequest extends Record
{
	public int typeId = -47863478;
	public int currentClientTime;
	
	
	public GetServerTimeRequest(){}
	
	public static GetServerTimeRequest create(int currentClientTime)
	{ return new GetServerTimeRequest().init(currentClientTime); }
	
	/**
	 * The name SyncTimer gives create.
	 */
	public static GetServerTimeRequest createWith(int currentClientTime)
	{ return create(currentClientTime); }
	
	public static GetServerTimeRequest createDefault()
	{ return new GetServerTimeRequest().clearFields(); }
	
	@Override
	public void readField(ValueReader r, short tag) 
	{
		// Only this one tag is read here; every other tag goes to the base class.
		switch (tag)
		{
			case -12653:  currentClientTime = r.readInt();
				break;
			default:
				super.readField(r, tag);
		}
	}

	@Override
	public void writeHeader(DataWriter dw)
	{
		dw.writeInt(-695005247);
		dw.writeInt(countFields());
		writeFields(dw);
	}

	@Override
	public void appendXml(CharBuilder cb)
	{
		cb.appendString("<GetServerTime>");
		cb.appendString("<CurrentClientTime>");
		// The time is written even when zero; RecordId and CreatorId, which carries flags, appear
		// only when nonzero.
		cb.appendString(StringUtil.intToString(currentClientTime));
		cb.appendString("</CurrentClientTime>");
		if (recordId != 0){cb.appendString("<RecordId>");cb.appendString(StringUtil.intToString(recordId));cb.appendString("</RecordId>");}
		if (flags != 0){cb.appendString("<CreatorId>");cb.appendString(StringUtil.intToString(flags));cb.appendString("</CreatorId>");}
		cb.appendString("</GetServerTime>");
	}

	@Override
	public void writeFields(DataWriter dw)
	{
		super.writeFields(dw);
		if (0 != currentClientTime){
			dw.writeShort((short)-12653);
			dw.writeInt(currentClientTime);
		}
	}

	public final GetServerTimeRequest init(int currentClientTime)
	{
		// reset runs first, so the given time lands on a record whose inherited state has already
		// been cleared.
		reset();

		this.currentClientTime = currentClientTime;

		return this;
	}

	@Override
	public void handleResult(SimpleXmlParser parser)
	{
		String tag;
		while (parser.parseNextTag())
		{
			tag = parser.getTagName();
			if (tag.equals("CurrentClientTime")){
				currentClientTime = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("RecordId")){
				recordId = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("CreatorId")){
				flags = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}	
		}
	}

	@Override
	public int computeSize()
	{
		int size = 0;

		// A time of 1600000 is above 100000 and adds 1600000 >> 4 = 100000; a time of 90000 adds
		// 90000 unchanged.
		if (MathUtil.absInt(currentClientTime) > 100000)
			size += currentClientTime >> 4;
		else
			size += currentClientTime;
		size += super.computeSize();
		return size;
	}

	@Override
	public int countFields()
	{
		int count = super.countFields();

		if (currentClientTime != 0) count++;

		return count;
	}

	public final GetServerTimeRequest clearFields()
	{
		reset();

		currentClientTime = 0;

		return this;
	}
}
