/*
 * Holds four text values and carries them through BaseMessage's tagged field protocol, writing a
 * tag and a string for each one that is not empty. writeHeader puts a class marker and the
 * countFields total before calling writeFields. readField assigns each string by its tag and
 * passes unknown tags to the base class. Empty strings are never written, so a reader gets them
 * back only by starting from a reset instance, as createDefault provides.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TextQuad extends BaseMessage {

    public static TextQuad createDefault() {
        return new TextQuad().reset();
    }

    public final TextQuad reset() {
        resetBase();
        this.text1 = "";
        this.text2 = "";
        this.text3 = "";
        this.text4 = "";
        return this;
    }

    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public int typeId = -47863478;

    /**
     * Tags may arrive in any order; if a tag appears twice, the last string read is kept.
     */
    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {

            case (short) -20115:
                this.text1 = reader.readString();
                break;
            case (short) -2308:
                this.text2 = reader.readString();
                break;

            case (short) 15951:
                this.text3 = reader.readString();
                break;
            case (short) 31198:
                this.text4 = reader.readString();
                break;
            default:
                super.readField(reader, tag);
        }
    }


    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(1412424368);
        writer.writeInt(countFields());

        this.writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);

        if (!StringUtils.areEqual(this.text1, "")) {
            writer.writeShort((short) -20115);
            writer.writeString(this.text1);
        }
        if (!StringUtils.areEqual(this.text2, "")) {
            writer.writeShort((short) -2308);
            writer.writeString(this.text2);
        }
        if (!StringUtils.areEqual(this.text3, "")) {
            writer.writeShort((short) 15951);
            writer.writeString(this.text3);
        }
        if (!StringUtils.areEqual(this.text4, "")) {
            writer.writeShort((short) 31198);
            writer.writeString(this.text4);
        }
    }

    /**
     * Tests each text the same way writeFields does, so four non-empty strings give the base count
     * plus four, the number that precedes the fields.
     */
    @Override
    public int countFields() {
        int count = super.countFields();
        if (!StringUtils.areEqual(this.text1, ""))
            ++count;
        if (!StringUtils.areEqual(this.text2, ""))
            ++count;
        if (!StringUtils.areEqual(this.text3, ""))
            ++count;
        if (!StringUtils.areEqual(this.text4, ""))
            ++count;
        return count;
    }

    /**
     * No text contributes to the size, so the result is the base class's size alone.
     */
    @Override
    public int computeSize() {
        return 0 + super.computeSize();
    }
}
