/*
 * Holds three integer ids, for a condition set, a quest and a trigger, in a record that moves
 * between a keyed binary stream and an XML element. create gives a zeroed instance, readField and
 * handleResult fill it, and writeHeader and appendXml emit it. writeHeader puts a type constant,
 * then the count from countFields, then the pairs from writeFields on the stream, so both must
 * skip a zero id. computeSize sums the three ids, damped when large, with the superclass size.
 */
package com.teltatra.hugo;

import com.teltatra.soap.Record;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class TriggerListeners extends Record {
    public int conditionSetId;
    public int questId;
    public int triggerId;

    public int typeKey = 0xfd25a94a;

    public static TriggerListeners create() {
        return new TriggerListeners().clearFields();
    }

    @Override
    public void readField(ValueReader reader, short key) {
        switch (key) {
            // 0xffff83c0 is the int -31808, which fits a short, so it is a valid case label and
            // equals the (short) cast used in writeFields.
            case 0xffff83c0: {
                conditionSetId = reader.readInt();
                break;
            }
            // The cases come in a different order from the one writeFields writes; because each
            // value carries its key, that order has no effect.
            case 0x0000050f: {
                triggerId = reader.readInt();
                break;
            }
            case 0x00007b11: {
                questId = reader.readInt();
                break;
            }
            default: {
                super.readField(reader, key);
                break;
            }
        }

    }

    @Override
    public void writeHeader(DataWriter writer) {
        // The count must equal the number of pairs writeFields emits; both skip the same zero ids.
        writer.writeInt(0x82ec166a);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder builder) {
        // All three ids are always emitted, even at zero, while RecordId and CreatorId appear only
        // when non-zero.
        builder.appendString("<RQ_TriggerListeners>");
        builder.appendString("<RQConditionSetId>");
        builder.appendString(StringUtil.intToString(conditionSetId));
        builder.appendString("</RQConditionSetId>");
        builder.appendString("<RQQuestId>");
        builder.appendString(StringUtil.intToString(questId));
        builder.appendString("</RQQuestId>");
        builder.appendString("<RQTriggerId>");
        builder.appendString(StringUtil.intToString(triggerId));
        builder.appendString("</RQTriggerId>");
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
        builder.appendString("</RQ_TriggerListeners>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // A zero id is not written; a reader that never sees its key keeps that field's existing
        // value.
        if (conditionSetId != 0) {
            writer.writeShort((short)0xffff83c0);
            writer.writeInt(conditionSetId);
        }
        if (questId != 0) {
            writer.writeShort((short)0x00007b11);
            writer.writeInt(questId);
        }
        if (triggerId != 0) {
            writer.writeShort((short)0x0000050f);
            writer.writeInt(triggerId);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser parser) {
        // Tags other than these five are ignored, and a missing tag leaves its field unchanged.
        while (parser.parseNextTag()) {
            String tag = parser.getTagName();
            if (tag.equals("RQConditionSetId")) {
                conditionSetId = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tag.equals("RQQuestId")) {
                questId = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tag.equals("RQTriggerId")) {
                triggerId = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tag.equals("RecordId")) {
                recordId = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tag.equals("CreatorId")) {
                flags = StringUtil.parseInt(parser.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize() {
        int result = 0;
        // values larger than 100000 in magnitude are scaled down by 16
        result += (MathUtil.absInt(conditionSetId) > 100000 ? (conditionSetId >> 4) : conditionSetId);
        result += (MathUtil.absInt(questId) > 100000 ? (questId >> 4) : questId);
        result += (MathUtil.absInt(triggerId) > 100000 ? (triggerId >> 4) : triggerId);
        result += super.computeSize();
        return result;
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (conditionSetId != 0) {
            ++count;
        }
        if (questId != 0) {
            ++count;
        }
        if (triggerId != 0) {
            ++count;
        }
        return count;
    }

    public final TriggerListeners clearFields() {
        // reset() clears the inherited state first; returning this lets create chain the call.
        reset();

        conditionSetId = 0;
        questId = 0;
        triggerId = 0;
        return this;
    }


}
