/*
 * Request record that removes products from a building's production queue, carrying building and
 * product record IDs, product types and two queue strings. send transmits nothing itself: it adds
 * the product and any quest item to the pending ProductionQueueBatcher, which later fills one of
 * these records and queues it as a task. The record encodes to a tagged binary form that writes
 * only non-default fields and to an XML form that writes all of them, and it decodes from both. As
 * a ResultHandler it also takes the building ID from a link.
 */
package com.teltatra.hugo;

import com.teltatra.cache.Bundle;
import com.teltatra.app.util.ResultHandler;
import com.teltatra.collections.ValueReader;
import com.teltatra.unit.Link;
import com.teltatra.unit.Walker;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;

public class RemoveFromProductionQueue extends com.teltatra.soap.Record implements ResultHandler {

	public int typeId = -47863478;

	public String newProductionQueueString;
	public String newProductionQueueTimerString;
	public int[] productType;
	public int recordIdOfBuilding;
	public int[] recordIdOfProducts;

	/**
	 * questItem may be null; a non-null item is queued once per batch even when it comes with
	 * several products.
	 */
	public static void send(Bundle product, Walker building, BatchItem questItem) {
		ProductionQueueBatcher batcher =
			ProductionQueueBatcher.forBuilding(building).addEntries(product);

		if (questItem != null) {
			batcher.addCommand(questItem);
		}
	}

	@Override
	public void handle(Link key, String simpleName) {
		// Only the link's target is used; the name argument is ignored.
		recordIdOfBuilding=key.getTarget();
	}

	public static RemoveFromProductionQueue create() {
		return new RemoveFromProductionQueue().reset();
	}

	@Override
	public void readField(ValueReader r, short tag)
	{
		// Dispatches on the tags written by writeFields: the strings are read with readString, the
		// ID and type lists with readIntArray, and any other tag goes to the superclass.
		switch(tag)
		{
			case -26170: //RecordIdOfBuilding
				recordIdOfBuilding = r.readInt();
				break;
			case -3939: //RecordIdOfProducts
				recordIdOfProducts = r.readIntArray();
				break;
			case 14726: //NewProductionQueueTimerString
				newProductionQueueTimerString = r.readString();
				break;
			case 15633: //ProductType
				productType = r.readIntArray();
				break;
			case 17837: //NewProductionQueueString
				newProductionQueueString = r.readString();
				break;
			default:
				super.readField(r, tag);
				break;
		}
	}

	@Override
	public void writeHeader(com.teltatra.collections.DataWriter w) {
		// Writes the type constant, then the field count from countFields, then the fields; the
		// count and the fields must rest on the same tests.
		w.writeInt(-1347848445);
		w.writeInt(countFields());
		writeFields(w);
	}

	@Override
	public void appendXml(com.teltatra.collections.CharBuilder b) {
		b.appendString("<RemoveFromProductionQueue>");
		b.appendString("<NewProductionQueueString>");
		// String fields are XML-escaped here and unescaped in handleResult.
		b.appendString(com.teltatra.soap.XmlEscaper.escapeXml(this.newProductionQueueString));
		b.appendString("</NewProductionQueueString>");
		b.appendString("<NewProductionQueueTimerString>");
		b.appendString(com.teltatra.soap.XmlEscaper.escapeXml(this.newProductionQueueTimerString));
		b.appendString("</NewProductionQueueTimerString>");
		b.appendString("<ProductType>");
		b.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(this.productType));
		b.appendString("</ProductType>");
		b.appendString("<RecordIdOfBuilding>");
		b.appendString(com.teltatra.rfnative.rflib.StringUtil.intToString(this.recordIdOfBuilding));
		b.appendString("</RecordIdOfBuilding>");
		b.appendString("<RecordIdOfProducts>");
		b.appendString(com.teltatra.soap.IntArrayCodec.intArrayToString(this.recordIdOfProducts));
		b.appendString("</RecordIdOfProducts>");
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

		b.appendString("</RemoveFromProductionQueue>");
	}

	@Override
	public void writeFields(com.teltatra.collections.DataWriter w) {
		super.writeFields(w);
		// Strings are skipped when they equal the empty string that reset assigns, arrays when
		// null, and the building ID when 0.
		if (!(com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.newProductionQueueString, ""))) //NewProductionQueueString
		{
			w.writeShort((short)17837);
			w.writeString(this.newProductionQueueString);
		}
		if (!(com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.newProductionQueueTimerString, ""))) //NewProductionQueueTimerString
		{
			w.writeShort((short)14726);
			w.writeString(this.newProductionQueueTimerString);
		}
		if (this.productType != null) //ProductType
		{
			w.writeShort((short)15633);
			w.writeIntArray(this.productType);
		}
		if (this.recordIdOfBuilding != 0) //RecordIdOfBuilding
		{
			w.writeShort((short)-26170);
			w.writeInt(this.recordIdOfBuilding);
		}
		if (this.recordIdOfProducts != null) //RecordIdOfProducts
		{
			w.writeShort((short)-3939);
			w.writeIntArray(this.recordIdOfProducts);
		}
	}

	@Override
	public void handleResult(SimpleXmlParser p) {
		while (p.parseNextTag()) {
			String tagName = p.getTagName();
			if (tagName.equals("NewProductionQueueString")) {
				// String values are read from content index 1, while the numeric and array values
				// use index 0.
				this.newProductionQueueString = com.teltatra.soap.XmlEscaper.unescapeXml(p.getContentAt(1));
			} else if (tagName.equals("NewProductionQueueTimerString")) {
				this.newProductionQueueTimerString = com.teltatra.soap.XmlEscaper.unescapeXml(p.getContentAt(1));
			} else if (tagName.equals("ProductType")) {
				this.productType = com.teltatra.soap.IntArrayCodec.stringToIntArray(p.getContentAt(0));
			} else if (tagName.equals("RecordIdOfBuilding")) {
				this.recordIdOfBuilding = com.teltatra.rfnative.rflib.StringUtil.parseInt(p.getContentAt(0));
			} else if (tagName.equals("RecordIdOfProducts")) {
				this.recordIdOfProducts = com.teltatra.soap.IntArrayCodec.stringToIntArray(p.getContentAt(0));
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
		// Same conditions as writeFields, field by field, so the header count matches the tagged
		// fields that follow.
		if (!(com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.newProductionQueueString, ""))) //NewProductionQueueString
		{
			++size;
		}
		if (!(com.teltatra.rfnative.rflib.text.StringUtils.areEqual(this.newProductionQueueTimerString, ""))) //NewProductionQueueTimerString
		{
			++size;
		}
		if (this.productType != null) //ProductType
		{
			++size;
		}
		if (this.recordIdOfBuilding != 0) //RecordIdOfBuilding
		{
			++size;
		}
		if (this.recordIdOfProducts != null) //RecordIdOfProducts
		{
			++size;
		}
		return size;
	}

	@Override
	public int computeSize() {
		// Only recordIdOfBuilding adds to the size: its value directly, or its value shifted right
		// by 4 when its magnitude exceeds 100000; for example, 300000 adds 18750.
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

	public final RemoveFromProductionQueue reset() {
		// Strings are reset to empty rather than null, and writeFields and countFields treat the
		// empty value as absent.
		clearRecord();
		this.newProductionQueueString="";
		this.newProductionQueueTimerString="";
		this.productType=null;
		this.recordIdOfBuilding=0;
		this.recordIdOfProducts=null;
		return this;
	}

}
