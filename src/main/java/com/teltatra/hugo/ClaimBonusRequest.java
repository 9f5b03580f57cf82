/*
 * Carries one int, dummyValue, for a claim-bonus request and converts it between memory, a tagged
 * binary form and XML. create gives a zeroed record. writeHeader writes the type code, the field
 * count and the fields. readField and handleResult restore the value from the binary and XML
 * forms.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;
import com.teltatra.chat.io.SimpleXmlParser;

public class ClaimBonusRequest extends Record {
    public int dummyValue;
    public int messageId;

    public ClaimBonusRequest() {
        messageId = -47863478;
    }

    public static ClaimBonusRequest create() {
        return new ClaimBonusRequest().init();
    }

    public final ClaimBonusRequest init() {
        reset();
        // Zeroing here matches the binary form, which omits dummyValue when it is zero.
        dummyValue = 0;
        return this;
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        switch (fieldId) {
        // The case label and the tag in writeFields must be the same number; other tags go to
        // Record.
        case 6153:
            dummyValue = reader.readInt();
            break;
        default:
            super.readField(reader, fieldId);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-301324463);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder builder) {
        builder.appendString("<ClaimBonus>");
        // The XML tag keeps the lower-case spelling dummyValue, and handleResult matches it
        // exactly because equals is case-sensitive.
        builder.appendString("<dummyValue>");
        builder.appendString(StringUtil.intToString(dummyValue));
        builder.appendString("</dummyValue>");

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

        builder.appendString("</ClaimBonus>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // Omitted at zero, with the same test as countFields, so the header count stays accurate.
        if (dummyValue != 0) {
            writer.writeShort((short) 6153);
            writer.writeInt(dummyValue);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser parser) {
        // Unknown tags are skipped; only the listed names change fields.
        while (parser.parseNextTag()) {
            String tagName = parser.getTagName();

            if (tagName.equals("dummyValue")) {
                dummyValue = StringUtil.parseInt(parser.getContentAt(0));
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
        i = MathUtil.abs(dummyValue);
        // Example: dummyValue 1600000 adds 100000; dummyValue 1 adds 1.
        bytes += i > 100000 ? dummyValue >> 4 : dummyValue;
        return bytes + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (dummyValue != 0) {
            ++count;
        }
        return count;
    }
}
