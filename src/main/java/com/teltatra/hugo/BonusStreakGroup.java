/*
 * Holds one HugoBonusStreakGroup row and converts it between three forms: tagged binary fields
 * (readField, writeHeader, writeFields), an XML element (appendXml, handleResult) and a SpawnTable
 * model (buildModel, fillModel). Binary output sends only the fields that differ from their reset
 * defaults, and countFields applies the same tests so the count in the header matches the tags
 * that follow. create and resetFields set every field to those defaults: null arrays, an empty
 * name and zero ints. computeSize folds the two int fields into one weighted number.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;
import com.teltatra.unit.SpawnTable;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class BonusStreakGroup extends Record {
	/**
	 * Delegates to the query class so a search can be started from the record type.
	 */
	public static BonusStreakGroupQuery createQuery(int start, int pageSize, int searchFlags) {
		return BonusStreakGroupQuery.createQuery(start, pageSize, searchFlags);
	}

	public static BonusStreakGroup create() {
		// Going through resetFields means a new record starts with the defaults that writeFields
		// and countFields treat as absent.
		return new BonusStreakGroup().resetFields();
	}

	// copies this record's fields into the given model; a null model stays null
	public final SpawnTable fillModel(SpawnTable model) {
		if (model == null) {
			return null;
		}

		model.id = this.hugoRecordId;
		model.name = this.debugName;
		model.minLevel = this.streakDay;
		
		// Arrays are assigned by reference, so the model and this record share the same int arrays
		// afterwards, and a change to an element on one side shows on the other.
		model.unitIds = this.buyBackCost;
		model.buildingIds = this.buyBackResource;
		model.costs = this.softPurchaseCost;
		model.times = this.softPurchaseResources;
		model.rewards = this.hardPurchaseCost;
		model.requirements = this.hardPurchaseResources;
		model.entryIds = this.battleCardRecordIds;
		model.weights = this.battleCardWeightings;
		
		return model;
	}

	@Override
	public void readField(ValueReader valueReader, short fieldId) {
		// Each case id is the same short tag that writeFields puts before that field, so a stream
		// written by this class reads back into the same fields; any other id goes to the base
		// Record's readField.
		switch (fieldId) {
		case -12642: this.battleCardRecordIds = valueReader.readIntArray(); break;
		case 22888: this.battleCardWeightings = valueReader.readIntArray(); break;
		case 4390: this.buyBackCost = valueReader.readIntArray(); break;
		case 14881: this.buyBackResource = valueReader.readIntArray(); break;
		case -31001: this.debugName = valueReader.readString(); break;
		case -11322: this.hardPurchaseCost = valueReader.readIntArray(); break;
		case -13317: this.hardPurchaseResources = valueReader.readIntArray(); break;
		case -4402: this.hugoRecordId = valueReader.readInt(); break;
		case 20907: this.softPurchaseCost = valueReader.readIntArray(); break;
		case -21652: this.softPurchaseResources = valueReader.readIntArray(); break;
		case -18051: this.streakDay = valueReader.readInt(); break;
		default: super.readField(valueReader, fieldId); break;
		}

	}

	/**
	 * writeHeader writes its own literal and does not read this field, so changing this value does
	 * not change the binary header.
	 */
	public int classId = -47863478;
	public int[] battleCardRecordIds; // Hugo_battleCardRecordIds
	public int[] battleCardWeightings; // Hugo_battleCardWeightings
	public int[] buyBackCost; // Hugo_buyBackCost
	public int[] buyBackResource; // Hugo_buyBackResource
	public String debugName; // Hugo_debugName
	public int[] hardPurchaseCost; // Hugo_hardPurchaseCost
	public int[] hardPurchaseResources; // Hugo_hardPurchaseResources
	public int hugoRecordId; // Hugo_RecordId
	public int[] softPurchaseCost; // Hugo_softPurchaseCost
	public int[] softPurchaseResources; // Hugo_softPurchaseResources
	public int streakDay; // Hugo_streakDay

	// write struct header info (class id, field count)
	@Override
	public void writeHeader(DataWriter dataWriter) {
		dataWriter.writeInt(301685597);
		// The count comes from countFields, which tests each field the same way writeFields does,
		// so it equals the number of tags written, including whatever the base class counts and
		// writes.
		dataWriter.writeInt(this.countFields());
		this.writeFields(dataWriter);
	}

	@Override
	public void appendXml(CharBuilder charBuilder) {
		// Every Hugo_ element is written even when its field is null, empty or zero, unlike the
		// binary form; only RecordId and CreatorId are left out when zero.
		charBuilder.appendString("<HugoBonusStreakGroup>");
		charBuilder.appendString("<Hugo_battleCardRecordIds>");
		charBuilder.appendString(IntArrayCodec.intArrayToString(battleCardRecordIds));
		charBuilder.appendString("</Hugo_battleCardRecordIds>");
		charBuilder.appendString("<Hugo_battleCardWeightings>");
		charBuilder.appendString(IntArrayCodec.intArrayToString(battleCardWeightings));
		charBuilder.appendString("</Hugo_battleCardWeightings>");
		charBuilder.appendString("<Hugo_buyBackCost>");
		charBuilder.appendString(IntArrayCodec.intArrayToString(buyBackCost));
		charBuilder.appendString("</Hugo_buyBackCost>");
		charBuilder.appendString("<Hugo_buyBackResource>");
		charBuilder.appendString(IntArrayCodec.intArrayToString(buyBackResource));
		charBuilder.appendString("</Hugo_buyBackResource>");
		charBuilder.appendString("<Hugo_debugName>");
		// The name is escaped here and handleResult reverses it with unescapeXml, so text with
		// markup characters round-trips.
		charBuilder.appendString(XmlEscaper.escapeXml(debugName));
		charBuilder.appendString("</Hugo_debugName>");
		charBuilder.appendString("<Hugo_hardPurchaseCost>");
		charBuilder.appendString(IntArrayCodec.intArrayToString(hardPurchaseCost));
		charBuilder.appendString("</Hugo_hardPurchaseCost>");
		charBuilder.appendString("<Hugo_hardPurchaseResources>");
		charBuilder.appendString(IntArrayCodec.intArrayToString(hardPurchaseResources));
		charBuilder.appendString("</Hugo_hardPurchaseResources>");
		charBuilder.appendString("<Hugo_RecordId>");
		charBuilder.appendString(StringUtil.intToString(hugoRecordId));
		charBuilder.appendString("</Hugo_RecordId>");
		charBuilder.appendString("<Hugo_softPurchaseCost>");
		charBuilder.appendString(IntArrayCodec.intArrayToString(softPurchaseCost));
		charBuilder.appendString("</Hugo_softPurchaseCost>");
		charBuilder.appendString("<Hugo_softPurchaseResources>");
		charBuilder.appendString(IntArrayCodec.intArrayToString(softPurchaseResources));
		charBuilder.appendString("</Hugo_softPurchaseResources>");
		charBuilder.appendString("<Hugo_streakDay>");
		charBuilder.appendString(StringUtil.intToString(streakDay));
		charBuilder.appendString("</Hugo_streakDay>");
		if (recordId != 0) {
			charBuilder.appendString("<RecordId>"); // RecordId
			charBuilder.appendString(StringUtil.intToString(recordId));
			charBuilder.appendString("</RecordId>");
		}
		if (flags != 0) {
			// The CreatorId element carries the inherited flags value, and handleResult reads
			// CreatorId back into flags.
			charBuilder.appendString("<CreatorId>"); // CreatorId
			charBuilder.appendString(StringUtil.intToString(flags));
			charBuilder.appendString("</CreatorId>");
		}
		charBuilder.appendString("</HugoBonusStreakGroup>");
		return;
	}

	// write struct field data
	@Override
	public void writeFields(DataWriter dataWriter) {
		// Base fields are written before this class's fields; readField dispatches on each tag as
		// it arrives, so reading does not depend on this order.
		super.writeFields(dataWriter);
		// A null array is skipped entirely, while an empty but non-null array is still written
		// with its tag.
		if (battleCardRecordIds != null) {
			dataWriter.writeShort((short) -12642);
			dataWriter.writeIntArray(battleCardRecordIds);
		}
		if (battleCardWeightings != null) {
			dataWriter.writeShort((short) 22888);
			dataWriter.writeIntArray(battleCardWeightings);
		}
		if (buyBackCost != null) {
			dataWriter.writeShort((short) 4390);
			dataWriter.writeIntArray(buyBackCost);
		}
		if (buyBackResource != null) {
			dataWriter.writeShort((short) 14881);
			dataWriter.writeIntArray(buyBackResource);
		}
		// The name is sent only when it differs from the empty string that resetFields assigns.
		if (!StringUtils.isEqual(debugName, "")) {
			dataWriter.writeShort((short) -31001);
			dataWriter.writeString(debugName);
		}
		if (hardPurchaseCost != null) {
			dataWriter.writeShort((short) -11322);
			dataWriter.writeIntArray(hardPurchaseCost);
		}
		if (hardPurchaseResources != null) {
			dataWriter.writeShort((short) -13317);
			dataWriter.writeIntArray(hardPurchaseResources);
		}
		// Zero ints are not written, so a reader that starts from resetFields ends with the same
		// zero.
		if (hugoRecordId != 0) {
			dataWriter.writeShort((short) -4402);
			dataWriter.writeInt(hugoRecordId);
		}
		if (softPurchaseCost != null) {
			dataWriter.writeShort((short) 20907);
			dataWriter.writeIntArray(softPurchaseCost);
		}
		if (softPurchaseResources != null) {
			dataWriter.writeShort((short) -21652);
			dataWriter.writeIntArray(softPurchaseResources);
		}
		if (streakDay != 0) {
			dataWriter.writeShort((short) -18051);
			dataWriter.writeInt(streakDay);
		}
		return;
	}

	@Override
	public void handleResult(SimpleXmlParser xmlParser) {
		// Reads tags until parseNextTag returns false; unknown tag names are ignored, and a field
		// whose tag is absent keeps its current value, so a record that was not reset first keeps
		// old data for that field.
		while (xmlParser.parseNextTag()) {
			String tagName = xmlParser.getTagName();
			if (tagName.equals("Hugo_battleCardRecordIds")) {
				battleCardRecordIds = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_battleCardWeightings")) {
				battleCardWeightings = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_buyBackCost")) {
				buyBackCost = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_buyBackResource")) {
				buyBackResource = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_debugName")) {
				// String fields read content slot 1 and are unescaped, while numeric and array
				// fields read slot 0.
				debugName = XmlEscaper.unescapeXml(xmlParser.getContentAt(1));
			} else if (tagName.equals("Hugo_hardPurchaseCost")) {
				hardPurchaseCost = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_hardPurchaseResources")) {
				hardPurchaseResources = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_RecordId")) {
				hugoRecordId = StringUtil.parseInt(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_softPurchaseCost")) {
				softPurchaseCost = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_softPurchaseResources")) {
				softPurchaseResources = IntArrayCodec.stringToIntArray(xmlParser.getContentAt(0));
			} else if (tagName.equals("Hugo_streakDay")) {
				streakDay = StringUtil.parseInt(xmlParser.getContentAt(0));
			} else if (tagName.equals("RecordId")) {
				recordId = StringUtil.parseInt(xmlParser.getContentAt(0));
			} else if (tagName.equals("CreatorId")) {
				flags = StringUtil.parseInt(xmlParser.getContentAt(0));
			}
		}
	}

	// values above 100000 in magnitude are added shifted right by 4
	@Override
	public int computeSize() {
		int size = 0;
		// Example: hugoRecordId 200000 has magnitude over 100000, so it adds 200000 >> 4 = 12500;
		// streakDay 7 adds 7, giving 12507 plus the base size. The shift is arithmetic, so -200000
		// adds -12500, and the arrays and name add nothing.
		size += MathUtil.absInt(hugoRecordId) > 100000 ? (hugoRecordId >> 4) : hugoRecordId;
		size += MathUtil.absInt(streakDay) > 100000 ? (streakDay >> 4) : streakDay;
		size += super.computeSize();
		return size;
	}

	@Override
	public int countFields() {
		// Each test mirrors one in writeFields; changing one without the other makes the header
		// count disagree with the fields written.
		int fieldCount = super.countFields();
		if (battleCardRecordIds != null) {
			fieldCount++;
		}
		if (battleCardWeightings != null) {
			fieldCount++;
		}
		if (buyBackCost != null) {
			fieldCount++;
		}
		if (buyBackResource != null) {
			fieldCount++;
		}
		if (!StringUtils.isEqual(debugName, "")) {
			fieldCount++;
		}
		if (hardPurchaseCost != null) {
			fieldCount++;
		}
		if (hardPurchaseResources != null) {
			fieldCount++;
		}
		if (hugoRecordId != 0) {
			fieldCount++;
		}
		if (softPurchaseCost != null) {
			fieldCount++;
		}
		if (softPurchaseResources != null) {
			fieldCount++;
		}
		if (streakDay != 0) {
			fieldCount++;
		}
		return fieldCount;
	}

	public final SpawnTable newModel() {
		// Only creates an empty model; buildModel pairs it with fillModel.
		return SpawnTable.createSpawnTable();
	}

	public final SpawnTable buildModel() {
		// Returns a new SpawnTable filled from this record's current fields.
		SpawnTable model = this.newModel();
		return this.fillModel(model);
	}

	public final BonusStreakGroup resetFields() {
		// The base reset runs first, then each field gets the default that writeFields and
		// countFields treat as absent; returning this lets create chain the call.
		super.reset();
		battleCardRecordIds = null;
		battleCardWeightings = null;
		buyBackCost = null;
		buyBackResource = null;
		debugName = "";
		hardPurchaseCost = null;
		hardPurchaseResources = null;
		hugoRecordId = 0;
		softPurchaseCost = null;
		softPurchaseResources = null;
		streakDay = 0;
		return this;
	}
}
