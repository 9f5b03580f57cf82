/*
 * A message carrying an optional float array and an optional int array as tagged fields.
 * writeHeader writes the type id, the count of non-null arrays, and then each non-null array under
 * its id. readField fills the matching array back when that id is read.
 */
package com.teltatra.collections;

public class NumericArrayMessage extends BaseMessage {
    private static final int MESSAGE_TYPE_ID = -1992974588;
    private static final short FIELD_FLOAT_VALUES = 17070;
    private static final short FIELD_INT_VALUES = -4755;

    public static NumericArrayMessage create() {
        return new NumericArrayMessage().reset();
    }

    public float[] floatValues;
    public int[] intValues;
    public int typeId = -47863478;

    @Override
    public void readField(ValueReader reader, short fieldId) {
        switch (fieldId) {
            // Ids not listed go to the base, which reads nothing for them.
            case FIELD_FLOAT_VALUES -> floatValues = reader.readFloatArray();
            case FIELD_INT_VALUES -> intValues = reader.readIntArray();
            default -> super.readField(reader, fieldId);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(MESSAGE_TYPE_ID);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    public final NumericArrayMessage reset() {
        resetBase();
        floatValues = null;
        intValues = null;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);

        // Null arrays are left out, so after reset this message writes a header with a count of 0
        // and no fields.
        if (floatValues != null) {
            writer.writeShort(FIELD_FLOAT_VALUES);

            writer.writeFloatArray(floatValues);
        }

        if (intValues != null) {
            writer.writeShort(FIELD_INT_VALUES);

            writer.writeIntArray(intValues);
        }
    }

    @Override
    public int computeSize() {
        // The base returns 0 and nothing is added, so this method returns 0.
        int size = super.computeSize();

        return size;
    }

    @Override
    public int countFields() {
        int fieldCount = super.countFields();

        if (floatValues != null) {
            fieldCount++;
        }

        if (intValues != null) {
            fieldCount++;
        }

        return fieldCount;
    }
}
