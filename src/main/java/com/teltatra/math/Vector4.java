/*
 * Holds four float components as a message whose zero components are left out of the encoding.
 * Decoding dispatches on field id, and writeHeader puts the count from countFields ahead of the
 * entries from writeFields, so both must apply the same non-zero tests.
 */
package com.teltatra.math;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class Vector4 extends BaseMessage {

    public int typeId = -47863478;
    public float z;
    public float w;
    public float x;
    public float y;

    /**
     * Starts from reset, so all four components are zero and base state is cleared.
     */
    public static Vector4 create() {
        return new Vector4().reset();
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        // Order in the stream does not matter because each id picks its target; omitted components
        // stay as they were, and unknown ids reach the base class.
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
        output.writeInt(1335407263);
        output.writeInt(countFields());
        writeFields(output);
    }

    public final Vector4 reset() {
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
        // w is written before x, y and z. -0.0f equals 0 and is skipped, while NaN is unequal to 0
        // and is encoded.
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
        // Each float is cast to int, truncating toward zero: w=2.7 and z=-0.4 add 2 + 0 = 2.
        return 0 + (int) this.w
                + (int) this.x
                + (int) this.y
                + (int) this.z
                + super.computeSize()
                ;
    }

    /**
     * Must stay in step with writeFields: each component adds one exactly when its write branch
     * runs, so w=0, x=1, y=0 and z=2 add 2 to the base count.
     */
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
