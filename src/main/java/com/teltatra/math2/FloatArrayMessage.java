/*
 * Message that adds one optional float array to the fields of BaseMessage. On write, the header is
 * a fixed int, then the field count, then the fields; the array goes out under its own short tag
 * only when non-null, and countFields counts it under the same condition so the count matches what
 * is written. On read, that tag fills values and any other tag goes to the superclass.
 */
package com.teltatra.math2;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class FloatArrayMessage extends BaseMessage {
    public int typeId = -47863478;
    public float[] values;
    public static FloatArrayMessage create() {
        return new FloatArrayMessage().reset();
    }
    /**
     * Leaves values null, so a freshly created message writes no array field.
     */
    public final FloatArrayMessage reset() {
        resetBase();
        values = null;
        return this;
    }
    @Override
    public int computeSize() {
        int size = 0;
        size += super.computeSize();
        return size;
    }
    @Override
    public void writeHeader(DataWriter dataWriter) {
        dataWriter.writeInt(-996919601);
        dataWriter.writeInt(countFields());
        this.writeFields(dataWriter);
    }
    @Override
    public void writeFields(DataWriter dataWriter) {
        super.writeFields(dataWriter);
        if (values != null) {
            dataWriter.writeShort((short) 20892);
            dataWriter.writeFloatArray(values);
        }
    }
    @Override
    public int countFields() {
        int count = 0;
        count += super.countFields();
        if (values != null) {
            count += 1;
        }
        return count;
    }
    @Override
    public void readField(ValueReader reader, short fieldId) {
        switch(fieldId) {
            case (short) 20892: {
                values = reader.readFloatArray();
                break;
            }
            default: {
                super.readField(reader, fieldId);
            }
        }
    }
}
