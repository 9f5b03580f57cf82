/*
 * Holds a title and a subtitle whose defaults are the placeholder strings "Set me" and "set me".
 * Each is written only when it differs from its exact default, and readField restores the fields
 * by tag.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class PlaceholderText extends BaseMessage {

    public int typeId = 0xFD25A94A;

    public String titleText;

    public String subtitleText;

    public static PlaceholderText createDefault() {
        return new PlaceholderText().
                resetDefaults();
    }

    /**
     * The two defaults differ only in the capital letter, and the writers compare against each one
     * exactly, so a title of "set me" is still written.
     */
    public final PlaceholderText resetDefaults() {
        resetBase();
        titleText = "Set me";
        subtitleText = "set me";
        return this;
    }

    @Override
    public void writeHeader(final DataWriter dataWriter) {
        dataWriter.writeInt(0x36D20805);
        dataWriter.writeInt(countFields());
        writeFields(dataWriter);
    }

    @Override
    public void writeFields(final DataWriter dataWriter) {
        super.writeFields(dataWriter);
        if ( !StringUtils.areEqual(titleText, "Set me")) {
            dataWriter.writeShort((short) 0x1AC6);
            dataWriter.writeString(titleText);
        }
        if ( !StringUtils.areEqual(subtitleText, "set me")) {
            dataWriter.writeShort((short) 0x72A);
            dataWriter.writeString(subtitleText);
        }
    }

    @Override
    public int countFields() {
        int dummyCount = 0;
        dummyCount += super.countFields();
        if ( !StringUtils.areEqual(titleText, "Set me")) {
            dummyCount += 1;
        }
        if ( !StringUtils.areEqual(subtitleText, "set me")) {
            dummyCount += 1;
        }
        return dummyCount;
    }

    @Override
    public int computeSize() {
        // There are no int fields, so the result is just the base class's size.
        int dummyCount = 0;
        dummyCount += super.computeSize();
        return dummyCount;
    }

    @Override
    public void readField(final ValueReader valueParser, final short fieldId) {
        // An absent tag leaves its field as it is, so an object made with new alone would keep
        // null here rather than the placeholder text.
        switch (fieldId) {
            case (short) 0x1AC6:
                titleText = valueParser.readString();
                break;
            case (short) 0x72A:
                subtitleText = valueParser.readString();
                break;
            default:
                super.readField(valueParser, fieldId);
                break;
        }
    }

}
