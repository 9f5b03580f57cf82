/*
 * Carries an alliance id and the id of the user leaving it, and converts them to and from a tagged
 * binary stream and XML under the LeaveAlliance element. writeHeader writes a fixed id, then
 * countFields(), then writeFields. writeFields emits each non-zero field as a short id plus an
 * int, and readField decodes the same ids. create() returns an instance with both fields zeroed.
 */
package com.teltatra.hugo;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;

public class LeaveAllianceMessage extends Record {
	public int allianceId;
	public int leavingUserId;
	public int typeId;
	
	{
		typeId = -47863478;
	}
	

	public static LeaveAllianceMessage create()
	{
		LeaveAllianceMessage m = new LeaveAllianceMessage();
		return m.resetFields();
	}

    @Override
	public void readField(ValueReader reader, short name) {
        switch (name) {
		// writeFields uses the same id 0x530b for allianceId, so both places must change together.
		case (short) 0x530b:
			allianceId = reader.readInt();
			return;
		case (short) -26664:
			leavingUserId = reader.readInt();
			return;
		default:
            super.readField(reader, name);
            return;
        }
    }

	@Override
	public void writeHeader(DataWriter writer) {
		// The count written here must equal the pairs writeFields emits, so a zero field is left
		// out of both.
		writer.writeInt(-479902814);
		writer.writeInt(countFields());
		writeFields(writer);
	}

	@Override
	public void appendXml(CharBuilder xb) {
		// Both ids are always written in XML, even when zero. Only recordId and flags are
		// conditional.
		xb.appendString("<LeaveAlliance>");
		xb.appendString("<LeaveAllianceID>");
		xb.appendString(StringUtil.intToString(allianceId));
		xb.appendString("</LeaveAllianceID>");
		xb.appendString("<LeavingUserID>");
		xb.appendString(StringUtil.intToString(leavingUserId));
		xb.appendString("</LeavingUserID>");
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
		xb.appendString("</LeaveAlliance>");
	}

	@Override
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
		if (allianceId != 0) {
			writer.writeShort((short) 0x530b);
			writer.writeInt(allianceId);
		}
		if (leavingUserId != 0) {
			writer.writeShort((short) -26664);
			writer.writeInt(leavingUserId);
		}
	}

	@Override
	public void handleResult(SimpleXmlParser xs) {
		String tag;
		while (xs.parseNextTag()) {
			tag = xs.getTagName();
			if (tag.equals("LeaveAllianceID")) {
				allianceId = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("LeavingUserID")) {
				leavingUserId = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("RecordId")) {
				super.recordId = StringUtil.parseInt(xs.getContentAt(0));
			} else if (tag.equals("CreatorId")) {
				super.flags = StringUtil.parseInt(xs.getContentAt(0));
			}
		}
	}

    @Override
	public int computeSize() {
		int count = 0;
		// Each id adds itself, or its value >> 4 when its magnitude exceeds 0x186a0. For example,
		// allianceId 7 and leavingUserId 320000 give 7 + 20000 before the base size is added.
		if (MathUtil.absInt(allianceId) > 0x186a0) {
			count += allianceId >> 4;
		} else {
			count += allianceId;
		}
		if (MathUtil.absInt(leavingUserId) > 0x186a0) {
			count += leavingUserId >> 4;
		} else {
			count += leavingUserId;
		}
		return count + super.computeSize();
	}

	@Override
	public int countFields() {
		int count = super.countFields();
		if (allianceId != 0) {
			count++;
		}
		if (leavingUserId != 0) {
			count++;
		}
		return count;
	}


	public final LeaveAllianceMessage resetFields() {
		// Resets the base state, then zeroes both ids, so a field absent from a decoded stream
		// reads as 0.
		reset();
		allianceId = 0;
		leavingUserId = 0;
		return this;
	}
}
