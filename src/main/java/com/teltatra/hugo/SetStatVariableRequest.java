/*
 * Holds a stat variable name and value, both strings, plus the inherited recordId and flags. It
 * writes them as tagged binary or XML and reads them back from either form. In binary, each empty
 * string is left out, and countFields uses the same tests, so the header count matches the body.
 * For example, name "hp" with an empty value gives the superclass count plus one, and only the
 * name tag is written. appendXml always writes both elements.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;
import com.teltatra.soap.Record;
import com.teltatra.soap.XmlEscaper;

/**
 * Record for RezQuest_SetStatVariable: a stat variable name and its value.
 */
public class SetStatVariableRequest extends Record {
    public int unsetMarker = -47863478;

    public String statVariableName;

    public String statVariableValue;

    public static SetStatVariableRequest create() {
        return new SetStatVariableRequest().init();
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {
            // The cases are listed value first and name second, unlike the write order. That is
            // harmless because each field is chosen by its tag, not by position.
            case -26570:
                this.statVariableValue = reader.readString();
                return;
            case -17422:
                this.statVariableName = reader.readString();
                return;
            default:
                super.readField(reader, tag);
                return;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // The layout is a fixed header int, then countFields(), then the fields written by
        // writeFields.
        writer.writeInt(1455929125);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder sb) {
        sb.appendString("<RezQuest_SetStatVariable>");
        sb.appendString("<StatVariableName>");
        // Both strings are escaped and always written, even when empty. RecordId and CreatorId
        // (the flags field) are left out at zero.
        sb.appendString(XmlEscaper.escapeXml(statVariableName));
        sb.appendString("</StatVariableName>");
        sb.appendString("<StatVariableValue>");
        sb.appendString(XmlEscaper.escapeXml(statVariableValue));
        sb.appendString("</StatVariableValue>");
        if (recordId != 0) {
            sb.appendString("<RecordId>");
            sb.appendString(StringUtil.intToString(recordId));
            sb.appendString("</RecordId>");
        }
        if (flags != 0) {
            sb.appendString("<CreatorId>");
            sb.appendString(StringUtil.intToString(flags));
            sb.appendString("</CreatorId>");
        }
        sb.appendString("</RezQuest_SetStatVariable>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // The name is written before the value. Each is skipped when empty, so a reader keeps its
        // own value for any field not sent.
        if (!StringUtils.areEqual(statVariableName, "")) {
            writer.writeShort((short) -17422);
            writer.writeString(statVariableName);
        }
        if (!StringUtils.areEqual(statVariableValue, "")) {
            writer.writeShort((short) -26570);
            writer.writeString(statVariableValue);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser saxInterface) {
        while (saxInterface.parseNextTag()) {
            String tag = saxInterface.getTagName();
            if (tag.equals("StatVariableName")) {
                // Both strings are unescaped from content index 1, and the integers are read from
                // index 0.
                this.statVariableName = XmlEscaper.unescapeXml(saxInterface.getContentAt(1));
            } else if (tag.equals("StatVariableValue")) {
                this.statVariableValue = XmlEscaper.unescapeXml(saxInterface.getContentAt(1));
            } else if (tag.equals("RecordId")) {
                this.recordId = StringUtil.parseInt(saxInterface.getContentAt(0));
            } else if (tag.equals("CreatorId")) {
                this.flags = StringUtil.parseInt(saxInterface.getContentAt(0));
            }
        }
    }

    @Override
    public int computeSize() {
        // The size comes only from the superclass; the strings add nothing.
        return 0 + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        // These two tests mirror writeFields, so keep the three in step when adding a field.
        if (!StringUtils.areEqual(statVariableName, "")) {
            count++;
        }
        if (!StringUtils.areEqual(statVariableValue, "")) {
            count++;
        }
        return count;
    }

    public final SetStatVariableRequest init() {
        // reset runs first, so both strings end up empty and a new record sends no fields of its
        // own in binary.
        reset();
        this.statVariableName = "";
        this.statVariableValue = "";
        return this;
    }
}
