/*
 * Represents a paired accounts query with two user ids, two factions and two facebookId values,
 * and converts it between a tagged binary form, XML and a size estimate. Each field has one short
 * tag shared by readField and writeFields. countFields counts exactly the nonzero fields that
 * writeFields emits, so the count in writeHeader matches the pairs that follow. handleResult reads
 * the GUA_ elements back, and createDefault gives an all-zero instance.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;

public class GetUserAccountsRequest extends Record
{
	public int typeId = -47863478;
	public int facebookId1;
	public int facebookId2;
	public int faction1;
	public int faction2;
	public int userId1;
	public int userId2;
		
	public GetUserAccountsRequest(){}
	
	public static GetUserAccountsRequest createDefault()
	{ return new GetUserAccountsRequest().clearFields(); }

	@Override
	public void readField(ValueReader r, short tag) 
	{
		// Cases run in ascending signed tag order, not field order; each tag pairs with the same
		// field in writeFields, and unknown tags go to the base class.
		switch (tag)
		{
			case -31959:  userId2 = r.readInt();
				break;
			case -13480:  faction1 = r.readInt();
				break;
			case -7472:  facebookId1 = r.readInt();
				break;
			case 0x03eb:  faction2 = r.readInt();
				break;
			case 0x2a63:  facebookId2 = r.readInt();
				break;
			case 0x4b9a:  userId1 = r.readInt();
				break;
			default:
				super.readField(r, tag);
		}
	}

	@Override
	public void writeHeader(DataWriter dw)
	{
		// countFields is called just before writeFields, so the count reflects the same field
		// values that are then written.
		dw.writeInt(57305729);
		dw.writeInt(countFields());
		writeFields(dw);
	}

	@Override
	public void appendXml(CharBuilder cb)
	{
		// All six fields are written even when zero, in declaration order; RecordId and CreatorId,
		// taken from flags, are added only when nonzero.
		cb.appendString("<GetUserAccounts>");
		cb.appendString("<GUA_FacebookID1>");
		cb.appendString(StringUtil.intToString(facebookId1));
		cb.appendString("</GUA_FacebookID1>");
		cb.appendString("<GUA_FacebookID2>");
		cb.appendString(StringUtil.intToString(facebookId2));
		cb.appendString("</GUA_FacebookID2>");
		cb.appendString("<GUA_Faction1>");
		cb.appendString(StringUtil.intToString(faction1));
		cb.appendString("</GUA_Faction1>");
		cb.appendString("<GUA_Faction2>");
		cb.appendString(StringUtil.intToString(faction2));
		cb.appendString("</GUA_Faction2>");
		cb.appendString("<GUA_UserID1>");
		cb.appendString(StringUtil.intToString(userId1));
		cb.appendString("</GUA_UserID1>");
		cb.appendString("<GUA_UserID2>");
		cb.appendString(StringUtil.intToString(userId2));
		cb.appendString("</GUA_UserID2>");
		if (recordId != 0){cb.appendString("<RecordId>");cb.appendString(StringUtil.intToString(recordId));cb.appendString("</RecordId>");}
		if (flags != 0){cb.appendString("<CreatorId>");cb.appendString(StringUtil.intToString(flags));cb.appendString("</CreatorId>");}
		cb.appendString("</GetUserAccounts>");
	}

	@Override
	public void writeFields(DataWriter dw)
	{
		super.writeFields(dw);
		// Each nonzero field is written as a short tag followed by an int, in declaration order.
		// With only userId1 = 7 set, the subclass adds a single pair: tag 0x4b9a, then 7.
		if (0 != facebookId1){
			dw.writeShort((short)-7472);
			dw.writeInt(facebookId1);
		}
		if (0 != facebookId2){
			dw.writeShort((short)0x2a63);
			dw.writeInt(facebookId2);
		}
		if (0 != faction1){
			dw.writeShort((short)-13480);
			dw.writeInt(faction1);
		}
		if (0 != faction2){
			dw.writeShort((short)0x03eb);
			dw.writeInt(faction2);
		}
		if (0 != userId1){
			dw.writeShort((short)0x4b9a);
			dw.writeInt(userId1);
		}
		if (0 != userId2){
			dw.writeShort((short)-31959);
			dw.writeInt(userId2);
		}
	}

	@Override
	public void handleResult(SimpleXmlParser parser)
	{
		String tag;
		// Each matching element overwrites its field from the element's first content; other
		// elements are ignored, and missing ones leave the field unchanged.
		while (parser.parseNextTag())
		{
			tag = parser.getTagName();
			if (tag.equals("GUA_FacebookID1")){
				facebookId1 = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("GUA_FacebookID2")){
				facebookId2 = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("GUA_Faction1")){
				faction1 = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("GUA_Faction2")){
				faction2 = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("GUA_UserID1")){
				userId1 = StringUtil.parseInt(parser.getContentAt(0));
				continue;
			}
			if (tag.equals("GUA_UserID2")){
				userId2 = StringUtil.parseInt(parser.getContentAt(0));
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

		// Each field adds value >> 4 once its MathUtil.absInt exceeds 100000, and otherwise adds
		// itself. For example, facebookId1 = 320000 and faction1 = 3 add 20000 + 3 = 20003 before
		// the base size.
		if (MathUtil.absInt(facebookId1) > 100000)
			size += facebookId1 >> 4;
		else
			size += facebookId1;
		if (MathUtil.absInt(facebookId2) > 100000)
			size += facebookId2 >> 4;
		else
			size += facebookId2;
		if (MathUtil.absInt(faction1) > 100000)
			size += faction1 >> 4;
		else
			size += faction1;
		if (MathUtil.absInt(faction2) > 100000)
			size += faction2 >> 4;
		else
			size += faction2;
		if (MathUtil.absInt(userId1) > 100000)
			size += userId1 >> 4;
		else
			size += userId1;
		if (MathUtil.absInt(userId2) > 100000)
			size += userId2 >> 4;
		else
			size += userId2;
		size += super.computeSize();
		return size;
	}

	@Override
	public int countFields()
	{
		int count = super.countFields();

		if (facebookId1 != 0) count++;
		if (facebookId2 != 0) count++;
		if (faction1 != 0) count++;
		if (faction2 != 0) count++;
		if (userId1 != 0) count++;
		if (userId2 != 0) count++;

		return count;
	}

	public final GetUserAccountsRequest clearFields()
	{
		// reset clears inherited state first; the six fields are then zeroed and the same instance
		// is returned for chaining.
		reset();

		facebookId1 = 0;
		facebookId2 = 0;
		faction1 = 0;
		faction2 = 0;
		userId1 = 0;
		userId2 = 0;

		return this;
	}
}
