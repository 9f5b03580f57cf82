/*
 * Holds four float components as a message that is decoded by field id and encoded with only its
 * non-zero components. writeHeader writes a type marker, then the count from countFields, then the
 * entries from writeFields, so those two methods must test each component the same way.
 */
package com.teltatra.math;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class Quaternion extends BaseMessage {

    public int typeId = -47863478;
    public float z;
    public float w;
    public float x;
    public float y;

    /**
     * Returns a new instance that has already been through reset, so base state is cleared and
     * every component starts at zero.
     */
    public static Quaternion create() {
        return new Quaternion().reset();
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        // Entries are matched by id, not by position, so they may arrive in any order. A component
        // absent from the stream keeps its earlier value, and any id not listed here goes to the
        // base class.
        switch (fieldId) {
            case -32263:
                this.x = reader.readFloat();
                break;
            case -14744:
                this.y = reader.readFloat();
                break;
            case 3287:
                this.w = reader.readFloat();
                break;
            case 3803:
                this.z = reader.readFloat();
                break;
            default:
                super.readField(reader, fieldId);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter output) {
        output.writeInt(-567035466);
        output.writeInt(countFields());
        writeFields(output);
    }

    public final Quaternion reset() {
        resetBase();
        this.w = 0;
        this.x = 0;
        this.y = 0;
        this.z = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);
        // -0.0f compares equal to 0, so it is skipped like zero, while NaN is unequal to 0 and is
        // written.
        if (this.w != 0) {
            output.writeShort((short) 3287);
            output.writeFloat(this.w);
        }
        if (this.x != 0) {
            output.writeShort((short) -32263);
            output.writeFloat(this.x);
        }
        if (this.y != 0) {
            output.writeShort((short) -14744);
            output.writeFloat(this.y);
        }
        if (this.z != 0) {
            output.writeShort((short) 3803);
            output.writeFloat(this.z);
        }
    }

    @Override
    public int computeSize() {
        // Each component is truncated toward zero before it is added: w=1.5 and x=-2.9 add 1 + -2
        // = -1 to the base size.
        return 0 + (int) this.w
                + (int) this.x
                + (int) this.y
                + (int) this.z
                + super.computeSize()
                ;
    }

    @Override
    public int countFields() {
        int fieldCount = super.countFields();
        if (this.w != 0) {
            fieldCount += 1;
        }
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
