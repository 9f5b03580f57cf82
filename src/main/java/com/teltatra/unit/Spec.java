/*
 * Extends StaticUnitClass with a count and two int arrays, serialized as tagged fields after the
 * parent class's fields. count is written only when non-zero and each array only when non-null,
 * and countFields applies the same tests. Walker treats its parent object as a Spec.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class Spec extends StaticUnitClass {
    public int specSerial = -47863478;

    public int count;
    public int[] values;
    public int[] extras;

    public static Spec create() {
        return new Spec().resetSpec();
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {
            case 9193:
                count = reader.readInt();
                return;
            case -32304:
                values = reader.readIntArray();
                return;
            case 32280:
                extras = reader.readIntArray();
                return;
            default:
                super.readField(reader, tag);
                return;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-1555446221);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    public final Spec resetSpec() {
        // The parent-class reset runs first, so a Spec reused after reading starts from the
        // parent's defaults as well as its own.
        resetClass();
        count = 0;
        values = null;
        extras = null;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (count != 0) {
            writer.writeShort((short) 9193);
            writer.writeInt(count);
        }
        if (values != null) {
            writer.writeShort((short) -32304);
            writer.writeIntArray(values);
        }
        if (extras != null) {
            writer.writeShort((short) 32280);
            writer.writeIntArray(extras);
        }
    }

    @Override
    public int computeSize() {
        int size = 0;
        // Only count adds to the size, shifted right by 4 when its magnitude exceeds 100000. For
        // example, count 480000 adds 30000.
        size += MathUtil.absInt(count) > 100000 ? (count >> 4) : count;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int size = super.countFields();
        if (count != 0) size++;
        if (values != null) size++;
        if (extras != null) size++;
        return size;
    }


}
