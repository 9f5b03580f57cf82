/*
 * Record of eight battle counters and IDs that moves between three forms: a tagged binary stream
 * (writeHeader, writeFields, readField), an XML string (appendXml, handleResult) and an in-memory
 * object built by create and reset. The binary form writes a type constant, a field count and then
 * only the fields that differ from zero or null, so countFields and writeFields must test the same
 * conditions or the count will not match what follows. The XML form lists every field, adding the
 * base record's RecordId and CreatorId only when they are nonzero. computeSize folds the int
 * fields into one number.
 */
package com.teltatra.hugo;

import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;

public class BattleCheatersDebugLog extends com.teltatra.soap.Record {

	/**
	 * Instance field holding the same constant as the other record classes here; no method in this
	 * class writes or reads it.
	 */
	public int typeId = -47863478;

	/**
	 * Int fields are 0 after reset, and 0 is also what the binary form leaves out, so a real zero
	 * and an unset value encode the same way.
	 */
	public int agentEquipmentCount;
	public int attackerUser;
	public int battleCardCount;
	public int embassyTroopsEquipmentCount;
	public int highestPotionCount;
	/**
	 * Null after reset; null is left out of the binary form, while an empty array would still be
	 * written with its tag.
	 */
	public int[] inventoryBattleLog;
	public int replayId;
	public int targetUser;

	/**
	 * Factory that passes each new instance through reset, so base record state and all fields
	 * start at their defaults.
	 */
	public static BattleCheatersDebugLog create() {
		return new BattleCheatersDebugLog().reset();
	}

	@Override
	public void readField(ValueReader r, short tag)
	{
		// Dispatches on the short tag that writeFields put before each value; tags not matched
		// here, including those of the base record, go to the superclass. Example: tag 6558
		// followed by an int fills replayId.
		switch(tag)
		{
			case -18201: //AgentEquipmentCount
				agentEquipmentCount = r.readInt();
				break;
			case -19801: //AttackerUser
				attackerUser = r.readInt();
				break;
			case 19039: //BattleCardCount
				battleCardCount = r.readInt();
				break;
			case 2283: //EmbassyTroopsEquipmentCount
				embassyTroopsEquipmentCount = r.readInt();
				break;
			case 6558: //ReplayID
				replayId = r.readInt();
				break;
			case -24273: //TargetUser
				targetUser = r.readInt();
				break;
			case 24120: //HighestPotionCount
				highestPotionCount = r.readInt();
				break;
			case 21523: //InventoryBattleLog
				// Read with readIntArray, the counterpart of writeIntArray in writeFields.
				inventoryBattleLog = r.readIntArray();
				break;
			default:
				super.readField(r, tag);
				break;
		}
	}

	@Override
	public void writeHeader(com.teltatra.collections.DataWriter w) {
		// Header layout is a type constant, then the number of fields about to follow, then the
		// tagged fields; the count is taken from current values just before they are written.
		w.writeInt(-737972756);
		w.writeInt(countFields());
		writeFields(w);
	}

	@Override
	public void appendXml(com.teltatra.collections.CharBuilder b) {
		// Unlike writeFields, every field is emitted here even when zero or null;
		// inventoryBattleLog goes through IntArrayCodec's string form.
		b.appendString("<BattleCheatersDebugLog>");
		b.appendString("<AgentEquipmentCount>");
		b.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.agentEquipmentCount));
		b.appendString("</AgentEquipmentCount>");
		b.appendString("<AttackerUser>");
		b.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.attackerUser));
		b.appendString("</AttackerUser>");
		b.appendString("<BattleCardCount>");
		b.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.battleCardCount));
		b.appendString("</BattleCardCount>");
		b.appendString("<EmbassyTroopsEquipmentCount>");
		b.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.embassyTroopsEquipmentCount));
		b.appendString("</EmbassyTroopsEquipmentCount>");
		b.appendString("<HighestPotionCount>");
		b.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.highestPotionCount));
		b.appendString("</HighestPotionCount>");
		b.appendString("<InventoryBattleLog>");
		b.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(this.inventoryBattleLog));
		b.appendString("</InventoryBattleLog>");
		b.appendString("<ReplayID>");
		b.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.replayId));
		b.appendString("</ReplayID>");
		b.appendString("<TargetUser>");
		b.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.targetUser));
		b.appendString("</TargetUser>");
		// Base record values appear only when nonzero; flags is written under the CreatorId
		// element, and handleResult reads that element back into flags.
		if(this.recordId !=0 ) //recordid
		{
		b.appendString("<RecordId>");
		b.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(super.recordId));
		b.appendString("</RecordId>");
		}
		if (this.flags != 0) { //creatorid
			b.appendString("<CreatorId>");
			b.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(super.flags));
			b.appendString("</CreatorId>");
		}
 
		b.appendString("</BattleCheatersDebugLog>");
	}

	@Override
	public void writeFields(com.teltatra.collections.DataWriter w) {
		// Base fields go first, then this class's fields in alphabetical name order; each is a
		// short tag followed by its value and is skipped when zero or null.
		super.writeFields(w);
		if (this.agentEquipmentCount != 0) //AgentEquipmentCount
		{
			w.writeShort((short)-18201);
			w.writeInt(this.agentEquipmentCount);
		}
		if (this.attackerUser != 0) //AttackerUser
		{
			w.writeShort((short)-19801);
			w.writeInt(this.attackerUser);
		}
		if (this.battleCardCount != 0) //BattleCardCount
		{
			w.writeShort((short)19039);
			w.writeInt(this.battleCardCount);
		}
		if (this.embassyTroopsEquipmentCount != 0) //EmbassyTroopsEquipmentCount
		{
			w.writeShort((short)2283);
			w.writeInt(this.embassyTroopsEquipmentCount);
		}
		if (this.highestPotionCount != 0) //HighestPotionCount
		{
			w.writeShort((short)24120);
			w.writeInt(this.highestPotionCount);
		}
		if (this.inventoryBattleLog != null) //InventoryBattleLog
		{
			w.writeShort((short)21523);
			w.writeIntArray(this.inventoryBattleLog);
		}
		if (this.replayId != 0) //ReplayID
		{
			w.writeShort((short)6558);
			w.writeInt(this.replayId);
		}
		if (this.targetUser != 0) //TargetUser
		{
			w.writeShort((short)-24273);
			w.writeInt(this.targetUser);
		}
	}

	@Override
	public void handleResult(SimpleXmlParser p) {
		// Walks the parsed tags and stores each one's first content item; unknown names are
		// ignored, and elements that are missing leave their fields as they were, so reset first
		// for a fresh parse.
		while (p.parseNextTag()) {
			String tagName = p.getTagName();
			if (tagName.equals("AgentEquipmentCount")) {
				this.agentEquipmentCount = com.teltatra.rfnative.rflib.StringUtil.parseInt(p.getContentAt(0));
			} else if (tagName.equals("AttackerUser")) {
				this.attackerUser = com.teltatra.rfnative.rflib.StringUtil.parseInt(p.getContentAt(0));
			} else if (tagName.equals("BattleCardCount")) {
				this.battleCardCount = com.teltatra.rfnative.rflib.StringUtil.parseInt(p.getContentAt(0));
			} else if (tagName.equals("EmbassyTroopsEquipmentCount")) {
				this.embassyTroopsEquipmentCount = com.teltatra.rfnative.rflib.StringUtil.parseInt(p.getContentAt(0));
			} else if (tagName.equals("HighestPotionCount")) {
				this.highestPotionCount = com.teltatra.rfnative.rflib.StringUtil.parseInt(p.getContentAt(0));
			} else if (tagName.equals("InventoryBattleLog")) {
				// Decoded with IntArrayCodec, the inverse of the encoding used in appendXml.
				this.inventoryBattleLog = com.teltatra.soap.IntArrayCodec.stringToIntArray(p.getContentAt(0));
			} else if (tagName.equals("ReplayID")) {
				this.replayId = com.teltatra.rfnative.rflib.StringUtil.parseInt(p.getContentAt(0));
			} else if (tagName.equals("TargetUser")) {
				this.targetUser= com.teltatra.rfnative.rflib.StringUtil.parseInt(p.getContentAt(0));
			} else if (tagName.equals("RecordId")) {
				super.recordId = 
					com.teltatra.rfnative.rflib.StringUtil.parseInt(p.getContentAt(0));
			} else if (tagName.equals("CreatorId")) {
				super.flags = 
					com.teltatra.rfnative.rflib.StringUtil.parseInt(p.getContentAt(0));
		 	}
		}
	}

	@Override
	public int countFields() {
		// Mirrors the tests in writeFields one for one; with only replayId and targetUser set,
		// this returns the base count plus 2.
		int size = super.countFields();
		if (this.agentEquipmentCount != 0) //AgentEquipmentCount
		{
			++size;
		}
		if (this.attackerUser != 0) //AttackerUser
		{
			++size;
		}
		if (this.battleCardCount != 0) //BattleCardCount
		{
			++size;
		}
		if (this.embassyTroopsEquipmentCount != 0) //EmbassyTroopsEquipmentCount
		{
			++size;
		}
		if (this.highestPotionCount != 0) //HighestPotionCount
		{
			++size;
		}
		if (this.inventoryBattleLog != null) //InventoryBattleLog
		{
			++size;
		}
		if (this.replayId != 0) //ReplayID
		{
			++size;
		}
		if (this.targetUser != 0) //TargetUser
		{
			++size;
		}
		return size;
	}

	@Override
	public int computeSize() {
		// Adds each int field to the base size, but a field whose absolute value exceeds 100000
		// adds only its value shifted right by 4. Example: battleCardCount 7 adds 7, replayId
		// 200000 adds 12500, and -200000 adds -12500. The inventoryBattleLog array does not count
		// toward the size.
		int size = super.computeSize();
		if (MathUtil.absInt(agentEquipmentCount)>100000)
		{
			size+=(agentEquipmentCount>>4);
		}
		else
		{
			size+=agentEquipmentCount;
		}
		if (MathUtil.absInt(attackerUser)>100000)
		{
			size+=(attackerUser>>4);
		}
		else
		{
			size+=attackerUser;
		}
		if (MathUtil.absInt(battleCardCount)>100000)
		{
			size+=(battleCardCount>>4);
		}
		else
		{
			size+=battleCardCount;
		}
		if (MathUtil.absInt(embassyTroopsEquipmentCount)>100000)
		{
			size+=(embassyTroopsEquipmentCount>>4);
		}
		else
		{
			size+=embassyTroopsEquipmentCount;
		}
		if (MathUtil.absInt(highestPotionCount)>100000)
		{
			size+=(highestPotionCount>>4);
		}
		else
		{
			size+=highestPotionCount;
		}
		if (MathUtil.absInt(replayId)>100000)
		{
			size+=(replayId>>4);
		}
		else
		{
			size+=replayId;
		}
		if (MathUtil.absInt(targetUser)>100000)
		{
			size+=(targetUser>>4);
		}
		else
		{
			size+=targetUser;
		}
		return size;
	}

	public final BattleCheatersDebugLog reset() {
		// Clears base record state before zeroing this class's fields, and returns this so create
		// and callers can chain.
		clearRecord();
		this.agentEquipmentCount = 0;
		this.attackerUser = 0;
		this.battleCardCount = 0;
		this.embassyTroopsEquipmentCount = 0;
		this.highestPotionCount = 0;
		this.inventoryBattleLog = null;
		this.replayId = 0;
		this.targetUser = 0;
		return this;
	}

}
