/*
 * Follows the same pattern for a StaticUnitClass. An int count with its own tag is read in
 * readField and written after the superclass fields only when nonzero. countFields counts it under
 * that same condition, so the header written by writeHeader matches the fields that follow.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class StackCount extends StaticUnitClass
{
    public int count;
    public int sentinel = -47863478;

    public static StackCount create()
    {
        return (new StackCount()).initCount();
    }

    @Override
    public void readField(ValueReader reader, short tag)
    {
        switch (tag)
        {
            case -22765:
                count = reader.readInt();
                break;
            default:
                super.readField(reader, tag);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer)
    {
        // Header order is a fixed int, then the field count, then the fields.
        writer.writeInt(-198966694);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    public final StackCount initCount()
    {
        resetClass();

        count = 0;

        return this;
    }

    @Override
    public void writeFields(DataWriter writer)
    {
        super.writeFields(writer);
        if (count != 0)
        {
            writer.writeShort((short)-22765);
            writer.writeInt(count);
        }
    }

    @Override
    public int computeSize()
    {
        // Up to 100000 in magnitude the count adds itself; above that it adds count >> 4, so
        // 160000 adds 10000.
        return (MathUtil.abs(count) > 100000 ? 0 + (count >> 4) : 0 + count) + super.computeSize();
    }

    @Override
    public int countFields()
    {
        int fields = super.countFields();
        // Must follow the same nonzero rule as writeFields, or the header count and the written
        // fields disagree.
        return count != 0 ? fields + 1 : fields;
    }

}
