/*
 * Holds an int count and a text string as a message, writing each only when it differs from 0 or
 * "". writeHeader writes a type constant, the count from countFields and the records from
 * writeFields; readField restores one tagged value per call and passes other tags to the base
 * class.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TaggedValue extends BaseMessage {

    public int typeId = 0xFD25A94A;

    public int count;

    public String text;

    public static TaggedValue createDefault() {
        return new TaggedValue().
                resetDefaults();
    }

    public final TaggedValue resetDefaults() {
        resetBase();
        count = 0;
        text = "";
        return this;
    }

    /**
     * Builds a new object and fills it through setAll, which resets inherited state before
     * assigning both fields.
     */
    public static TaggedValue create(final int count, final String text) {
        return new TaggedValue().
                setAll(count, text);
    }

    public final TaggedValue setAll(final int __count, final String __text) {
        resetBase();
        this.count = __count;
        this.text = __text;
        return this;
    }

    @Override
    public void writeHeader(final DataWriter dataWriter) {
        dataWriter.writeInt(0xD21969BA);
        dataWriter.writeInt(countFields());
        writeFields(dataWriter);
    }

    @Override
    public void writeFields(final DataWriter dataWriter) {
        // Inherited records come first. A count of 0 with text "" adds no records of its own, so
        // the header count then equals the base count.
        super.writeFields(dataWriter);
        if (count != 0) {
            dataWriter.writeShort((short) 0x2FA7);
            dataWriter.writeInt(count);
        }
        if ( !StringUtils.areEqual(text, "")) {
            dataWriter.writeShort((short) 0xEF59);
            dataWriter.writeString(text);
        }
    }

    @Override
    public int countFields() {
        // Uses the same two tests as writeFields so that the header count matches the records
        // written.
        int dummyCount = 0;
        dummyCount += super.countFields();
        if (count != 0) {
            dummyCount += 1;
        }
        if ( !StringUtils.areEqual(text, "")) {
            dummyCount += 1;
        }
        return dummyCount;
    }

    // Sums the int fields; values above 100000 in magnitude are added shifted right by 4.
    @Override
    public int computeSize() {
        // Example: count 150000 adds 150000 >> 4 = 9375, while count 42 adds 42.
        int dummyCount = 0;
        if (MathUtil.absInt(count) > 100000) {
            dummyCount += count >> 4;
        }
        else {
            dummyCount += count;
        }
        dummyCount += super.computeSize();
        return dummyCount;
    }

    @Override
    public void readField(final ValueReader valueParser, final short fieldId) {
        // An absent tag leaves its field unchanged, so decoding should start from createDefault
        // for text to be "" rather than null.
        switch (fieldId) {
            case (short) 0x2FA7:
                count = valueParser.readInt();
                break;
            case (short) 0xEF59:
                text = valueParser.readString();
                break;
            default:
                super.readField(valueParser, fieldId);
                break;
        }
    }

}
