/*
 * Carries a cheat count and a cheat type as a record and converts them between memory, a tagged
 * binary form and XML. Fields go out as a short tag plus an int, and zero values are omitted. The
 * header count from countFields tells a reader how many tag-value pairs follow. The XML form
 * always writes both values and adds RecordId and CreatorId only when they are nonzero.
 */
package com.teltatra.hugo;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.StringUtil;
import com.teltatra.soap.Record;
import com.teltatra.chat.io.SimpleXmlParser;

public class CheatLogRequest extends Record {
    public int cheatCount;
    public int cheatType;
    public int messageId;

    public CheatLogRequest() {
        messageId = -47863478;
    }

    public static CheatLogRequest create() {
        return new CheatLogRequest().init();
    }

    public final CheatLogRequest init() {
        reset();
        // Both fields return to zero, the value the binary form leaves unwritten.
        cheatCount = 0;
        cheatType = 0;
        return this;
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        switch (fieldId) {
        // Tags 7092 and 22303 must stay equal to those written in writeFields; any other tag is
        // handed to Record.
        case 7092:
            cheatCount = reader.readInt();
            break;
        case 22303:
            cheatType = reader.readInt();
            break;
        default:
            super.readField(reader, fieldId);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // writeFields runs after the count is written, so countFields must apply the same nonzero
        // tests.
        writer.writeInt(-112875805);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    @Override
    public void appendXml(CharBuilder builder) {
        builder.appendString("<CheatLog>");
        builder.appendString("<CheatCount>");
        builder.appendString(StringUtil.intToString(cheatCount));
        builder.appendString("</CheatCount>");

        builder.appendString("<CheatType>");
        builder.appendString(StringUtil.intToString(cheatType));
        builder.appendString("</CheatType>");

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

        builder.appendString("</CheatLog>");

    }

    @Override
    public void writeFields(DataWriter writer) {
        // Record's own fields go first, then cheatCount and cheatType in that order; readField
        // accepts them in any order because it switches on each tag.
        super.writeFields(writer);
        if (cheatCount != 0) {
            writer.writeShort((short) 7092);
            writer.writeInt(cheatCount);
        }
        if (cheatType != 0) {
            writer.writeShort((short) 22303);
            writer.writeInt(cheatType);
        }
    }

    @Override
    public void handleResult(SimpleXmlParser parser) {
        // Each value is parsed from the first content of its tag; absent tags leave the value as
        // it was.
        while (parser.parseNextTag()) {
            String tagName = parser.getTagName();

            if (tagName.equals("CheatCount")) {
                cheatCount = StringUtil.parseInt(parser.getContentAt(0));
            } else if (tagName.equals("CheatType")) {
                cheatType = StringUtil.parseInt(parser.getContentAt(0));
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
        i = MathUtil.abs(cheatCount);
        // Example: cheatCount 3 and cheatType 150000 add 3 + 9375 = 9378 before the base size.
        bytes += i > 100000 ? cheatCount >> 4 : cheatCount;
        i = MathUtil.abs(cheatType);
        bytes += i > 100000 ? cheatType >> 4 : cheatType;
        return bytes + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (cheatCount != 0) {
            ++count;
        }
        if (cheatType != 0) {
            ++count;
        }
        return count;
    }

}
