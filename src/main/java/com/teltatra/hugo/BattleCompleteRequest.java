/*
 * Holds the results of an attack (stolen gold and wax, stars, percent, inventories, unit health,
 * times, target and attacker) and converts them between a tagged binary form and an XML form in
 * both directions. writeHeader writes a type code, then the count from countFields, then the
 * tag/value pairs from writeFields; readField consumes one tag at a time. appendXml and
 * handleResult pair up by element name. clearFields, which create calls, sets the defaults that
 * writeFields and countFields treat as absent, so those two methods must be changed together.
 */
package com.teltatra.hugo;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap.IntArrayCodec;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;

public class BattleCompleteRequest extends Record{
    public int replayId;
    public int schemaId = -47863478;

    /**
     * Returns an instance with the base state reset and every field at its default; constructing
     * directly instead leaves attackerUsername null rather than "".
     */
    public static BattleCompleteRequest create() {
        return new BattleCompleteRequest().clearFields();
    }

    public int[] inventoryBattleLog;
    public int attackTime;
    public int logType;
    public int goldStolen;
    public int percent;
    public int waxStolen;
    public int[] inventory;
    public int[] productionUnitHealth;
    public int targetUser;
    public String attackerUsername;
    public int numStars;
    public int relicChange;
    /**
     * The only float field: it is read and written as a float, printed with formatFloat, and
     * truncated to an int in computeSize.
     */
    public float townHallBonusMultiplier;


    @Override
    public void readField(ValueReader valueReader, short field) {
    // Each case consumes exactly one value, whose type must match what writeFields wrote for that
    // tag. Int tags read ints, the three array tags read int arrays, -676 reads a string and 2304
    // reads a float; a mismatch would misalign every later read.
    switch (field) {
        case -25889: {
            relicChange = valueReader.readInt();
        }
        break;
        case -24273: {
            targetUser = valueReader.readInt();
        }
        break;
        case -24198: {
            numStars = valueReader.readInt();
        }
        break;
        case 24688: {
            productionUnitHealth = valueReader.readIntArray();
        }
        break;
        case -1207: {
            inventory = valueReader.readIntArray();
        }
        break;
        case 12265: {
            goldStolen = valueReader.readInt();
        }
        break;
        case 6062: {
            percent = valueReader.readInt();
        }
        break;
        case 12405: {
            logType = valueReader.readInt();
        }
        break;
        case 6558: {
            replayId = valueReader.readInt();
        }
        break;
        case 21523: {
            inventoryBattleLog = valueReader.readIntArray();
        }
        break;
        case 2304: {
            townHallBonusMultiplier = valueReader.readFloat();
        }
        break;
        case 6462: {
            waxStolen = valueReader.readInt();
        }
        break;
        case 10691: {
            attackTime = valueReader.readInt();
        }
        break;
        case -676: {
            attackerUsername = valueReader.readString();
        }
        break;
        // Tags not handled here go to the base class; returning instead of breaking has the same
        // effect because nothing follows the switch.
        default: {
            super.readField(valueReader, field);
            return;
        }
        }
    }

    @Override
    public void writeHeader(DataWriter header) {
        // Type code that identifies this record in the stream; the field count follows, so a
        // reader knows how many tag/value pairs to consume.
        header.writeInt(818852268);
        // The count must equal the number of pairs writeFields emits, including the base's own
        // pairs, or a reader stops early or reads past the record.
        header.writeInt(countFields());

        writeFields(header);
    }

    @Override
    public void appendXml(CharBuilder chars) {
        // Every field is written even at its default, in alphabetical element order; only the base
        // recordId and flags are skipped when they are zero.
        chars.appendString("<BattleCompleteRequest>");
        chars.appendString("<AttackerUsername>");
        chars.appendString(XmlEscaper.escapeXml(attackerUsername));
        chars.appendString("</AttackerUsername>");
        chars.appendString("<AttackTime>");
        chars.appendString(StringUtil.intToString(attackTime));
        chars.appendString("</AttackTime>");
        chars.appendString("<GoldStolen>");
        chars.appendString(StringUtil.intToString(goldStolen));
        chars.appendString("</GoldStolen>");
        chars.appendString("<Inventory>");
        chars.appendString(IntArrayCodec.intArrayToString(inventory));
        chars.appendString("</Inventory>");
        chars.appendString("<InventoryBattleLog>");
        chars.appendString(IntArrayCodec.intArrayToString(inventoryBattleLog));
        chars.appendString("</InventoryBattleLog>");
        chars.appendString("<LogType>");
        chars.appendString(StringUtil.intToString(logType));
        chars.appendString("</LogType>");
        chars.appendString("<NumStars>");
        chars.appendString(StringUtil.intToString(numStars));
        chars.appendString("</NumStars>");
        chars.appendString("<Percent>");
        chars.appendString(StringUtil.intToString(percent));
        chars.appendString("</Percent>");
        chars.appendString("<ProductionUnitHealth>");
        chars.appendString(IntArrayCodec.intArrayToString(productionUnitHealth));
        chars.appendString("</ProductionUnitHealth>");
        chars.appendString("<RelicChange>");
        chars.appendString(StringUtil.intToString(relicChange));
        chars.appendString("</RelicChange>");
        chars.appendString("<ReplayID>");
        chars.appendString(StringUtil.intToString(replayId));
        chars.appendString("</ReplayID>");
        chars.appendString("<TargetUser>");
        chars.appendString(StringUtil.intToString(targetUser));
        chars.appendString("</TargetUser>");
        chars.appendString("<TownHallBonusMultiplier>");
        chars.appendString(StringUtil.formatFloat(townHallBonusMultiplier));
        chars.appendString("</TownHallBonusMultiplier>");
        chars.appendString("<WaxStolen>");
        chars.appendString(StringUtil.intToString(waxStolen));
        chars.appendString("</WaxStolen>");
        if (recordId != 0) {
            chars.appendString("<RecordId>");
            chars.appendString(StringUtil.intToString(recordId));
            chars.appendString("</RecordId>");
        }
        // flags are written under the CreatorId element, and handleResult reads CreatorId back
        // into flags, so the round trip holds.
        if (flags != 0) {
            chars.appendString("<CreatorId>");
            chars.appendString(StringUtil.intToString(flags));
            chars.appendString("</CreatorId>");
        }
        chars.appendString("</BattleCompleteRequest>");
    }

    @Override
    public void writeFields(DataWriter fields) {
        // Base fields go first, then this class's pairs. A field at its default (0, 0f, null
        // array, empty username) is left out, so a reader that starts from clearFields ends up
        // with the same values. Example: with only goldStolen 500 and numStars 2 set, exactly two
        // pairs follow the base: 12265/500 and -24198/2.
        super.writeFields(fields);
        if (!StringUtils.stringsEqual(attackerUsername, "")) {
            fields.writeShort((short) -676);
            fields.writeString(attackerUsername);
        }
        if (attackTime != 0) {
            fields.writeShort((short) 10691);
            fields.writeInt(attackTime);
        }
        if (goldStolen != 0) {
            fields.writeShort((short) 12265);
            fields.writeInt(goldStolen);
        }
        if (inventory != null) {
            fields.writeShort((short) -1207);
            fields.writeIntArray(inventory);
        }
        if (inventoryBattleLog != null) {
            fields.writeShort((short) 21523);
            fields.writeIntArray(inventoryBattleLog);
        }
        if (logType != 0) {
            fields.writeShort((short) 12405);
            fields.writeInt(logType);
        }
        if (numStars != 0) {
            fields.writeShort((short) -24198);
            fields.writeInt(numStars);
        }
        if (percent != 0) {
            fields.writeShort((short) 6062);
            fields.writeInt(percent);
        }
        if (productionUnitHealth != null) {
            fields.writeShort((short) 24688);
            fields.writeIntArray(productionUnitHealth);
        }
        if (relicChange != 0) {
            fields.writeShort((short) -25889);
            fields.writeInt(relicChange);
        }
        if (replayId != 0) {
            fields.writeShort((short) 6558);
            fields.writeInt(replayId);
        }
        if (targetUser != 0) {
            fields.writeShort((short) -24273);
            fields.writeInt(targetUser);
        }
        // Java treats -0f as equal to 0f, so it is left out like zero; NaN never compares equal,
        // so it is written.
        if (townHallBonusMultiplier != 0f) {
            fields.writeShort((short) 2304);
            fields.writeFloat(townHallBonusMultiplier);
        }
        if (waxStolen != 0) {
            fields.writeShort((short) 6462);
            fields.writeInt(waxStolen);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser resultReader) {
        // Elements may come in any order; names not listed are ignored, and fields whose element
        // is absent keep their current values. The string field is read from getValue(1) and
        // unescaped, and every other field is read from getValue(0) and parsed.
        while (resultReader.nextElement()) {
            String key = resultReader.elementName();
            if (key.equals("AttackerUsername")) {
                attackerUsername = XmlEscaper.unescapeXml(resultReader.getValue(1));
            } else if (key.equals("AttackTime")) {
                attackTime = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("GoldStolen")) {
                goldStolen = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("Inventory")) {
                inventory = IntArrayCodec.stringToIntArray(resultReader.getValue(0));
            } else if (key.equals("InventoryBattleLog")) {
                inventoryBattleLog = IntArrayCodec.stringToIntArray(resultReader.getValue(0));
            } else if (key.equals("LogType")) {
                logType = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("NumStars")) {
                numStars = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("Percent")) {
                percent = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("ProductionUnitHealth")) {
                productionUnitHealth = IntArrayCodec.stringToIntArray(resultReader.getValue(0));
            } else if (key.equals("RelicChange")) {
                relicChange = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("ReplayID")) {
                replayId = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("TargetUser")) {
                targetUser = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("TownHallBonusMultiplier")) {
                townHallBonusMultiplier = StringUtil.parseFloat(resultReader.getValue(0));
            } else if (key.equals("WaxStolen")) {
                waxStolen = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("RecordId")) {
                recordId = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("CreatorId")) {
                flags = StringUtil.parseInt(resultReader.getValue(0));
            }
        }
    }

    @Override
    public int computeSize() {
        // Sums the int fields: a field whose absolute value exceeds 100000 adds its value shifted
        // right by four, and any other adds its full value. Example: goldStolen 250000 adds 15625,
        // waxStolen 3000 adds 3000, and exactly 100000 adds 100000. The arrays and the username
        // add nothing.
        int i = 0;
        if (MathUtil.absInt(attackTime) > 100000) {
            // The arithmetic shift keeps the sign and rounds toward negative infinity, so -200000
            // adds -12500.
            i += attackTime >> 4;
        } else {
            i += attackTime;
        }
        if (MathUtil.absInt(goldStolen) > 100000) {
            i += goldStolen >> 4;
        } else {
            i += goldStolen;
        }
        if (MathUtil.absInt(logType) > 100000) {
            i += logType >> 4;
        } else {
            i += logType;
        }
        if (MathUtil.absInt(numStars) > 100000) {
            i += numStars >> 4;
        } else {
            i += numStars;
        }
        if (MathUtil.absInt(percent) > 100000) {
            i += percent >> 4;
        } else {
            i += percent;
        }
        if (MathUtil.absInt(relicChange) > 100000) {
            i += relicChange >> 4;
        } else {
            i += relicChange;
        }
        if (MathUtil.absInt(replayId) > 100000) {
            i += replayId >> 4;
        } else {
            i += replayId;
        }
        if (MathUtil.absInt(targetUser) > 100000) {
            i += targetUser >> 4;
        } else {
            i += targetUser;
        }
        // The cast truncates toward zero, so 1.75 adds 1 and -1.5 adds -1.
        i += (int) townHallBonusMultiplier;
        if (MathUtil.absInt(waxStolen) > 100000) {
            i += waxStolen >> 4;
        } else {
            i += waxStolen;
        }
        return i + super.computeSize();
    }

    @Override
    public int countFields() {
        // Starts from the base count and adds one for each field that writeFields would emit,
        // testing the same conditions in the same order.
        int i = super.countFields();
        if (!StringUtils.stringsEqual(attackerUsername, "")) {
            i++;
        }
        if (attackTime != 0) {
            i++;
        }
        if (goldStolen != 0) {
            i++;
        }
        if (inventory != null) {
            i++;
        }
        if (inventoryBattleLog != null) {
            i++;
        }
        if (logType != 0) {
            i++;
        }
        if (numStars != 0) {
            i++;
        }
        if (percent != 0) {
            i++;
        }
        if (productionUnitHealth != null) {
            i++;
        }
        if (relicChange != 0) {
            i++;
        }
        if (replayId != 0) {
            i++;
        }
        if (targetUser != 0) {
            i++;
        }
        if (townHallBonusMultiplier != 0f) {
            i++;
        }
        if (waxStolen != 0) {
            i++;
        }
        return i;
    }

    public final BattleCompleteRequest clearFields() {
        // The base state is reset first. The username is set to "" rather than null, because
        // writeFields and countFields compare it with "".
        reset();
        this.attackerUsername = "";
        this.attackTime = 0;
        this.goldStolen = 0;
        this.inventory = null;
        this.inventoryBattleLog = null;
        this.logType = 0;
        this.numStars = 0;
        this.percent = 0;
        this.productionUnitHealth = null;
        this.relicChange = 0;
        this.replayId = 0;
        this.targetUser = 0;
        this.townHallBonusMultiplier = 0f;
        this.waxStolen = 0;
        return this;
    }

}
