/*
 * Represents a rank query record with three int fields and converts it between a tagged binary
 * form, XML and a size estimate. writeHeader writes a fixed type int, then the count from
 * countFields, then the tag/value pairs from writeFields. The count is correct only because
 * countFields and writeFields skip the same zero fields. readField maps those tags back to fields,
 * handleResult fills fields from parsed XML, and createDefault builds a zeroed instance through
 * clearFields.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;

public class GetRankRequest extends Record
{
	public int typeId = -47863478;
	public int allianceId;
	public int faction;
	public int userId;
	
	public GetRankRequest(){}
	
	public static GetRankRequest createDefault()
	{ return new GetRankRequest().clearFields(); }
	
	@Override
	public void readField(ValueReader r, short tag) 
	{
		// Each tag pairs with the field that writeFields writes under it; any other tag goes to
		// the base class.
		switch (tag)
		{
			case -20436:  userId = r.readInt();
				break;
			case 0x2bef:  allianceId = r.readInt();
				break;
			case 0x53d4:  faction = r.readInt();
				break;
			default:
				super.readField(r, tag);
		}
	}

	@Override
	public void writeHeader(DataWriter dw)
	{
		dw.writeInt(-1091649073);
		dw.writeInt(countFields());
		writeFields(dw);
	}

	@Override
	public void appendXml(CharBuilder cb)
	{
		// Unlike writeFields, all three fields appear here even when zero; only RecordId and
		// CreatorId, which carries flags, are dropped at zero.
		cb.appendString("<GetRank>");
		cb.appendString("<GetRank_AllianceID>");
		cb.appendString(StringUtil.intToString(allianceId));
		cb.appendString("</GetRank_AllianceID>");
		cb.appendString("<GetRank_Faction>");
		cb.appendString(StringUtil.intToString(faction));
		cb.appendString("</GetRank_Faction>");
		cb.appendString("<GetRank_UserID>");
		cb.appendString(StringUtil.intToString(userId));
		cb.appendString("</GetRank_UserID>");
		if (recordId != 0){cb.appendString("<RecordId>");cb.appendString(StringUtil.intToString(recordId));cb.appendString("</RecordId>");}
		if (flags != 0){cb.appendString("<CreatorId>");cb.appendString(StringUtil.intToString(flags));cb.appendString("</CreatorId>");}
		cb.appendString("</GetRank>");
	}

	@Override
	public void writeFields(DataWriter dw)
	{
		super.writeFields(dw);
		// A zero field is left out entirely, so on reading, an absent field keeps whatever value
		// it already held, which is zero after clearFields.
		if (0 != allianceId){
			dw.writeShort((short)0x2bef);
			dw.writeInt(allianceId);
		}
		if (0 != faction){
			dw.writeShort((short)0x53d4);
			dw.writeInt(faction);
		}
		if (0 != userId){
			dw.writeShort((short)-20436);
			dw.writeInt(userId);
		}
	}

	@Override
	public void handleResult(SimpleXmlParser parser)
	{
		String tag;
		// Elements with other names are skipped, and a field whose element never appears keeps its
		// prior value.
		while (parser.parseNextTag())
		{
			tag = parser.getTagName();
			if (tag.equals("GetRank_AllianceID")){
				allianceId = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("GetRank_Faction")){
				faction = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("GetRank_UserID")){
				userId = StringUtil.parseInt(parser.getContentAt(0));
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

		// A value above 100000 in MathUtil.absInt adds value >> 4, so allianceId 200000 adds 12500
		// while 500 adds 500. The shift keeps the sign, so -200000 adds -12500.
		if (MathUtil.absInt(allianceId) > 100000)
			size += allianceId >> 4;
		else
			size += allianceId;
		if (MathUtil.absInt(faction) > 100000)
			size += faction >> 4;
		else
			size += faction;
		if (MathUtil.absInt(userId) > 100000)
			size += userId >> 4;
		else
			size += userId;
		size += super.computeSize();
		return size;
	}

	@Override
	public int countFields()
	{
		int count = super.countFields();

		if (allianceId != 0) count++;
		if (faction != 0) count++;
		if (userId != 0) count++;

		return count;
	}

	public final GetRankRequest clearFields()
	{
		// reset clears inherited state before the fields are zeroed, and returning this lets
		// createDefault chain.
		reset();

		allianceId = 0;
		faction = 0;
		userId = 0;

		return this;
	}
}
