/*
 * Carries a description, a code and a title as optional strings in BaseMessage's tagged field
 * protocol. A string is written with its tag only when it is not empty. countFields applies the
 * same test, so the number that writeHeader writes matches the pairs that writeFields emits.
 * readField sets each string by its tag and leaves other tags to the base class.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class TextRecord extends BaseMessage {

    public static TextRecord createDefault() {
        return new TextRecord().reset();
    }

    public final TextRecord reset() {
        resetBase();
        description = "";
        code = "";
        title = "";
        return this;
    }

    public String description;
    public String code;
    public String title;
    public int typeId = -47863478;

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {

            case (short) 14413:
                this.description = reader.readString();
                break;
            // Tag 12073 also identifies the code field in CodedItem; each class reads it
            // separately through its own switch.
            case (short) 12073:
                this.code = reader.readString();
                break;
            case (short) 7450:
                this.title = reader.readString();
                break;
            default:
                super.readField(reader, tag);
        }
    }


    @Override
    public int countFields() {
        int count = super.countFields();

        if (!StringUtils.areEqual(this.description, ""))
            count++;

        if (!StringUtils.areEqual(this.code, ""))
            count++;

        if (!StringUtils.areEqual(this.title, ""))
            count++;


        return count;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (!StringUtils.areEqual(this.description, "")) {
            writer.writeShort((short) 14413);
            writer.writeString(this.description);
        }
        if (!StringUtils.areEqual(this.code, "")) {

            writer.writeShort((short) 12073);
            writer.writeString(this.code);

        }
        if (!StringUtils.areEqual(this.title, "")) {

            writer.writeShort((short) 7450);
            writer.writeString(this.title);

        }
    }

    /**
     * The class marker is written first and the count second, ahead of the fields, in the same
     * order the other classes in this package use.
     */
    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-1967627080);
        writer.writeInt(countFields());

        this.writeFields(writer);
    }

    /**
     * Strings add nothing, so the size is the base class's size.
     */
    @Override
    public int computeSize() {
        return super.computeSize() + 0;
    }
}
