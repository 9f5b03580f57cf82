/*
 * Keeps one int, countValue, on top of Spec in a tagged format. readField matches its tag and
 * passes other tags to the parent. writeFields writes the tag and value only while the value is
 * non-zero, and countFields checks the same condition, so the count written by writeHeader matches
 * the fields that follow. clear resets the Spec state before zeroing the field.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class CountRecord extends Spec {
    public int countValue;

    public int defaultCount = -47863478;

    public static CountRecord create() {
        return new CountRecord().clear();
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {
            case -13054:
                countValue = reader.readInt();
                break;
            default:
                super.readField(reader, tag);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(1155617061);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    public final CountRecord clear() {
        resetSpec();
        countValue = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (countValue != 0) {
            writer.writeShort((short) -13054);
            writer.writeInt(countValue);
        }
    }

    @Override
    public int computeSize() {
        int size = 0;
        // Magnitudes above 100000 are shifted right by 4, so 320000 adds 20000 while 500 adds 500.
        size += MathUtil.absInt(countValue) > 100000 ? countValue >> 4 : countValue;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (countValue != 0) count += 1;
        return count;
    }
}
