/*
 * Describes one variable belonging to a quest: its quest id, an int type code and a string name.
 * The record is written as binary or as XML and read back from either. The binary form is a type
 * int, then a count from countFields, then one short key and value per field that is non-zero or
 * non-empty. The XML form always carries the three own fields, with the name XML-escaped. A field
 * missing from the input keeps its prior value, which is the reset value when the record came from
 * create().
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;

public class QuestVariables extends Record {
    public int typeEnum;
    public String variableName;
    public int questId;
    public int sentinel = -47863478;

    public static QuestVariables create() {
        return new QuestVariables().resetFields();
    }

    @Override
    public void readField(ValueReader vr, short key) {
        // Key -1305 reads a string, and the two other keys read ints. Each key number has to match
        // the key writeFields emits for that field, and unlisted keys go to the base class.
        switch (key) {
            case -1305:
                this.variableName = vr.readString();
                break;
            case 28315:
                this.typeEnum = vr.readInt();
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
        // The count comes from countFields, whose tests mirror writeFields. Any new field needs
        // matching changes in both methods.
        dw.writeInt(-845386781);
        dw.writeInt(countFields());
        writeFields(dw);
    }

    @Override
    public void appendXml(CharBuilder cb) {
        cb.appendString("<RQ_QuestVariables>");
        cb.appendString("<RQQuestId>");
        cb.appendString(StringUtil.intToString(questId));
        cb.appendString("</RQQuestId>");
        cb.appendString("<RQTypeEnum>");
        cb.appendString(StringUtil.intToString(typeEnum));
        cb.appendString("</RQTypeEnum>");
        cb.appendString("<RQVariableName>");
        // The name is escaped so markup characters cannot end the element early. handleResult
        // reverses this with unescapeXml.
        cb.appendString(XmlEscaper.escapeXml(variableName));
        cb.appendString("</RQVariableName>");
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
        cb.appendString("</RQ_QuestVariables>");
    }

    @Override
    public void writeFields(DataWriter dw) {
        // Base pairs are written first. A zero int or an empty name writes nothing and is not
        // counted.
        super.writeFields(dw);
        if (questId != 0) {
            dw.writeShort((short) 31505);
            dw.writeInt(questId);
        }
        if (typeEnum != 0) {
            dw.writeShort((short) 28315);
            dw.writeInt(typeEnum);
        }
        if (!StringUtils.areEqual(variableName, "")) {
            dw.writeShort((short) -1305);
            dw.writeString(variableName);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser p) {
        // Tags that match none of the names below are skipped. If a tag repeats, the later value
        // wins.
        while (p.parseNextTag()) {
            String tagName = p.getTagName();
            if (tagName.equals("RQQuestId")) {
                questId = StringUtil.parseInt(p.getContentAt(0));
                continue;
            }
            if (tagName.equals("RQTypeEnum")) {
                typeEnum = StringUtil.parseInt(p.getContentAt(0));
                continue;
            }
            if (tagName.equals("RQVariableName")) {
                variableName = XmlEscaper.unescapeXml(p.getContentAt(1));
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
        // Example: questId 1600000 adds 1600000 >> 4 = 100000, and typeEnum 3 adds 3. The name
        // adds nothing.
        size += (MathUtil.absInt(questId) > 100000 ?
                questId >> 4 : questId);
        size += (MathUtil.absInt(typeEnum) > 100000 ?
                typeEnum >> 4 : typeEnum);
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int fields = super.countFields();
        if (questId != 0) fields++;
        if (typeEnum != 0) fields++;
        if (!StringUtils.areEqual(variableName, "")) fields++;
        return fields;
    }

    public final QuestVariables resetFields() {
        // The base reset runs before the own fields. The name becomes an empty string, which
        // writeFields treats as absent.
        reset();
        questId = 0;
        typeEnum = 0;
        variableName = "";
        return this;
    }
}
