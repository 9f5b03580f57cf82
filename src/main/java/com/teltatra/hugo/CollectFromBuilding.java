/*
 * Builds and sends a request to collect from a building, carrying a percentage, the building id
 * and two maxima read from the current game state. send fills the record from a Link and from the
 * HUD and save-state singletons, wraps the callback in a CallbackWrapper and enqueues the record
 * as a task. In binary the record goes through writeHeader, writeFields and readField, which share
 * field hashes; in XML it goes through appendXml and handleResult. countFields mirrors the zero
 * checks in writeFields.
 */
package com.teltatra.hugo;

import com.teltatra.app.util.ResultHandler;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.engine.ScriptEventContext;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.scene.Registry;
import com.teltatra.unit.Link;

public class CollectFromBuilding extends Record implements ResultHandler {

	public float percentage;
	public int primaryGrindMax;
	public int recordIdOfBuilding;
	public int secondaryGrindMax;
	public int typeHash = -47863478;
	/**
	 * The link the building id came from, kept so the record can register as its listener; it is
	 * not serialized.
	 */
	public Link buildingRecord;

	/**
	 * HudScreen and PersistentDataScreen instances must already exist, because the maxima are read
	 * from their event context and save state at call time.
	 */
	public static void send(LiveTaskQueue liveTaskQueue, Link link, float percentage, CollectCallback collectCallback) {
		final CollectFromBuilding collectFromBuilding = create();
		collectFromBuilding.buildingRecord = link;
		collectFromBuilding.recordIdOfBuilding = link.getTarget();
		// Registers this record on the link, so handle can refresh recordIdOfBuilding when the
		// link calls it.
		collectFromBuilding.buildingRecord.addListener(collectFromBuilding);
		collectFromBuilding.percentage = percentage;
		ScriptEventContext scriptEventContext = HudScreen.getInstance().getMenu().eventContext;
		Registry saveState = PersistentDataScreen.getInstance().getSaveState();
		// Save slots 0 and 1 give the ids whose entry ends become the primary and secondary
		// maxima.
		collectFromBuilding.primaryGrindMax = scriptEventContext.getEntryEnd(saveState.findSlotById(0).id);
		collectFromBuilding.secondaryGrindMax = scriptEventContext.getEntryEnd(saveState.findSlotById(1).id);
		CallbackWrapper wrap = CallbackWrapper.wrap(collectCallback);
		// The wrapper is the task's listener and the second listener argument is null; because the
		// wrapper clears itself, the callback runs at most once.
		liveTaskQueue.enqueueTask(liveTaskQueue.toTask(collectFromBuilding).wrapWithListener(wrap, null));
	}

	public static CollectFromBuilding create() {
		return new CollectFromBuilding().initDefaults();
	}

	@Override
	public void handle(Link link, String s) {
		recordIdOfBuilding = link.getTarget();
	}

	@Override
	public void readField(ValueReader in, short fieldHash) {
		// These hashes match those in writeFields; unknown ones go to Record.readField.
		switch (fieldHash) {
			case -24648:
				percentage = in.readFloat();
				return;
			case -26170:
				recordIdOfBuilding = in.readInt();
				return;
			case -5753:
				primaryGrindMax = in.readInt();
				return;
			case -10:
				secondaryGrindMax = in.readInt();
				return;
		}
		super.readField(in, fieldHash);
	}

	@Override
	public void writeHeader(DataWriter dataWriter) {
		dataWriter.writeInt(1818461093);
		dataWriter.writeInt(countFields());
		writeFields(dataWriter);
	}

	@Override
	public void appendXml(CharBuilder charBuilder) {
		// Every own field is emitted whatever its value; percentage goes through formatFloat.
		charBuilder.appendString("<CollectFromBuilding>");
		charBuilder.appendString("<Percentage>");
		charBuilder.appendString(StringUtil.formatFloat(percentage));
		charBuilder.appendString("</Percentage>");
		charBuilder.appendString("<PrimaryGrindMax>");
		charBuilder.appendString(StringUtil.intToString(primaryGrindMax));
		charBuilder.appendString("</PrimaryGrindMax>");
		charBuilder.appendString("<RecordIdOfBuilding>");
		charBuilder.appendString(StringUtil.intToString(recordIdOfBuilding));
		charBuilder.appendString("</RecordIdOfBuilding>");
		charBuilder.appendString("<SecondaryGrindMax>");
		charBuilder.appendString(StringUtil.intToString(secondaryGrindMax));
		charBuilder.appendString("</SecondaryGrindMax>");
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
		charBuilder.appendString("</CollectFromBuilding>");
	}

	@Override
	public void writeFields(DataWriter dataWriter) {
		super.writeFields(dataWriter);
		// A zero percentage or a zero int is left out. The test is an exact 0.0f check, so a tiny
		// nonzero percentage is still written.
		if (percentage != 0.0f) {
			dataWriter.writeShort((short) -24648);
			dataWriter.writeFloat(percentage);
		}
		if (primaryGrindMax != 0) {
			dataWriter.writeShort((short) -5753);
			dataWriter.writeInt(primaryGrindMax);
		}
		if (recordIdOfBuilding != 0) {
			dataWriter.writeShort((short) -26170);
			dataWriter.writeInt(recordIdOfBuilding);
		}
		if (secondaryGrindMax != 0) {
			dataWriter.writeShort((short) -10);
			dataWriter.writeInt(secondaryGrindMax);
		}
	}

	@Override
	public void handleResult(SimpleXmlParser simpleXmlParser) {
		// Every value here comes from content slot 0, and unknown tags are skipped.
		while (simpleXmlParser.parseNextTag()) {
			String tagName = simpleXmlParser.getTagName();
			if (tagName.equals("Percentage")) {
				percentage = StringUtil.parseFloat(simpleXmlParser.getContentAt(0));
			} else if (tagName.equals("PrimaryGrindMax")) {
				primaryGrindMax = StringUtil.parseInt(simpleXmlParser.getContentAt(0));
			} else if (tagName.equals("RecordIdOfBuilding")) {
				recordIdOfBuilding = StringUtil.parseInt(simpleXmlParser.getContentAt(0));
			} else if (tagName.equals("SecondaryGrindMax")) {
				secondaryGrindMax = StringUtil.parseInt(simpleXmlParser.getContentAt(0));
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
		// The percentage is truncated toward zero, so 0.75 adds 0 and 2.5 adds 2. Each int adds
		// itself, or itself shifted right by 4 when beyond ±100000: 160000 adds 10000.
		size += (int) percentage;
		if (MathUtil.absInt(primaryGrindMax) > 100000) {
			size += primaryGrindMax>>4;
		} else {
			size += primaryGrindMax;
		}
		if (MathUtil.absInt(recordIdOfBuilding) > 100000) {
			size += recordIdOfBuilding>>4;
		} else {
			size += recordIdOfBuilding;
		}
		if (MathUtil.absInt(secondaryGrindMax) > 100000) {
			size += secondaryGrindMax>>4;
		} else {
			size += secondaryGrindMax;
		}
		return super.computeSize() + size;
	}

	@Override
	public int countFields() {
		int fieldCount = super.countFields();
		if (percentage != 0.0f) {
			fieldCount++;
		}
		if (primaryGrindMax != 0) {
			fieldCount++;
		}
		if (recordIdOfBuilding != 0) {
			fieldCount++;
		}
		if (secondaryGrindMax != 0) {
			fieldCount++;
		}
		return fieldCount;
	}

	/**
	 * Sets every own field to zero, which writeFields treats as absent.
	 */
	public final CollectFromBuilding initDefaults() {
		reset();
		percentage = 0.0f;
		primaryGrindMax = 0;
		recordIdOfBuilding = 0;
		secondaryGrindMax = 0;
		return this;
	}
}
