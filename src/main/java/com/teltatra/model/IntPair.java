/*
 * Holds two ints as a message that leaves zero values out of its encoding and decodes them by
 * field id. writeHeader writes a type marker, then the count from countFields, then the entries
 * from writeFields, so both methods must use the same non-zero tests.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class IntPair extends BaseMessage {

    public int typeId = -47863478;
    public int first;
    public int second;

    public static IntPair create() {
        return new IntPair().reset();
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        // Each id picks its target, so second may come before first in the stream; an absent value
        // keeps its previous contents, and unknown ids reach the base class.
        switch (fieldId) {
            case -17222:
                this.second = reader.readInt();
                break;
            case -12348:
                this.first = reader.readInt();
                break;
            default:
                super.readField(reader, fieldId);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter output) {
        output.writeInt(-1478074802);
        output.writeInt(countFields());
        writeFields(output);
    }

    public final IntPair reset() {
        resetBase();
        this.first = 0;
        this.second = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);
        // Zero is the default set by reset, so only non-zero values are written.
        if (this.first != 0) {
            output.writeShort((short) -12348);
            output.writeInt(this.first);
        }
        if (this.second != 0) {
            output.writeShort((short) -17222);
            output.writeInt(this.second);
        }
    }

    @Override
    public int computeSize() {
        // Large values are scaled down by 16 before they are summed
        int size = 0;
        // The threshold is strict: first=100000 adds 100000, while first=100001 adds 100001>>4 =
        // 6250.
        if (MathUtil.absInt(this.first) > 100000) {
            size += this.first >> 4;
        } else {
            size += this.first;
        }
        if (MathUtil.absInt(this.second) > 100000) {
            size += this.second >> 4;
        } else {
            size += this.second;
        }
        size = size
        + super.computeSize()
        ;
        return size;
    }

    @Override
    public int countFields() {
        // Adds one per non-zero value, matching writeFields: first=5 and second=0 give the base
        // count plus 1.
        int fieldCount = super.countFields();
        if (this.first != 0) {
            fieldCount += 1;
        }
        if (this.second != 0) {
            fieldCount += 1;
        }
        return fieldCount;
    }
}
