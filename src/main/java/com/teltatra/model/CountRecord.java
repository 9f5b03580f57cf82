/*
 * Carries one integer count through BaseMessage's tagged field protocol. writeHeader writes a
 * class marker, then the field total from countFields, then calls writeFields, and readField reads
 * the count back by its tag. A zero count is not written, so it comes back as zero only when
 * reading into a reset instance.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class CountRecord extends BaseMessage {

    public static CountRecord createDefault() {
        return new CountRecord().reset();
    }

    public final CountRecord reset() {
        resetBase();
        count = 0;
        return this;
    }

    public int count;
    public int typeId = -47863478;

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {

            case (short) 29317:
                this.count = reader.readInt();
                break;

            default:
                super.readField(reader, tag);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(564918119);
        writer.writeInt(countFields());

        this.writeFields(writer);
    }

    /**
     * A count of 300000 contributes 300000 >> 4 = 18750; a count of -50 is added as is.
     */
    @Override
    public int computeSize() {
        int size = 0;
        if (MathUtil.absInt(count) > 100000)
            size += this.count >> 4;
        else
            size += this.count;

        return size + super.computeSize() + 0;
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (this.count != 0)
            count++;

        return count;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (this.count != 0) {
            writer.writeShort((short) 29317);
            writer.writeInt(this.count);
        }

    }
}
