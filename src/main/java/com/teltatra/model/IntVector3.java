/*
 * Holds three integer coordinates as a message that is decoded by field id and encoded with only
 * its non-zero coordinates. writeHeader writes a type marker, the count from countFields and then
 * the entries from writeFields, which use identical tests. computeSize adds the coordinates to the
 * base size, scaling down large ones.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class IntVector3 extends BaseMessage {

    public int typeId = -47863478;
    public int x;
    public int y;
    public int z;

    public static IntVector3 create() {
        return new IntVector3().reset();
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        // These ids differ from the ones used by the float vectors. A coordinate absent from the
        // stream keeps its earlier value, and unknown ids go to the base class.
        switch (fieldId) {
            case -17216:
                this.x = reader.readInt();
                break;
            case -13622:
                this.y = reader.readInt();
                break;
            case 19677:
                this.z = reader.readInt();
                break;
            default:
                super.readField(reader, fieldId);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter output) {
        output.writeInt(-137169673);
        output.writeInt(countFields());
        writeFields(output);
    }

    /**
     * Zero is the default that writeFields and countFields test against, so a reset instance
     * encodes only its base fields.
     */
    public final IntVector3 reset() {
        resetBase();
        this.x = 0;
        this.y = 0;
        this.z = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);
        // Coordinates are written in x, y, z order, each preceded by its id as a short.
        if (this.x != 0) {
            output.writeShort((short) -17216);
            output.writeInt(this.x);
        }
        if (this.y != 0) {
            output.writeShort((short) -13622);
            output.writeInt(this.y);
        }
        if (this.z != 0) {
            output.writeShort((short) 19677);
            output.writeInt(this.z);
        }
    }

    @Override
    public int computeSize() {
        // Large values are scaled down by 16 before they are summed
        int size = 0;
        // Worked case: x=160000 gives 10000, y=-3 stays -3, and z=-320000 gives -20000 by
        // arithmetic shift, so -10003 is added to the base size.
        if (MathUtil.absInt(this.x) > 100000) {
            size += this.x >> 4;
        } else {
            size += this.x;
        }
        if (MathUtil.absInt(this.y) > 100000) {
            size += this.y >> 4;
        } else {
            size += this.y;
        }
        if (MathUtil.absInt(this.z) > 100000) {
            size += this.z >> 4;
        } else {
            size += this.z;
        }
        size = size
        + super.computeSize()
        ;
        return size;
    }

    @Override
    public int countFields() {
        // Adds one for each non-zero coordinate, mirroring the write branches exactly.
        int fieldCount = super.countFields();
        if (this.x != 0) {
            fieldCount += 1;
        }
        if (this.y != 0) {
            fieldCount += 1;
        }
        if (this.z != 0) {
            fieldCount += 1;
        }
        return fieldCount;
    }
}
