/*
 * Pairs an int variable id with a string value in a record that can be written as binary or as
 * XML. The binary form is a type int, a field count from countFields, then a short key and value
 * for each non-empty field. The XML form always writes both own fields, escaping the string, and
 * handleResult unescapes it when reading. A freshly created record has id 0 and an empty value, so
 * it sends only base pairs.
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

public class QuestVariableValues extends Record {
    public String variableValue;
    public int variableId;
    public int sentinel = -47863478;

    public static QuestVariableValues create() {
        return new QuestVariableValues().resetFields();
    }

    @Override
    public void readField(ValueReader vr, short key) {
        // Key 30489 reads a string, not an int. writeFields uses the same key for the value, so
        // the two must change together.
        switch (key) {
            case 13411:
                this.variableId = vr.readInt();
                break;
            case 30489:
                this.variableValue = vr.readString();
                break;
            default:
                super.readField(vr, key);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter dw) {
        // countFields applies the same zero and empty tests as writeFields, which keeps the count
        // equal to the pairs that follow.
        dw.writeInt(-833403493);
        dw.writeInt(countFields());
        writeFields(dw);
    }

    @Override
    public void appendXml(CharBuilder cb) {
        cb.appendString("<RQ_QuestVariableValues>");
        cb.appendString("<RQQuestVariableId>");
        cb.appendString(StringUtil.intToString(variableId));
        cb.appendString("</RQQuestVariableId>");
        cb.appendString("<RQVariableValue>");
        // Escaping stops characters such as < or & in the value from breaking the element.
        // handleResult applies the matching unescape.
        cb.appendString(XmlEscaper.escapeXml(variableValue));
        cb.appendString("</RQVariableValue>");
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
        cb.appendString("</RQ_QuestVariableValues>");
    }

    @Override
    public void writeFields(DataWriter dw) {
        super.writeFields(dw);
        if (variableId != 0) {
            dw.writeShort((short) 13411);
            dw.writeInt(variableId);
        }
        // An empty string counts as absent and writes no pair, the same test countFields uses.
        if (!StringUtils.areEqual(variableValue, "")) {
            dw.writeShort((short) 30489);
            dw.writeString(variableValue);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser p) {
        while (p.parseNextTag()) {
            String tagName = p.getTagName();
            if (tagName.equals("RQQuestVariableId")) {
                variableId = StringUtil.parseInt(p.getContentAt(0));
                continue;
            }
            if (tagName.equals("RQVariableValue")) {
                // The value is read from content slot 1, while the numeric tags read slot 0.
                variableValue = XmlEscaper.unescapeXml(p.getContentAt(1));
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
        // Only the id adds to the sum. An id of 150000 adds 150000 >> 4 = 9375.
        size += (MathUtil.absInt(variableId) > 100000 ?
                variableId >> 4 : variableId);
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int fields = super.countFields();
        if (variableId != 0) fields++;
        if (!StringUtils.areEqual(variableValue, "")) fields++;
        return fields;
    }

    public final QuestVariableValues resetFields() {
        reset();
        variableId = 0;
        // The value is reset to an empty string rather than left unset, which is the state
        // writeFields and countFields treat as absent.
        variableValue = "";
        return this;
    }
}
