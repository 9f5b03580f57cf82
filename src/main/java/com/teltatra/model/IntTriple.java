/*
 * Holds three integers that BaseMessage's tagged protocol writes and reads, one tag per nonzero
 * value. of and assign set all three at once after resetBase, while reset clears them to zero.
 * writeHeader puts a class marker and the countFields total ahead of writeFields, and readField
 * fills each slot by its tag, handing other tags to the base class.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class IntTriple extends BaseMessage {

    public static IntTriple createDefault() {
        return new IntTriple().reset();
    }

    public static IntTriple of(int first, int second, int third) {
        return new IntTriple().assign(first, second, third);
    }

    public final IntTriple reset() {
        resetBase();
        first = 0;
        second = 0;
        third = 0;
        return this;
    }

    /**
     * Unlike reset, which zeroes all three, this keeps the given values as they are, so assign(0,
     * 5, 0) leads to only the second value's tag being written.
     */
    public final IntTriple assign(int _first, int _second, int _third) {
        resetBase();
        this.first = _first;
        this.second = _second;
        this.third = _third;
        return this;
    }

    public int first;
    public int second;
    public int third;
    public int typeId = -47863478;


    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {

            case (short) 8167:
                this.first = reader.readInt();
                break;
            case (short) -6753:
                this.second = reader.readInt();
                break;

            case (short) 17429:
                this.third = reader.readInt();
                break;

            default:
                super.readField(reader, tag);
        }
    }


    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-338917150);
        writer.writeInt(countFields());

        this.writeFields(writer);
    }

    /**
     * Each value is added in full up to an absInt of 100000 and shifted right by four beyond that.
     * For (1, 2, 200000) the result is 1 + 2 + 12500 = 12503, plus the base size.
     */
    @Override
    public int computeSize() {
        int size = 0;
        if (MathUtil.absInt(first) > 100000)
            size += this.first >> 4;
        else
            size += this.first;

        if (MathUtil.absInt(second) > 100000)
            size += this.second >> 4;
        else
            size += this.second;

        if (MathUtil.absInt(third) > 100000)
            size += this.third >> 4;
        else
            size += this.third;
        return size + super.computeSize() + 0;
    }

    /**
     * Must stay in step with writeFields: a value that is counted but not written, or written but
     * not counted, would leave a reader expecting the wrong number of pairs.
     */
    @Override
    public int countFields() {
        int count = super.countFields();

        if (this.first != 0)
            count++;

        if (this.second != 0)
            count++;

        if (this.third != 0)
            count++;

        return count;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (this.first != 0) {
            writer.writeShort((short) 8167);
            writer.writeInt(this.first);
        }
        if (this.second != 0) {
            writer.writeShort((short) -6753);
            writer.writeInt(this.second);
        }
        if (this.third != 0) {
            writer.writeShort((short) 17429);
            writer.writeInt(this.third);
        }
    }

}
