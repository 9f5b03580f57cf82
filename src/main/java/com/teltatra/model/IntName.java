/*
 * Pairs an integer value with a name and serialises them through BaseMessage's tagged fields.
 * writeFields and countFields apply the same tests, skipping a zero value and an empty name, so
 * the count that writeHeader puts before the fields matches the pairs that follow. readField takes
 * the tags in any order and hands unknown ones to the base class.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class IntName extends BaseMessage {

    public static IntName createDefault() {
        return new IntName().reset();
    }

    public final IntName reset() {
        resetBase();
        this.value = 0;
        this.name = "";
        return this;
    }

    public int value;
    public String name;
    public int typeId = -47863478;

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {

            case (short) -26334:
                this.value = reader.readInt();
                break;
            case (short) -26495:
                this.name = reader.readString();
                break;

            default:
                super.readField(reader, tag);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-1428825045);
        writer.writeInt(countFields());

        this.writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (this.value != 0) {
            writer.writeShort((short) -26334);
            writer.writeInt(this.value);
        }
        if (!StringUtils.areEqual(this.name, "")) {
            writer.writeShort((short) -26495);
            writer.writeString(this.name);
        }
    }

    @Override
    public int countFields() {
        int count = super.countFields();

        if (this.value != 0)
            count++;

        if (!StringUtils.areEqual(this.name, ""))
            count++;

        return count;
    }

    /**
     * Only value feeds the size; name adds nothing here. For example, value 150000 adds 150000 >>
     * 4 = 9375, while value 99 adds 99.
     */
    @Override
    public int computeSize() {
        int size = 0;
        if (MathUtil.absInt(value) > 100000)
            size += this.value >> 4;
        else
            size += this.value;

        return size + super.computeSize() + 0;
    }
}
