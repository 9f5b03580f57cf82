/*
 * Carries one integer, dummyValue, as a record that can be written to or read from a keyed binary
 * stream and an XML element. create yields a zeroed instance, readField and handleResult fill it,
 * and writeHeader and appendXml emit it. writeHeader sends a type constant, then the count from
 * countFields, then the pairs from writeFields, so both must skip a zero value alike. computeSize
 * folds the value into a size figure on top of the superclass total.
 */
package com.teltatra.hugo;

import com.teltatra.soap.Record;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;

public class RankingSnapshotCronJob extends Record {
    public int dummyValue;

    public int typeKey = 0xfd25a94a;

    public static RankingSnapshotCronJob create() {
        return new RankingSnapshotCronJob().clearFields();
    }

    @Override
    public void readField(ValueReader reader, short key) {
        switch (key) {
            case 0x00001809: {
                dummyValue = reader.readInt();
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
        // The count written here must equal the number of pairs writeFields emits; both leave
        // dummyValue out when it is zero.
        writer.writeInt(0x631b7fd0);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder builder) {
        // dummyValue is always emitted, even at zero, while RecordId and CreatorId appear only
        // when non-zero.
        builder.appendString("<RankingSnapshotCronJob>");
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
        builder.appendString("</RankingSnapshotCronJob>");
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // Zero is the cleared value, so it is left off the stream; a reader that never sees key
        // 0x1809 keeps its current value.
        if (dummyValue != 0) {
            writer.writeShort((short)0x00001809);
            writer.writeInt(dummyValue);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser parser) {
        // Tags other than these three are ignored, and an absent tag leaves its field as it was.
        while (parser.parseNextTag()) {
            String tag = parser.getTagName();
            if (tag.equals("dummyValue")) {
                dummyValue = StringUtil.parseInt(parser.getContentAt(0));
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
        result += (MathUtil.absInt(dummyValue) > 100000 ? (dummyValue >> 4) : dummyValue);
        result += super.computeSize();
        return result;
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (dummyValue != 0) {
            ++count;
        }
        return count;
    }

    public final RankingSnapshotCronJob clearFields() {
        // reset() clears inherited state first; returning this lets create chain the call.
        reset();

        dummyValue = 0;
        return this;
    }


}
