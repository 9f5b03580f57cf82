/*
 * Record holding one building ID that serializes to tagged binary after a type constant and a
 * count, and to and from XML under the Hugo_BuildingID element. A buildingId of 0 is left out of
 * the binary form but is still written in XML.
 */
package com.teltatra.hugo;

import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;

public class RepairBuilding extends com.teltatra.soap.Record {

	public int typeId = -47863478;

	public int buildingId;

	public static RepairBuilding create() {
		return new RepairBuilding().reset();
	}

	@Override
	public void readField(ValueReader r, short tag)
	{
		// Tag -13562 reads the ID; other tags, including those of the base record, are handled by
		// the superclass.
		switch(tag)
		{
			case -13562: //Hugo_BuildingID
				buildingId = r.readInt();
				break;
			default:
				super.readField(r, tag);
				break;
		}
	}

	@Override
	public void writeHeader(com.teltatra.collections.DataWriter w) {
		w.writeInt(-289249042);
		w.writeInt(countFields());
		writeFields(w);
	}

	@Override
	public void appendXml(com.teltatra.collections.CharBuilder b) {
		b.appendString("<RepairBuilding>");
		b.appendString("<Hugo_BuildingID>");
		b.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.buildingId));
		b.appendString("</Hugo_BuildingID>");
		// CreatorId carries the flags value, and handleResult maps it back to flags.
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

		b.appendString("</RepairBuilding>");
	}

	@Override
	public void writeFields(com.teltatra.collections.DataWriter w) {
		super.writeFields(w);
		// Zero is the reset default and is not written, so decoding a zero ID relies on the reader
		// having been reset.
		if (this.buildingId != 0) //Hugo_BuildingID
		{
			w.writeShort((short)-13562);
			w.writeInt(this.buildingId);
		}
	}

	@Override
	public void handleResult(SimpleXmlParser p) {
		while (p.parseNextTag()) {
			String tagName = p.getTagName();
			if (tagName.equals("Hugo_BuildingID")) {
				this.buildingId = com.teltatra.rfnative.rflib.StringUtil.parseInt(p.getContentAt(0));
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
		// Must agree with the test in writeFields so the header count is right.
		int size = super.countFields();
		if (this.buildingId != 0) //Hugo_BuildingID
		{
			++size;
		}
		return size;
	}

	@Override
	public int computeSize() {
		int size = super.computeSize();
		// Example: buildingId 42 adds 42, and 320000 adds 20000 after the shift; -100000 adds
		// -100000, because the limit is exclusive.
		if (MathUtil.absInt(buildingId)>100000)
		{
			size+=(buildingId>>4);
		}
		else
		{
			size+=buildingId;
		}
		return size;
	}

	public final RepairBuilding reset() {
		// Clears base record state too, and returns this for chaining with create.
		clearRecord();
		this.buildingId=0;
		return this;
	}

}
