/*
 * Holds a stat variable's int type code and string name as a record encoded as binary key/value
 * pairs or as XML. writeHeader writes a type int and the count from countFields before the pairs
 * from writeFields. readField consumes binary pairs by key, and handleResult fills the fields from
 * XML tags. The name is XML-escaped on output and unescaped on input, and a zero code or empty
 * name is left out of the binary form.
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

public class StatVariables extends Record {
    public int typeEnum;
    public String variableName;
    public int sentinel = -47863478;

    public static StatVariables create() {
        return new StatVariables().resetFields();
    }

    @Override
    public void readField(ValueReader vr, short key) {
        // Key -1305 reads a string and key 28315 reads an int. Other keys are passed to the base
        // class.
        switch (key) {
            case -1305:
                this.variableName = vr.readString();
                break;
            case 28315:
                this.typeEnum = vr.readInt();
                break;
            default:
                super.readField(vr, key);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter dw) {
        // The count written next has to equal the pairs emitted, so countFields and writeFields
        // must keep the same tests.
        dw.writeInt(-56700408);
        dw.writeInt(countFields());
        writeFields(dw);
    }

    @Override
    public void appendXml(CharBuilder cb) {
        cb.appendString("<RQ_StatVariables>");
        cb.appendString("<RQTypeEnum>");
        cb.appendString(StringUtil.intToString(typeEnum));
        cb.appendString("</RQTypeEnum>");
        cb.appendString("<RQVariableName>");
        // The name is escaped so markup characters in it cannot close the element early.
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
        cb.appendString("</RQ_StatVariables>");
    }

    @Override
    public void writeFields(DataWriter dw) {
        super.writeFields(dw);
        // Base pairs come first. A zero type code or an empty name writes nothing.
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
        // Unmatched tags are skipped, and a later copy of a tag overwrites an earlier one.
        while (p.parseNextTag()) {
            String tagName = p.getTagName();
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
        // Example: typeEnum 2 adds 2, and typeEnum 320000 adds 320000 >> 4 = 20000. The name adds
        // nothing.
        size += (MathUtil.absInt(typeEnum) > 100000 ?
                typeEnum >> 4 : typeEnum);
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int fields = super.countFields();
        if (typeEnum != 0) fields++;
        if (!StringUtils.areEqual(variableName, "")) fields++;
        return fields;
    }

    public final StatVariables resetFields() {
        // The base reset runs first. The empty name it leaves is the value writeFields treats as
        // absent.
        reset();
        typeEnum = 0;
        variableName = "";
        return this;
    }
}
