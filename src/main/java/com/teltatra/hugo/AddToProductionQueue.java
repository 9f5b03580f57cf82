/*
 * Builds and serializes a record that ties a building id to production data made of two queue
 * strings and two int arrays. In binary, writeHeader writes a fixed type int, the countFields
 * total and then writeFields, and readField reads the fields back one hash at a time. In XML,
 * appendXml writes the fields and handleResult reads them. countFields and writeFields skip the
 * same empty values, so the header count matches the fields this class writes. The static execute
 * method does not touch the record; it hands a bundle to the owner's production batch.
 */
package com.teltatra.hugo;

import com.teltatra.app.util.ResultHandler;
import com.teltatra.cache.Bundle;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.unit.Link;
import com.teltatra.unit.Walker;

public class AddToProductionQueue extends Record implements ResultHandler {

	public String newProductionQueueString;
	public String newProductionQueueTimerString;
	public int[] productType;
	public int recordIdOfBuilding;
	public int[] recordIdOfProducts;
	public int typeHash = -47863478;

	/**
	 * Looks up the batch for the walker's owner and adds the bundle to it; the listener is
	 * attached as a cost only when it is non-null.
	 */
	public static void execute(Bundle bundle, Walker walker, com.teltatra.hugo.ResultHandler productionListener) {
		final ProductionBatch productionBatch = ProductionBatch.forOwner(walker).addBundle(bundle);
		if (productionListener != null) {
			productionBatch.addCost(productionListener);
		}
	}

	/**
	 * Returns an instance already run through initDefaults, so the strings start empty rather than
	 * null.
	 */
	public static AddToProductionQueue create() {
		return new AddToProductionQueue().initDefaults();
	}

	/**
	 * Link callback that copies the link's current target into recordIdOfBuilding, so the id
	 * follows the building link; the string argument is ignored.
	 */
	@Override
	public void handle(Link link, String s) {
		recordIdOfBuilding = link.getTarget();
	}

	@Override
	public void readField(ValueReader in, short fieldHash) {
		// Each case matches the short hash that writeFields puts before the value, and returns
		// once the value is read; any other hash goes to Record.readField.
		switch (fieldHash) {
			case -26170:
				recordIdOfBuilding = in.readInt();
				return;
			case -3939:
				recordIdOfProducts = in.readIntArray();
				return;
			case 14726:
				newProductionQueueTimerString = in.readString();
				return;
			case 15633:
				productType = in.readIntArray();
				return;
			case 17837:
				newProductionQueueString = in.readString();
				return;
		}
		super.readField(in, fieldHash);
	}

	@Override
	public void writeHeader(DataWriter dataWriter) {
		// The fixed type int comes first, then the field count, so a reader knows how many
		// hash/value pairs follow.
		dataWriter.writeInt(-352501974);
		dataWriter.writeInt(countFields());
		writeFields(dataWriter);
	}

	@Override
	public void appendXml(CharBuilder charBuilder) {
		// All five own fields are emitted even when empty or null; RecordId and CreatorId appear
		// only when nonzero, and flags is written under CreatorId.
		charBuilder.appendString("<AddToProductionQueue>");
		charBuilder.appendString("<NewProductionQueueString>");
		charBuilder.appendString(XmlEscaper.escapeXml(newProductionQueueString));
		charBuilder.appendString("</NewProductionQueueString>");
		charBuilder.appendString("<NewProductionQueueTimerString>");
		charBuilder.appendString(XmlEscaper.escapeXml(newProductionQueueTimerString));
		charBuilder.appendString("</NewProductionQueueTimerString>");
		charBuilder.appendString("<ProductType>");
		charBuilder.appendString(IntArrayCodec.intArrayToString(productType));
		charBuilder.appendString("</ProductType>");
		charBuilder.appendString("<RecordIdOfBuilding>");
		charBuilder.appendString(StringUtil.intToString(recordIdOfBuilding));
		charBuilder.appendString("</RecordIdOfBuilding>");
		charBuilder.appendString("<RecordIdOfProducts>");
		charBuilder.appendString(IntArrayCodec.intArrayToString(recordIdOfProducts));
		charBuilder.appendString("</RecordIdOfProducts>");
		if (recordId != 0) {
			charBuilder.appendString("<RecordId>");
			charBuilder.appendString(StringUtil.intToString(recordId));
			charBuilder.appendString("</RecordId>");
		}
		if (flags != 0) {
			charBuilder.appendString("<CreatorId>");
			charBuilder.appendString(StringUtil.intToString(flags));
			charBuilder.appendString("</CreatorId>");
		}
		charBuilder.appendString("</AddToProductionQueue>");
	}

	@Override
	public void writeFields(DataWriter dataWriter) {
		super.writeFields(dataWriter);
		// Empty strings, null arrays and a zero building id are left out, so a reader built with
		// create keeps its defaults for them.
		if (!StringUtils.isEqual(newProductionQueueString, "")) {
			dataWriter.writeShort((short) 17837);
			dataWriter.writeString(newProductionQueueString);
		}
		if (!StringUtils.isEqual(newProductionQueueTimerString, "")) {
			dataWriter.writeShort((short) 14726);
			dataWriter.writeString(newProductionQueueTimerString);
		}
		if (productType != null) {
			dataWriter.writeShort((short) 15633);
			dataWriter.writeIntArray(productType);
		}
		if (recordIdOfBuilding != 0) {
			dataWriter.writeShort((short) -26170);
			dataWriter.writeInt(recordIdOfBuilding);
		}
		if (recordIdOfProducts != null) {
			dataWriter.writeShort((short) -3939);
			dataWriter.writeIntArray(recordIdOfProducts);
		}
	}

	@Override
	public void handleResult(SimpleXmlParser simpleXmlParser) {
		// Walks the tags in order. String tags take content slot 1 and are unescaped, number and
		// array tags take slot 0, and unknown tags are skipped. A repeated tag overwrites the
		// earlier value.
		while (simpleXmlParser.parseNextTag()) {
			String tagName = simpleXmlParser.getTagName();
			if (tagName.equals("NewProductionQueueString")) {
				newProductionQueueString = XmlEscaper.unescapeXml(simpleXmlParser.getContentAt(1));
			} else if (tagName.equals("NewProductionQueueTimerString")) {
				newProductionQueueTimerString = XmlEscaper.unescapeXml(simpleXmlParser.getContentAt(1));
			} else if (tagName.equals("ProductType")) {
				productType = IntArrayCodec.stringToIntArray(simpleXmlParser.getContentAt(0));
			} else if (tagName.equals("RecordIdOfBuilding")) {
				recordIdOfBuilding = StringUtil.parseInt(simpleXmlParser.getContentAt(0));
			} else if (tagName.equals("RecordIdOfProducts")) {
				recordIdOfProducts = IntArrayCodec.stringToIntArray(simpleXmlParser.getContentAt(0));
			} else if (tagName.equals("RecordId")) {
				recordId = StringUtil.parseInt(simpleXmlParser.getContentAt(0));
			} else if (tagName.equals("CreatorId")) {
				flags = StringUtil.parseInt(simpleXmlParser.getContentAt(0));
			}
		}
	}

	@Override
	public int computeSize() {
		int size = 0;
		// Values beyond ±100000 are shifted right by 4: an id of 200000 adds 12500, while 5000
		// adds 5000.
		if (MathUtil.absInt(recordIdOfBuilding) > 100000) {
			size += recordIdOfBuilding>>4;
		} else {
			size += recordIdOfBuilding;
		}
		return super.computeSize() + size;
	}

	@Override
	public int countFields() {
		// Must test exactly the conditions writeFields uses, or the count written by writeHeader
		// disagrees with the fields that follow it.
		int fieldCount = super.countFields();
		if (!StringUtils.isEqual(newProductionQueueString, "")) {
			fieldCount++;
		}
		if (!StringUtils.isEqual(newProductionQueueTimerString, "")) {
			fieldCount++;
		}
		if (productType != null) {
			fieldCount++;
		}
		if (recordIdOfBuilding != 0) {
			fieldCount++;
		}
		if (recordIdOfProducts != null) {
			fieldCount++;
		}
		return fieldCount;
	}

	/**
	 * Resets the base fields first, then gives each own field the value that writeFields treats as
	 * absent.
	 */
	public final AddToProductionQueue initDefaults() {
		reset();
		newProductionQueueString = "";
		newProductionQueueTimerString = "";
		productType = null;
		recordIdOfBuilding = 0;
		recordIdOfProducts = null;
		return this;
	}
}
