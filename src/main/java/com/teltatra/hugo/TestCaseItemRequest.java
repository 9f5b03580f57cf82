/*
 * Holds a single int field, getDataValue, and converts it between a tagged binary form and XML in
 * both directions. writeHeader writes a type code, the count from countFields and then
 * writeFields, which omits the field when it is zero. readField reads it back under tag 25191 and
 * passes other tags to the base class. appendXml and handleResult pair up by element name.
 */
package com.teltatra.hugo;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;

public class TestCaseItemRequest extends Record{
    public int schemaId = -47863478;

    public static TestCaseItemRequest create() {
        return new TestCaseItemRequest().clearFields();
    }

    public int getDataValue;


    @Override
    public void readField(ValueReader valueReader, short field) {
        switch (field) {
            // Tag 25191 must match the tag used in writeFields.
            case 25191: {
                getDataValue = valueReader.readInt();
            }
            break;
            default: {
                super.readField(valueReader, field);
                return;
            }
        }
    }

    @Override
    public void writeHeader(DataWriter header) {
        // Type code for this record, followed by a field count that must match the pairs written
        // below it.
        header.writeInt(-1086547839);
        header.writeInt(countFields());

        writeFields(header);
    }

    @Override
    public void appendXml(CharBuilder chars) {
        // GetDataValue is always written, even when zero; recordId and flags are written only when
        // non-zero, with flags under CreatorId.
        chars.appendString("<TestCaseItem>");
        chars.appendString("<GetDataValue>");
        chars.appendString(StringUtil.intToString(getDataValue));
        chars.appendString("</GetDataValue>");
        if (recordId != 0) {
            chars.appendString("<RecordId>");
            chars.appendString(StringUtil.intToString(recordId));
            chars.appendString("</RecordId>");
        }
        if (flags != 0) {
            chars.appendString("<CreatorId>");
            chars.appendString(StringUtil.intToString(flags));
            chars.appendString("</CreatorId>");
        }
        chars.appendString("</TestCaseItem>");
    }

    @Override
    public void writeFields(DataWriter fields) {
        // A zero value is left out, and a reader starting from clearFields restores it as zero.
        super.writeFields(fields);
        if (getDataValue != 0) {
            fields.writeShort((short) 25191);
            fields.writeInt(getDataValue);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser resultReader) {
        // Unknown elements are ignored; a missing GetDataValue leaves the field unchanged.
        while (resultReader.nextElement()) {
            String key = resultReader.elementName();
            if (key.equals("GetDataValue")) {
                getDataValue = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("RecordId")) {
                recordId = StringUtil.parseInt(resultReader.getValue(0));
            } else if (key.equals("CreatorId")) {
                flags = StringUtil.parseInt(resultReader.getValue(0));
            }
        }
    }

    @Override
    public int computeSize() {
        int i = 0;
        // Values whose absolute value exceeds 100000 add their value shifted right by four: 150000
        // adds 9375, -150000 adds -9375, and exactly 100000 adds 100000.
        if (MathUtil.absInt(getDataValue) > 100000) {
            i += getDataValue >> 4;
        } else {
            i += getDataValue;
        }
        return i + super.computeSize();
    }

    @Override
    public int countFields() {
        int i = super.countFields();
        // Mirrors the condition in writeFields, so the count in the header stays accurate.
        if (getDataValue != 0) {
            i++;
        }
        return i;
    }

    public final TestCaseItemRequest clearFields() {
        // Resets the base state, then zeroes the field; create depends on this.
        reset();
        this.getDataValue = 0;
        return this;
    }

}
