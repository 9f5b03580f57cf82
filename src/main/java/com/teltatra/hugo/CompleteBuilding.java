/*
 * Builds and sends the request that finishes a building or an upgrade. It carries the building id,
 * an upgrade flag and the limits of several resources read from the game state. send gathers those
 * values, copies the two grind maxima into ClientState, may grant a random bonus through
 * applyCompletionBonus, and enqueues the record only when two global conditions hold. In binary
 * the record goes through writeHeader, writeFields and readField, which share field hashes; in XML
 * it goes through appendXml and handleResult. countFields mirrors the conditions in writeFields.
 */
package com.teltatra.hugo;

import com.teltatra.app.util.ResultHandler;
import com.teltatra.game.hugo.ClientState;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.ValueReader;
import com.teltatra.engine.ScriptEventContext;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.scene.Registry;
import com.teltatra.unit.UnitUpgrade;
import com.teltatra.unit.Link;
import com.teltatra.unit.ScheduledTarget;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitVariant;
import com.teltatra.spriter.PlayerOptions;

public class CompleteBuilding extends Record implements ResultHandler {

	public int[] auxResourcesMax;
	public int embassyMax;
	public boolean isUpgrade;
	public int premiumMax;
	public int primaryGrindMax;
	public int recordIdOfBuilding;
	public int secondaryGrindMax;
	public int typeHash = -47863478;
	/**
	 * Source link of recordIdOfBuilding; it is not serialized.
	 */
	public Link buildingRecord;

	// Randomly grants 0-3 premium units for variant buildings; returns the matching premium value or 0.
	public static int applyCompletionBonus(Registry registry, ScriptEventContext scriptConstructSetEvent, StaticUnit oldUnit) {
		int premiumValue = 0;
		int bonusAmount = 0;
		// Units that are not variants get no roll and the method returns 0.
		if (oldUnit instanceof StaticUnitVariant) {
			UnitUpgrade item = registry.findSlotById(2);
			// roll % 12 picks the band: 0-2 gives nothing, 3-5 one unit, 6-8 two and 9-11 three,
			// and each band returns its own fixed value. For example, a roll of 7 gives a
			// remainder of 7, so two units. A negative roll leaves a negative remainder, which is
			// below 3, so no bonus.
			int roll = LaggedFibonacciRandom.nextInt();
			if (roll % 12 < 3) {
				premiumValue = 0;
			} else if (roll % 12 < 6) {
				premiumValue = 346783243;
				bonusAmount = 1;
			} else if (roll % 12 < 9) {
				premiumValue = 346783244;
				bonusAmount = 2;
			} else if (roll % 12 < 12) {
				premiumValue = 346783245;
				bonusAmount = 3;
			} else {
				premiumValue = 0;
			}
			if (bonusAmount > 0) {
				// The grant is applied in two places. A ScheduledTarget for save slot 2's item and
				// the amount is dispatched on the unit's resource signal, and the context's
				// computeOffset is called with the same item and amount.
				oldUnit.signals.getSignal(oldUnit.resourceSignalId).dispatch(ScheduledTarget.create(item, bonusAmount), null);
				scriptConstructSetEvent.computeOffset(item, bonusAmount, 1, false);
			}
			return premiumValue;
		}
		return 0;
	}

	public static void send(LiveTaskQueue liveTaskQueue, StaticUnit staticUnit, boolean isUpgrade, CompleteCallback completeCallback) {
		ResponseHandlerAdapter responseHandlerAdapter;
		// A hidden unit sends nothing and changes no state.
		if (staticUnit.hiddenFlag) {
			return;
		}
		final CompleteBuilding completeBuilding = create();
		Link link = staticUnit.model;
		ScriptEventContext scriptEventContext = HudScreen.getInstance().getMenu().eventContext;
		Registry registry = PersistentDataScreen.getInstance().getSaveState();
		// Slots 0 and 1 give the grind maxima. They are also copied into the ClientState singleton
		// before anything checks whether the record will be sent.
		completeBuilding.primaryGrindMax = scriptEventContext.getEntryEnd(registry.findSlotById(0).id);
		completeBuilding.secondaryGrindMax = scriptEventContext.getEntryEnd(registry.findSlotById(1).id);
		ClientState.getInstance().primaryGrindMax = completeBuilding.primaryGrindMax;
		ClientState.getInstance().secondaryGrindMax = completeBuilding.secondaryGrindMax;
		// Slot 7 is read only when the context has an entry for it; otherwise embassyMax stays 0
		// and is not written.
		if (scriptEventContext.hasEntry(registry.findSlotById(7).id)) {
			completeBuilding.embassyMax = scriptEventContext.getEntryEnd(registry.findSlotById(7).id);
		}
		// The entry end of slot 2 is the premium maximum; it is replaced by the bonus's return
		// value when a bonus was rolled.
		completeBuilding.premiumMax = scriptEventContext.getEntryEnd(registry.findSlotById(2).id);
		int applyCompletionBonus = CompleteBuilding.applyCompletionBonus(registry, scriptEventContext, staticUnit);
		if (applyCompletionBonus != 0) {
			completeBuilding.premiumMax = applyCompletionBonus;
		}
		// The array always has three elements, so it is never null here and is always written.
		// Slots 3 to 5 fill positions 0 to 2 only when present; otherwise those positions stay 0.
		completeBuilding.auxResourcesMax = new int[3];
		if (scriptEventContext.hasEntry(registry.findSlotById(3).id)) {
			completeBuilding.auxResourcesMax[0] = scriptEventContext.getEntryEnd(registry.findSlotById(3).id);
		}
		if (scriptEventContext.hasEntry(registry.findSlotById(4).id)) {
			completeBuilding.auxResourcesMax[1] = scriptEventContext.getEntryEnd(registry.findSlotById(4).id);
		}
		if (scriptEventContext.hasEntry(registry.findSlotById(5).id)) {
			completeBuilding.auxResourcesMax[2] = scriptEventContext.getEntryEnd(registry.findSlotById(5).id);
		}
		completeBuilding.buildingRecord = link;
		completeBuilding.recordIdOfBuilding = link.getTarget();
		// Registers the record on the link, so handle can refresh the building id.
		completeBuilding.buildingRecord.addListener(completeBuilding);
		completeBuilding.isUpgrade = isUpgrade;
		// The record is enqueued only when delayB is -1 and the HUD state's pendingCount is 0.
		// Otherwise nothing is sent, although the steps above, including any bonus and the
		// ClientState update, have already run.
		if (PlayerOptions.getInstance().delayB == -1 && HudScreen.getInstance().getState().pendingCount == 0) {
			responseHandlerAdapter = ResponseHandlerAdapter.create(completeCallback);
			liveTaskQueue.enqueueTask(liveTaskQueue.toTask(completeBuilding).wrapWithListener(responseHandlerAdapter, null));
		}
	}

	public static CompleteBuilding create() {
		return new CompleteBuilding().initDefaults();
	}

	@Override
	public void handle(Link link, String s) {
		recordIdOfBuilding = link.getTarget();
	}

	@Override
	public void readField(ValueReader in, short fieldHash) {
		// These hashes match writeFields. The building id and the two grind maxima use the same
		// hashes as in CollectFromBuilding.
		switch (fieldHash) {
			case -26170:
				recordIdOfBuilding = in.readInt();
				return;
			case -5753:
				primaryGrindMax = in.readInt();
				return;
			case -2519:
				isUpgrade = in.readBoolean();
				return;
			case -10:
				secondaryGrindMax = in.readInt();
				return;
			case 4104:
				auxResourcesMax = in.readIntArray();
				return;
			case 24129:
				premiumMax = in.readInt();
				return;
			case 25432:
				embassyMax = in.readInt();
				return;
		}
		super.readField(in, fieldHash);
	}

	@Override
	public void writeHeader(DataWriter dataWriter) {
		dataWriter.writeInt(-331843555);
		dataWriter.writeInt(countFields());
		writeFields(dataWriter);
	}

	@Override
	public void appendXml(CharBuilder charBuilder) {
		// All own fields are emitted; auxResourcesMax goes through IntArrayCodec and isUpgrade
		// through boolToString.
		charBuilder.appendString("<CompleteBuilding>");
		charBuilder.appendString("<AuxResourcesMax>");
		charBuilder.appendString(IntArrayCodec.intArrayToString(auxResourcesMax));
		charBuilder.appendString("</AuxResourcesMax>");
		charBuilder.appendString("<EmbassyMax>");
		charBuilder.appendString(StringUtil.intToString(embassyMax));
		charBuilder.appendString("</EmbassyMax>");
		charBuilder.appendString("<IsUpgrade>");
		charBuilder.appendString(StringUtil.boolToString(isUpgrade));
		charBuilder.appendString("</IsUpgrade>");
		charBuilder.appendString("<PremiumMax>");
		charBuilder.appendString(StringUtil.intToString(premiumMax));
		charBuilder.appendString("</PremiumMax>");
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
		charBuilder.appendString("</CompleteBuilding>");
	}

	@Override
	public void writeFields(DataWriter dataWriter) {
		super.writeFields(dataWriter);
		if (auxResourcesMax != null) {
			dataWriter.writeShort((short) 4104);
			dataWriter.writeIntArray(auxResourcesMax);
		}
		if (embassyMax != 0) {
			dataWriter.writeShort((short) 25432);
			dataWriter.writeInt(embassyMax);
		}
		// A false isUpgrade is left out, so a reader keeps its default of false.
		if (isUpgrade) {
			dataWriter.writeShort((short) -2519);
			dataWriter.writeBoolean(isUpgrade);
		}
		if (premiumMax != 0) {
			dataWriter.writeShort((short) 24129);
			dataWriter.writeInt(premiumMax);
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
		// Every value comes from content slot 0; unknown tags are skipped and a repeated tag
		// overwrites the earlier value.
		while (simpleXmlParser.parseNextTag()) {
			String tagName = simpleXmlParser.getTagName();
			if (tagName.equals("AuxResourcesMax")) {
				auxResourcesMax = IntArrayCodec.stringToIntArray(simpleXmlParser.getContentAt(0));
			} else if (tagName.equals("EmbassyMax")) {
				embassyMax = StringUtil.parseInt(simpleXmlParser.getContentAt(0));
			} else if (tagName.equals("IsUpgrade")) {
				isUpgrade = StringUtil.parseBool(simpleXmlParser.getContentAt(0));
			} else if (tagName.equals("PremiumMax")) {
				premiumMax = StringUtil.parseInt(simpleXmlParser.getContentAt(0));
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
		// Sums the five int fields, each shifted right by 4 when beyond ±100000, so 400000 adds
		// 25000 and 300 adds 300. auxResourcesMax and isUpgrade add nothing.
		int size = 0;
		if (MathUtil.absInt(embassyMax) > 100000) {
			size += embassyMax>>4;
		} else {
			size += embassyMax;
		}
		if (MathUtil.absInt(premiumMax) > 100000) {
			size += premiumMax>>4;
		} else {
			size += premiumMax;
		}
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
		// These conditions must match writeFields one for one, or the header count is wrong.
		int fieldCount = super.countFields();
		if (auxResourcesMax != null) {
			fieldCount++;
		}
		if (embassyMax != 0) {
			fieldCount++;
		}
		if (isUpgrade) {
			fieldCount++;
		}
		if (premiumMax != 0) {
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
	 * Each own field gets the value that writeFields skips, so a fresh record writes none of its
	 * own fields.
	 */
	public final CompleteBuilding initDefaults() {
		reset();
		auxResourcesMax = null;
		embassyMax = 0;
		isUpgrade = false;
		premiumMax = 0;
		primaryGrindMax = 0;
		recordIdOfBuilding = 0;
		secondaryGrindMax = 0;
		return this;
	}
}
