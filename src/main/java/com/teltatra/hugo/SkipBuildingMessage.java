/*
 * Builds, serializes and parses a skip-building request record for a static unit. sendSkipBuilding
 * fills a fresh message from the HUD script context, the save-state registry and the unit's bonus
 * tables. It copies the two grind maxima into the shared ClientState and links the message to the
 * unit's model so the building record id follows it. It then queues the message as a tracked task
 * whose response goes to a SkipBuildingResponseHandler. The binary form is a type int, a field
 * count and id-tagged values written by writeFields and read back one at a time by readField;
 * appendXml and handleResult carry the same fields as XML.
 */
package com.teltatra.hugo;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.engine.ScriptEventContext;
import com.teltatra.spriter.PlayerOptions;
import com.teltatra.app.util.LiveTaskQueue;
import com.teltatra.app.util.ResultHandler;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.ui.hud.PersistentDataScreen;
import com.teltatra.scene.Registry;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.unit.Link;
import com.teltatra.unit.StaticUnit;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class SkipBuildingMessage extends Record implements ResultHandler {
	
	/**
	 * Set by the initializer and left out of clearFields, readField, writeFields and the XML form,
	 * so it never travels with the message.
	 */
	public int commandTag = -47863478;
	
	/**
	 * sendSkipBuilding always gives it three entries, filled from registry slots 3, 4 and 5; an
	 * entry stays 0 when the script context has no entry for its slot.
	 */
	public int[] auxResourcesMax;
	public int embassyMax;
	public boolean isUpgrade;
	public int premiumMax;
	public int primaryGrindMax;
	/**
	 * Kept in step with the target of building, both at send time and whenever the link calls
	 * handle.
	 */
	public int buildingRecordId;
	public int secondaryGrindMax;
	public int timeRemaining;
	public Link building;
	
	// Bonus of the unit for the entry at the given index, less the previous
	// level's bonus unless the unit is at its initial level.
	public static int getBaseBonus(
			StaticUnit object, int id)
	{
		final Registry ss =
			PersistentDataScreen.getInstance().getSaveState();
		
		// The id passed in is a registry slot id, not a table key; the key is the id of the slot
		// the save state finds for it, and that key reads both the current and the previous bonus
		// tables. Example: a current bonus of 30 and a previous bonus of 20 give 10 after an
		// upgrade, and 30 at the initial level.
		final int entryId = ss.findSlotById(id).id;
		
		int bonus = object.getBonusTable().getBonus(entryId);
		if(!object.getUpgradeState().isInitialLevel())
		{
			bonus -= object.getUpgradeState().getPreviousBonusTable().getBonus(entryId);
		}
		return bonus;
	}
	
	public static void sendSkipBuilding(
			LiveTaskQueue queue,
			StaticUnit object,
			double timeRemaining,
			boolean isUpgrade,
			ResponseListener responseListener)
	{
		final SkipBuildingMessage msg = obtain();
		
		// Marked before any field is computed, and kept even when delayB stops the message from
		// being queued.
		object.skipPending = true;
		
		final Link lk = object.model;
		final ScriptEventContext script = HudScreen.getInstance().getMenu().eventContext;
		final Registry instances =
			PersistentDataScreen.getInstance().getSaveState();
		
		// The cast truncates toward zero, so 12.9 seconds is sent as 12.
		msg.timeRemaining = (int)timeRemaining;

		// Each maximum is the end value of the script entry for the slot's id plus that slot's
		// base bonus; for example, an entry end of 500 and a bonus of 40 give 540.
		msg.primaryGrindMax = script.getEntryEnd(
				instances.findSlotById(0).id) +
				getBaseBonus(object, 0);
		
		msg.secondaryGrindMax = script.getEntryEnd(
				instances.findSlotById(1).id) +
				getBaseBonus(object, 1);
		
		// ClientState is written here whether or not the message is queued below.
		ClientState.getInstance().
			primaryGrindMax = msg.primaryGrindMax;
		
		ClientState.getInstance().
				secondaryGrindMax = msg.secondaryGrindMax;
		
		// Slot 7 may have no script entry; then only the base bonus counts, so an end of 0 and a
		// bonus of 15 give 15.
		msg.embassyMax =
				(script.hasEntry(instances.findSlotById(7).id)?
				(script.getEntryEnd(
						instances.findSlotById(7).id)):0) +
				getBaseBonus(object, 7);		
		
		msg.premiumMax =
				script.getEntryEnd(
				instances.findSlotById(2).id) +
				getBaseBonus(object, 2);
		
		// A nonzero completion bonus replaces the computed premium maximum outright instead of
		// adding to it; a result of zero keeps the sum from above.
		final int bonus = CompleteBuilding.applyCompletionBonus(instances, script, object);

		if(bonus != 0)
		{
			msg.premiumMax = bonus;
		}
		
		// Fixed at length three to match the three slot checks below; writeFields sends the array
		// whenever it is non-null, so it is sent even if every entry is 0.
		msg.auxResourcesMax = new int[3];
		
		if(script.hasEntry(instances.findSlotById(3).id))				
		{
			msg.auxResourcesMax[0] = script.getEntryEnd(
					instances.findSlotById(3).id) +
					getBaseBonus(object, 3);
		}

		if(script.hasEntry(instances.findSlotById(4).id))				
		{
			msg.auxResourcesMax[1] = script.getEntryEnd(
					instances.findSlotById(4).id) +
					getBaseBonus(object, 4);
		}
		
		if(script.hasEntry(instances.findSlotById(5).id))				
		{
			msg.auxResourcesMax[2] = script.getEntryEnd(
					instances.findSlotById(5).id) +
					getBaseBonus(object, 5);
		}
	
		msg.building = lk;
		msg.buildingRecordId = msg.building.getTarget();
		
		
		// Registering the message as a listener lets handle refresh buildingRecordId if the link's
		// target changes after this point.
		msg.building.addListener(msg);
		
		msg.isUpgrade = isUpgrade;
		
		// The message is queued only when delayB is -1; any other value builds it and updates
		// state but queues nothing. createTrackedTask is used here, unlike in
		// StartBuildingMessage, and the response reaches responseListener through a
		// SkipBuildingResponseHandler that forwards at most once and then drops the listener.
		if(PlayerOptions.getInstance().delayB == -1)
		{
			queue.enqueueTask(queue.createTrackedTask(msg).
					wrapWithListener(SkipBuildingResponseHandler.create(
							responseListener),null));
		}
	}
	
	/**
	 * clearFields resets the base record state and every message field, so a field that is never
	 * set reads as 0, false or null.
	 */
	public static SkipBuildingMessage obtain()
	{
		return new SkipBuildingMessage().
			clearFields();
	}

	@Override
	public void handle(Link lk, String fieldName) {
		// fieldName is ignored; only the link's current target is copied.
		this.buildingRecordId = lk.getTarget();		
	}

    @Override
    public void readField(ValueReader reader, short fieldId) {
        // Each case id matches the id writeFields writes for the same field; ids not handled here
        // go to the base record, which reads its own fields.
        switch (fieldId) {
            case -26170:
                this.buildingRecordId = reader.readInt();
                return;
            case -21934:
                this.timeRemaining = reader.readInt();
                return;
            case -5753:
                this.primaryGrindMax = reader.readInt();
                return;
            case -2519:
                this.isUpgrade = reader.readBoolean();
                return;
            case -10:
                this.secondaryGrindMax = reader.readInt();
                return;
            case 4104:
                this.auxResourcesMax = reader.readIntArray();
                return;
            case 24129:
                this.premiumMax = reader.readInt();
                return;
            case 25432:
                this.embassyMax = reader.readInt();
                return;
            default:
                super.readField(reader, fieldId);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // The count must agree with the number of fields writeFields emits, so a field added to
        // one method must be added to the other under the same condition.
        writer.writeInt(1095997183);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder charBuilder) {
        // Own fields are always written, even when zero; the base record's recordId and flags
        // appear only when nonzero, and flags is written under the CreatorId tag.
        charBuilder.appendString("<SkipBuilding>");
        charBuilder.appendString("<AuxResourcesMax>");
        charBuilder.appendString(IntArrayCodec.intArrayToString(this.auxResourcesMax));
        charBuilder.appendString("</AuxResourcesMax>");
        charBuilder.appendString("<EmbassyMax>");
        charBuilder.appendString(StringUtil.intToString(this.embassyMax));
        charBuilder.appendString("</EmbassyMax>");
        charBuilder.appendString("<IsUpgrade>");
        charBuilder.appendString(StringUtil.boolToString(this.isUpgrade));
        charBuilder.appendString("</IsUpgrade>");
        charBuilder.appendString("<PremiumMax>");
        charBuilder.appendString(StringUtil.intToString(this.premiumMax));
        charBuilder.appendString("</PremiumMax>");
        charBuilder.appendString("<PrimaryGrindMax>");
        charBuilder.appendString(StringUtil.intToString(this.primaryGrindMax));
        charBuilder.appendString("</PrimaryGrindMax>");
        charBuilder.appendString("<RecordIdOfBuilding>");
        charBuilder.appendString(StringUtil.intToString(this.buildingRecordId));
        charBuilder.appendString("</RecordIdOfBuilding>");
        charBuilder.appendString("<SecondaryGrindMax>");
        charBuilder.appendString(StringUtil.intToString(this.secondaryGrindMax));
        charBuilder.appendString("</SecondaryGrindMax>");
        charBuilder.appendString("<TimeRemaining>");
        charBuilder.appendString(StringUtil.intToString(this.timeRemaining));
        charBuilder.appendString("</TimeRemaining>");
        if (this.recordId != 0) {
            charBuilder.appendString("<RecordId>");
            charBuilder.appendString(StringUtil.intToString(this.recordId));
            charBuilder.appendString("</RecordId>");
        }
        if (this.flags != 0) {
            charBuilder.appendString("<CreatorId>");
            charBuilder.appendString(StringUtil.intToString(this.flags));
            charBuilder.appendString("</CreatorId>");
        }
        charBuilder.appendString("</SkipBuilding>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        // Base fields are written first; each own field follows as a short id and its value, and a
        // field at 0, false or null is skipped, so a reader keeps the default from clearFields for
        // it.
        super.writeFields(writer);
        if (this.auxResourcesMax != null) {
        	writer.writeShort((short) 4104);
            writer.writeIntArray(this.auxResourcesMax);
        }
        if (this.embassyMax != 0) {
            writer.writeShort((short) 25432);
            writer.writeInt(this.embassyMax);
        }
        if (this.isUpgrade) {
            writer.writeShort((short) -2519);
            writer.writeBoolean(this.isUpgrade);
        }
        if (this.premiumMax != 0) {
            writer.writeShort((short) 24129);
            writer.writeInt(this.premiumMax);
        }
        if (this.primaryGrindMax != 0) {
            writer.writeShort((short) -5753);
            writer.writeInt(this.primaryGrindMax);
        }
        if (this.buildingRecordId != 0) {
            writer.writeShort((short) -26170);
            writer.writeInt(this.buildingRecordId);
        }
        if (this.secondaryGrindMax != 0) {
            writer.writeShort((short) -10);
            writer.writeInt(this.secondaryGrindMax);
        }
        if (this.timeRemaining != 0) {
            writer.writeShort((short) -21934);
            writer.writeInt(this.timeRemaining);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser parser) {
        // Reads tags until the parser has none left; unknown tags are skipped, only the first
        // content of each tag is taken, and CreatorId fills flags to mirror appendXml.
        while (parser.parseNextTag()) {
            String tagName = parser.getTagName();
            if (tagName.equals("AuxResourcesMax")) {
                this.auxResourcesMax = IntArrayCodec.stringToIntArray(parser.getContentAt(0));
            } else if (tagName.equals("EmbassyMax")) {
                this.embassyMax = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("IsUpgrade")) {
                this.isUpgrade = StringUtil.parseBool(parser.getContentAt(0));
            } else if (tagName.equals("PremiumMax")) {
                this.premiumMax = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("PrimaryGrindMax")) {
                this.primaryGrindMax = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("RecordIdOfBuilding")) {
                this.buildingRecordId = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("SecondaryGrindMax")) {
                this.secondaryGrindMax = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("TimeRemaining")) {
                this.timeRemaining = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("RecordId")) {
                this.recordId = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("CreatorId")) {
                this.flags = StringUtil.parseInt(parser.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize() {
        // Sums the int fields, shifting any value whose magnitude exceeds 100000 right by 4 first,
        // then adds the base result; auxResourcesMax and isUpgrade take no part. Example: an
        // embassyMax of 200000 adds 12500, while a primaryGrindMax of 900 adds 900.
        int size = 0;
        if (MathUtil.absInt(this.embassyMax) > 100000) {
            size = 0 + (this.embassyMax >> 4);
        } else {
            size = 0 + this.embassyMax;
        }
        if (MathUtil.absInt(this.premiumMax) > 100000) {
            size += this.premiumMax >> 4;
        } else {
            size += this.premiumMax;
        }
        if (MathUtil.absInt(this.primaryGrindMax) > 100000) {
            size += this.primaryGrindMax >> 4;
        } else {
            size += this.primaryGrindMax;
        }
        if (MathUtil.absInt(this.buildingRecordId) > 100000) {
            size += this.buildingRecordId >> 4;
        } else {
            size += this.buildingRecordId;
        }
        if (MathUtil.absInt(this.secondaryGrindMax) > 100000) {
            size += this.secondaryGrindMax >> 4;
        } else {
            size += this.secondaryGrindMax;
        }
        if (MathUtil.absInt(this.timeRemaining) > 100000) {
            size += this.timeRemaining >> 4;
        } else {
            size += this.timeRemaining;
        }
        return size + super.computeSize();
    }

    @Override
    public int countFields() {
        // Uses the same null, zero and false tests as writeFields so that the header count matches
        // the fields written; the last test returns directly instead of incrementing.
        int fields = super.countFields();
        if (this.auxResourcesMax != null) {
            fields++;
        }
        if (this.embassyMax != 0) {
            fields++;
        }
        if (this.isUpgrade) {
            fields++;
        }
        if (this.premiumMax != 0) {
            fields++;
        }
        if (this.primaryGrindMax != 0) {
            fields++;
        }
        if (this.buildingRecordId != 0) {
            fields++;
        }
        if (this.secondaryGrindMax != 0) {
            fields++;
        }
        if (this.timeRemaining != 0) {
            return fields + 1;
        }
        return fields;
    }

    /**
     * obtain relies on this; reset clears the base record state before the own fields are zeroed.
     */
    public final SkipBuildingMessage clearFields() {
        reset();
        this.auxResourcesMax = null;
        this.embassyMax = 0;
        this.isUpgrade = false;
        this.premiumMax = 0;
        this.primaryGrindMax = 0;
        this.buildingRecordId = 0;
        this.secondaryGrindMax = 0;
        this.timeRemaining = 0;
        return this;
    }
}
