/*
 * Holds a buy-card request with a battle card record id and a bonus streak group record id, and
 * converts it between memory, a tagged binary form and XML. create and init give a zeroed record.
 * writeHeader emits a type code, the field count and then the fields, and readField restores
 * fields one tag at a time. appendXml and handleResult use the same tag names. countFields,
 * writeFields and readField must agree on which fields exist and on each field's short tag.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;
import com.teltatra.chat.io.SimpleXmlParser;

public class BuyCardRequest extends Record {
    public int battleCardRecordId;
    public int bonusStreakGroupRecordId;
    /**
     * Set only in the constructor; init does not touch it.
     */
    public int messageId;

    public BuyCardRequest() {
        messageId = -47863478;
    }

    public static BuyCardRequest create() {
        return new BuyCardRequest().init();
    }

    public final BuyCardRequest init() {
        // init can be called again on a used object to clear it, since it zeroes every field this
        // class adds.
        reset();
        battleCardRecordId = 0;
        bonusStreakGroupRecordId = 0;
        return this;
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        // Each case label must equal the tag writeFields writes for that field; tags this class
        // does not know are passed to Record.
        switch (fieldId) {
        case -25693:
            bonusStreakGroupRecordId = reader.readInt();
            break;
        case -7501:
            battleCardRecordId = reader.readInt();
            break;
        default:
            super.readField(reader, fieldId);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // The count comes from countFields, so a field written by writeFields but not counted
        // would leave a reader out of step.
        writer.writeInt(-1979885452);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder builder) {
        // Own fields are always written, even when zero, while RecordId and CreatorId appear only
        // when nonzero; flags travels under the CreatorId tag, which handleResult reads back into
        // flags.
        builder.appendString("<BuyCard>");
        builder.appendString("<RecordIdOfBattleCard>");
        builder.appendString(StringUtil.intToString(battleCardRecordId));
        builder.appendString("</RecordIdOfBattleCard>");

        builder.appendString("<RecordIdOfBonusStreakGroup>");
        builder.appendString(StringUtil.intToString(bonusStreakGroupRecordId));
        builder.appendString("</RecordIdOfBonusStreakGroup>");

        if (recordId != 0) {
            builder.appendString("<RecordId>");
            builder.appendString(StringUtil.intToString(recordId));
            builder.appendString("</RecordId>");
        }

        if (flags != 0) {
            builder.appendString("<CreatorId>");
            builder.appendString(StringUtil.intToString(flags));
            builder.appendString("</CreatorId>");
        }

        builder.appendString("</BuyCard>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        // Zero-valued fields are left out; because init sets them to zero, a reader starting from
        // a fresh record still ends with zero for them.
        super.writeFields(writer);
        if (battleCardRecordId != 0) {
            writer.writeShort((short) -7501);
            writer.writeInt(battleCardRecordId);
        }
        if (bonusStreakGroupRecordId != 0) {
            writer.writeShort((short) -25693);
            writer.writeInt(bonusStreakGroupRecordId);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser parser) {
        // Tags not listed here are skipped, and fields whose tags are absent keep their current
        // values.
        while (parser.parseNextTag()) {
            String tagName = parser.getTagName();

            if (tagName.equals("RecordIdOfBattleCard")) {
                battleCardRecordId = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("RecordIdOfBonusStreakGroup")) {
                bonusStreakGroupRecordId = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("RecordId")) {
                recordId = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("CreatorId")) {
                flags = StringUtil.parseInt(parser.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize() {
        int bytes = 0;
        int i;
        // values whose magnitude exceeds 100000 count a sixteenth
        i = MathUtil.abs(battleCardRecordId);
        // Example: battleCardRecordId 160000 is above the limit and adds 160000 >> 4 = 10000; 5000
        // adds 5000; -160000 adds -10000, since >> keeps the sign.
        bytes += i > 100000 ? battleCardRecordId >> 4 : battleCardRecordId;
        i = MathUtil.abs(bonusStreakGroupRecordId);
        bytes += i > 100000 ? bonusStreakGroupRecordId >> 4 : bonusStreakGroupRecordId;
        return bytes + super.computeSize();
    }

    @Override
    public int countFields() {
        // Uses the same nonzero tests as writeFields, so the result is the base count plus exactly
        // the fields written.
        int count = super.countFields();
        if (battleCardRecordId != 0) {
            ++count;
        }
        if (bonusStreakGroupRecordId != 0) {
            ++count;
        }
        return count;
    }
}
