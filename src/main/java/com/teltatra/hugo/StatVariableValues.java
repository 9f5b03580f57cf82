/*
 * Stores a stat variable id and its string value in a record that converts to binary key/value
 * pairs or XML and reads back from either. writeHeader writes a type int, a count from
 * countFields, then the pairs from writeFields. The XML form always writes both own fields,
 * escaping the string, and handleResult unescapes it. Reset gives id 0 and an empty value, and
 * neither of those is written in binary.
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

public class StatVariableValues extends Record {
    public String variableValue;
    public int statVariableId;
    public int sentinel = -47863478;

    public static StatVariableValues create() {
        return new StatVariableValues().resetFields();
    }

    @Override
    public void readField(ValueReader vr, short key) {
        // Key 30489 reads a string for the value. writeFields emits the same key, so both places
        // must change together.
        switch (key) {
            case 18374:
                this.statVariableId = vr.readInt();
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
        // The count depends on the same zero and empty tests that writeFields applies.
        dw.writeInt(888431001);
        dw.writeInt(countFields());
        writeFields(dw);
    }

    @Override
    public void appendXml(CharBuilder cb) {
        cb.appendString("<RQ_StatVariableValues>");
        cb.appendString("<RQStatVariableId>");
        cb.appendString(StringUtil.intToString(statVariableId));
        cb.appendString("</RQStatVariableId>");
        cb.appendString("<RQVariableValue>");
        // Escaping keeps characters such as < or & in the value from breaking the element.
        // handleResult undoes it with unescapeXml.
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
        cb.appendString("</RQ_StatVariableValues>");
    }

    @Override
    public void writeFields(DataWriter dw) {
        super.writeFields(dw);
        if (statVariableId != 0) {
            dw.writeShort((short) 18374);
            dw.writeInt(statVariableId);
        }
        // An empty value is treated as absent and writes no pair, which matches countFields.
        if (!StringUtils.areEqual(variableValue, "")) {
            dw.writeShort((short) 30489);
            dw.writeString(variableValue);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser p) {
        while (p.parseNextTag()) {
            String tagName = p.getTagName();
            if (tagName.equals("RQStatVariableId")) {
                statVariableId = StringUtil.parseInt(p.getContentAt(0));
                continue;
            }
            if (tagName.equals("RQVariableValue")) {
                // The value comes from content slot 1, while the numeric tags use slot 0.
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
        // Only the id counts. An id of 480000 adds 480000 >> 4 = 30000, and an id of 42 adds 42.
        size += (MathUtil.absInt(statVariableId) > 100000 ?
                statVariableId >> 4 : statVariableId);
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int fields = super.countFields();
        if (statVariableId != 0) fields++;
        if (!StringUtils.areEqual(variableValue, "")) fields++;
        return fields;
    }

    public final StatVariableValues resetFields() {
        reset();
        statVariableId = 0;
        // The value is reset to an empty string, the state that writeFields and countFields treat
        // as absent.
        variableValue = "";
        return this;
    }
}
