/*
 * Holds a code, a label and two integer counters, and carries them through BaseMessage's tagged
 * field protocol. writeHeader writes a fixed class marker, then the field count from countFields,
 * then calls writeFields. writeFields writes a short tag and a value for each field that differs
 * from its reset default. readField maps the same tags back and passes unknown tags to the base
 * class. Fields equal to their defaults are never sent, so a reader gets them back only if it
 * starts from a reset instance, as createDefault gives.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class CodedItem extends BaseMessage {

    public static CodedItem createDefault() {
        return new CodedItem().reset();
    }

    public final CodedItem reset() {
        resetBase();
        code = "";
        quantity = 0;
        label = "";
        count = 0;
        return this;
    }

    public int quantity;
    public int count;
    public String code;
    public String label;
    public int typeId = -47863478;

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {

            case (short) 12073:
                this.code = reader.readString();
                break;
            case (short) 12199:
                this.quantity = reader.readInt();
                break;
            case (short) 12158:
                this.label = reader.readString();
                break;

            case (short) -11781:
                this.count = reader.readInt();
                break;

            // Tags not listed here belong to base class fields, so the base reader handles them.
            default:
                super.readField(reader, tag);
        }
    }


    @Override
    public void writeHeader(DataWriter writer) {
        // The count written here must match the tag and value pairs that writeFields emits, which
        // is why countFields repeats each of its conditions.
        writer.writeInt(-684685236);
        writer.writeInt(countFields());

        this.writeFields(writer);
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (!StringUtils.areEqual(this.code, "")) {

            writer.writeShort((short) 12073);
            writer.writeString(this.code);

        }
        if (this.quantity != 0) {
            writer.writeShort((short) 12199);
            writer.writeInt(this.quantity);
        }
        if (!StringUtils.areEqual(this.label, "")) {

            writer.writeShort((short) 12158);
            writer.writeString(this.label);

        }
        if (this.count != 0) {
            writer.writeShort((short) -11781);
            writer.writeInt(this.count);
        }
    }

    /**
     * A value whose absInt exceeds 100000 adds only its value shifted right by four; other values
     * add in full. Quantity 200000 and count 7 give 12500 + 7 = 12507, plus the base size.
     */
    @Override
    public int computeSize() {
        int size = 0;
        if (MathUtil.absInt(quantity) > 100000)
            size += this.quantity >> 4;
        else
            size += this.quantity;

        if (MathUtil.absInt(count) > 100000)
            size += this.count >> 4;
        else
            size += this.count;
        return size + super.computeSize() + 0;
    }

    @Override
    public int countFields() {
        int count = super.countFields();

        if (!StringUtils.areEqual(this.code, ""))
            count++;

        if (this.quantity != 0)
            count++;

        if (!StringUtils.areEqual(this.label, ""))
            count++;

        if (this.count != 0)
            count++;

        return count;
    }
}
