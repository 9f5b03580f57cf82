/*
 * Holds a quest's id, state and version in a record that writes itself two ways. The binary form
 * is a fixed type int, a field count, then one short key and int value per non-zero field. The XML
 * form always writes all three own fields. Reading goes through readField, one key at a time, or
 * through handleResult for XML, so a value missing from either input keeps whatever it held
 * before.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;

public class QuestState extends Record {
    public int questId;
    public int questState;
    public int questVersion;
    public int sentinel = -47863478;

    public static QuestState create() {
        return new QuestState().resetFields();
    }

    @Override
    public void readField(ValueReader vr, short key) {
        // Each case reads one int. A key not listed is passed to the base class, so these key
        // numbers must stay equal to the ones writeFields emits and must not clash with base keys.
        switch (key) {
            case -14937:
                this.questState = vr.readInt();
                break;
            case 15072:
                this.questVersion = vr.readInt();
                break;
            case 31505:
                this.questId = vr.readInt();
                break;
            default:
                super.readField(vr, key);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter dw) {
        // The count must equal the pairs writeFields emits. countFields and writeFields use the
        // same non-zero tests, so a change to one condition has to be made in both.
        dw.writeInt(1078991405);
        dw.writeInt(countFields());
        writeFields(dw);
    }

    @Override
    public void appendXml(CharBuilder cb) {
        cb.appendString("<RQ_QuestState>");
        cb.appendString("<RQQuestId>");
        cb.appendString(StringUtil.intToString(questId));
        cb.appendString("</RQQuestId>");
        cb.appendString("<RQQuestState>");
        cb.appendString(StringUtil.intToString(questState));
        cb.appendString("</RQQuestState>");
        cb.appendString("<RQQuestVersion>");
        cb.appendString(StringUtil.intToString(questVersion));
        cb.appendString("</RQQuestVersion>");
        // Base recordId and flags appear only when non-zero. flags goes under the CreatorId tag,
        // and handleResult reads it back from that same tag.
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
        cb.appendString("</RQ_QuestState>");
    }

    @Override
    public void writeFields(DataWriter dw) {
        // Base pairs come first. A zero field writes nothing, so a reader keeps its reset value
        // for that field.
        super.writeFields(dw);
        if (questId != 0) {
            dw.writeShort((short) 31505);
            dw.writeInt(questId);
        }
        if (questState != 0) {
            dw.writeShort((short) -14937);
            dw.writeInt(questState);
        }
        if (questVersion != 0) {
            dw.writeShort((short) 15072);
            dw.writeInt(questVersion);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser p) {
        // Unknown tags are skipped, and a tag seen twice keeps the later value. Numbers come from
        // content slot 0.
        while (p.parseNextTag()) {
            String tagName = p.getTagName();
            if (tagName.equals("RQQuestId")) {
                questId = StringUtil.parseInt(p.getContentAt(0));
                continue;
            }
            if (tagName.equals("RQQuestState")) {
                questState = StringUtil.parseInt(p.getContentAt(0));
                continue;
            }
            if (tagName.equals("RQQuestVersion")) {
                questVersion = StringUtil.parseInt(p.getContentAt(0));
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
        // Example: questId 200000 adds 200000 >> 4 = 12500, and -200000 adds -12500 because the
        // shift keeps the sign. A questId of 500 adds 500 unchanged.
        size += (MathUtil.absInt(questId) > 100000 ?
                questId >> 4 : questId);
        size += (MathUtil.absInt(questState) > 100000 ?
                questState >> 4 : questState);
        size += (MathUtil.absInt(questVersion) > 100000 ?
                questVersion >> 4 : questVersion);
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int fields = super.countFields();
        if (questId != 0) fields++;
        if (questState != 0) fields++;
        if (questVersion != 0) fields++;
        return fields;
    }

    public final QuestState resetFields() {
        // The base reset runs before the own fields are cleared. Returning this lets create()
        // chain the call.
        reset();
        questId = 0;
        questState = 0;
        questVersion = 0;
        return this;
    }
}
