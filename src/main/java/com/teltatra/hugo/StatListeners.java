/*
 * Links a condition set id, a quest id and a variable id as three ints in one record. It writes
 * the record either as a type int, a field count and key/value pairs, or as XML that always
 * includes all three ids. readField takes binary pairs one key at a time, and handleResult fills
 * the fields from XML tags. Zero ids are skipped in binary, so after a read they keep their prior
 * or reset value.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;

public class StatListeners extends Record {
    public int conditionSetId;
    public int questId;
    public int variableId;
    public int sentinel = -47863478;

    public static StatListeners create() {
        return new StatListeners().resetFields();
    }

    @Override
    public void readField(ValueReader vr, short key) {
        // Each case reads one int. Keys not listed here fall through to the base class, so these
        // numbers must stay equal to those in writeFields.
        switch (key) {
            case -31808:
                this.conditionSetId = vr.readInt();
                break;
            case 31505:
                this.questId = vr.readInt();
                break;
            case 32186:
                this.variableId = vr.readInt();
                break;
            default:
                super.readField(vr, key);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter dw) {
        // The count from countFields must match the pairs writeFields emits. Both use the same
        // three non-zero checks.
        dw.writeInt(-1162953278);
        dw.writeInt(countFields());
        writeFields(dw);
    }

    @Override
    public void appendXml(CharBuilder cb) {
        cb.appendString("<RQ_StatListeners>");
        cb.appendString("<RQConditionSetId>");
        cb.appendString(StringUtil.intToString(conditionSetId));
        cb.appendString("</RQConditionSetId>");
        cb.appendString("<RQQuestId>");
        cb.appendString(StringUtil.intToString(questId));
        cb.appendString("</RQQuestId>");
        cb.appendString("<RQVariableId>");
        cb.appendString(StringUtil.intToString(variableId));
        cb.appendString("</RQVariableId>");
        // The base fields appear only when non-zero. flags is written under the CreatorId tag and
        // read back from that same tag.
        if (recordId != 0) {
            cb.appendString("<RecordId>");
            cb.appendString(StringUtil.intToString(recordId));
            cb.appendString("</RecordId>");
        }
        if (flags != 0) {
            cb.appendString("<CreatorId>");
            cb.appendString(StringUtil.intToString(flags));
            cb.appendString("</CreatorId>");
        }
        cb.appendString("</RQ_StatListeners>");
    }

    @Override
    public void writeFields(DataWriter dw) {
        // Base pairs come first, then the three ids in a fixed order, each omitted when zero.
        super.writeFields(dw);
        if (conditionSetId != 0) {
            dw.writeShort((short) -31808);
            dw.writeInt(conditionSetId);
        }
        if (questId != 0) {
            dw.writeShort((short) 31505);
            dw.writeInt(questId);
        }
        if (variableId != 0) {
            dw.writeShort((short) 32186);
            dw.writeInt(variableId);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser p) {
        // Every numeric tag reads content slot 0. Unknown tag names are skipped, and a repeated
        // tag keeps its last value.
        while (p.parseNextTag()) {
            String tagName = p.getTagName();
            if (tagName.equals("RQConditionSetId")) {
                conditionSetId = StringUtil.parseInt(p.getContentAt(0));
                continue;
            }
            if (tagName.equals("RQQuestId")) {
                questId = StringUtil.parseInt(p.getContentAt(0));
                continue;
            }
            if (tagName.equals("RQVariableId")) {
                variableId = StringUtil.parseInt(p.getContentAt(0));
                continue;
            }
            if (tagName.equals("RecordId")) {
                recordId = StringUtil.parseInt(p.getContentAt(0));
                continue;
            }
            if (tagName.equals("CreatorId")) {
                flags = StringUtil.parseInt(p.getContentAt(0));
            }
        }
    }

    // Sums the field values; values above 100000 in magnitude are shifted down by 4 bits.
    @Override
    public int computeSize() {
        int size = 0;
        // The cutoff is strict: an id of 100000 adds 100000 unchanged, while 100001 adds 100001 >>
        // 4 = 6250. Negative ids are tested by magnitude and keep their sign after the shift.
        size += (MathUtil.absInt(conditionSetId) > 100000 ?
                conditionSetId >> 4 : conditionSetId);
        size += (MathUtil.absInt(questId) > 100000 ?
                questId >> 4 : questId);
        size += (MathUtil.absInt(variableId) > 100000 ?
                variableId >> 4 : variableId);
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        // Starts from the base count and adds one for each non-zero id. A record with all three
        // ids at zero adds nothing beyond the base.
        int fields = super.countFields();
        if (conditionSetId != 0) fields++;
        if (questId != 0) fields++;
        if (variableId != 0) fields++;
        return fields;
    }

    public final StatListeners resetFields() {
        // The base reset runs first, and returning this lets create() hand back the cleared
        // instance.
        reset();
        conditionSetId = 0;
        questId = 0;
        variableId = 0;
        return this;
    }
}
