/*
 * Record carrying a single building record ID, encoded either as tagged binary fields after a type
 * constant and a field count, or as XML. The binary form omits the ID when it is 0, while the XML
 * form always includes it. Base record IDs and flags appear in XML only when they are nonzero.
 */
package com.teltatra.hugo;

import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;

public class RemoveObstacle extends com.teltatra.soap.Record {

	public int typeId = -47863478;

	public int recordIdOfBuilding;

	public static RemoveObstacle create() {
		return new RemoveObstacle().reset();
	}

	@Override
	public void readField(ValueReader r, short tag)
	{
		// Tag -26170 fills the ID; every other tag goes to the base record.
		switch(tag)
		{
			case -26170: //RecordIdOfBuilding
				recordIdOfBuilding = r.readInt();
				break;
			default:
				super.readField(r, tag);
				break;
		}
	}

	@Override
	public void writeHeader(com.teltatra.collections.DataWriter w) {
		w.writeInt(500655682);
		// countFields is evaluated before writeFields and uses the same test on
		// recordIdOfBuilding, so the count matches the fields that follow.
		w.writeInt(countFields());
		writeFields(w);
	}

	@Override
	public void appendXml(com.teltatra.collections.CharBuilder b) {
		b.appendString("<RemoveObstacle>");
		b.appendString("<RecordIdOfBuilding>");
		b.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.recordIdOfBuilding));
		b.appendString("</RecordIdOfBuilding>");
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

		b.appendString("</RemoveObstacle>");
	}

	@Override
	public void writeFields(com.teltatra.collections.DataWriter w) {
		super.writeFields(w);
		if (this.recordIdOfBuilding != 0) //RecordIdOfBuilding
		{
			w.writeShort((short)-26170);
			w.writeInt(this.recordIdOfBuilding);
		}
	}

	@Override
	public void handleResult(SimpleXmlParser p) {
		// Unknown tags are skipped and missing ones leave fields unchanged, so reset first for a
		// fresh parse.
		while (p.parseNextTag()) {
			String tagName = p.getTagName();
			if (tagName.equals("RecordIdOfBuilding")) {
				this.recordIdOfBuilding = com.teltatra.rfnative.rflib.StringUtil.parseInt(p.getContentAt(0));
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
		int size = super.countFields();
		if (this.recordIdOfBuilding != 0) //RecordIdOfBuilding
		{
			++size;
		}
		return size;
	}

	@Override
	public int computeSize() {
		// Adds the ID, or the ID shifted right by 4 when its magnitude exceeds 100000; for
		// example, 150000 adds 9375.
		int size = super.computeSize();
		if (MathUtil.absInt(recordIdOfBuilding)>100000)
		{
			size+=(recordIdOfBuilding>>4);
		}
		else
		{
			size+=recordIdOfBuilding;
		}
		return size;
	}

	public final RemoveObstacle reset() {
		// Base record state is cleared along with the ID.
		clearRecord();
		this.recordIdOfBuilding=0;
		return this;
	}

}
