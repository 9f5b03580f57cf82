/*
 * Adds one int, bonusValue, to UnitInfo in a tagged format. readField takes its tag and passes
 * other tags to the parent. writeFields and countFields both skip the field while it is zero, so
 * the count in writeHeader matches the fields written.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class ProgressRecord extends UnitInfo {
    public int bonusValue;

    public int defaultSeed = -47863478;

    public static ProgressRecord create() {
        return new ProgressRecord().clear();
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {
            case -26961:
                bonusValue = reader.readInt();
                break;
            default:
                super.readField(reader, tag);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(1574240811);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    /**
     * Resets the inherited state through initialize before zeroing bonusValue, so a record from
     * create has no field of this class set.
     */
    public final ProgressRecord clear() {
        initialize();
        bonusValue = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (bonusValue != 0) {
            writer.writeShort((short) -26961);
            writer.writeInt(bonusValue);
        }
    }

    @Override
    public int computeSize() {
        int size = 0;
        // Example: -160000 exceeds 100000 in magnitude and adds -10000.
        size += MathUtil.absInt(bonusValue) > 100000 ? bonusValue >> 4 : bonusValue;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (bonusValue != 0) count += 1;
        return count;
    }
}
