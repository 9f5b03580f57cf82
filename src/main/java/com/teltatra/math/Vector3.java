/*
 * Holds three float components as a message that is decoded by field id and encoded with only its
 * non-zero components, and it can be converted to a second vector type. writeHeader writes a type
 * marker, then the count from countFields, then the entries from writeFields, and the count
 * matches only while both methods use the same tests.
 */
package com.teltatra.math;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class Vector3 extends BaseMessage {

    public int typeId = -47863478;
    public float z;
    public float x;
    public float y;

    public static Vector3 create() {
        return new Vector3().reset();
    }

    /**
     * Builds through set rather than create, so resetBase inside set clears base state and the
     * given values replace the zero defaults.
     */
    public static Vector3 of(float x,float y,float z) {
        return (new Vector3()).set(x,y,z);
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        // Uses the same x, y and z ids as the quaternion and the four-component vector. A field
        // missing from the stream keeps its previous value, so decode into a freshly reset
        // instance to get zeros.
        switch (fieldId) {
            case -32263:
                this.x = reader.readFloat();
                break;
            case -14744:
                this.y = reader.readFloat();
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
        output.writeInt(-38244721);
        output.writeInt(countFields());
        writeFields(output);
    }

    /**
     * Passes x, y and z in that order to the other type's factory; this instance is left
     * unchanged.
     */
    public final com.teltatra.math2.Vector3 toVector(){
        return com.teltatra.math2.Vector3.of(
                x, y, z
        );
    }

    public final Vector3 reset() {
        resetBase();
        this.x = 0;
        this.y = 0;
        this.z = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);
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
        // Fractional parts are dropped per component: x=0.9, y=2.5 and z=-1.2 contribute 0 + 2 +
        // -1 = 1 before the base size is added.
        return 0 + (int) this.x
                + (int) this.y
                + (int) this.z
                + super.computeSize()
                ;
    }

    @Override
    public int countFields() {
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

    /**
     * Calls resetBase first so that a reused instance does not carry its old base state over; any
     * zero passed here is later left out by writeFields.
     */
    public final Vector3 set(float x,float y,float z) {
        resetBase();
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }
}
