/*
 * Message type carrying ten optional float arrays as tagged fields on top of the base message.
 * writeHeader emits a constant int, then the field count from countFields, then writeFields, which
 * writes the base fields followed by a short tag and the array for each non-null array. readField
 * maps those same tags back to the arrays and hands any other tag to the base class. reset clears
 * the base state and nulls every array, and create returns such a reset instance.
 */
package com.teltatra.collections;

public class ExtendedData extends BaseMessage {
    public float[] floats1;
    public float[] floats2;
    public float[] floats3;
    public float[] floats4;
    public float[] floats5;
    public float[] floats6;
    public float[] floats7;
    public float[] floats8;
    public float[] floats9;
    public float[] floats10;
    public int typeId = -47863478;

    public static ExtendedData create() {
        return new ExtendedData().reset();
    }

    // Field tags match the ones written in writeFields.
    @Override
    public void readField(ValueReader valueReader, short name) {
        // Each listed tag sets exactly one array; any other tag falls to the base class, so base
        // tags and these share one tag space, and a base tag equal to one of these would never
        // reach the base class.
        switch (name) {
            case 26694: {
                this.floats1 = valueReader.readFloatArray();
                break;
            }
            case 12247: {
                this.floats2 = valueReader.readFloatArray();
                break;
            }
            case -6300: {
                this.floats3 = valueReader.readFloatArray();
                break;
            }
            case -2774: {
                this.floats4 = valueReader.readFloatArray();
                break;
            }
            case -19781: {
                this.floats5 = valueReader.readFloatArray();
                break;
            }
            case 31240: {
                this.floats6 = valueReader.readFloatArray();
                break;
            }
            case 30724: {
                this.floats7 = valueReader.readFloatArray();
                break;
            }
            case 26189: {
                this.floats8 = valueReader.readFloatArray();
                break;
            }
            case 8668: {
                this.floats9 = valueReader.readFloatArray();
                break;
            }
            case -5777: {
                this.floats10 = valueReader.readFloatArray();
                break;
            }
            default: {
                super.readField(valueReader, name);
                break;
            }
        }
    }

    @Override
    public void writeHeader(DataWriter out) {
        // The count written here must equal the number of tag/value pairs writeFields then emits;
        // that holds because countFields and writeFields apply the same null tests to the same
        // arrays.
        out.writeInt(257104401);
        out.writeInt(countFields());
        writeFields(out);
    }

    public final ExtendedData reset() {
        // Base state is cleared first, then every array is nulled, so none of them is written or
        // counted until it is set again.
        resetBase();
        this.floats1 = null;
        this.floats2 = null;
        this.floats3 = null;
        this.floats4 = null;
        this.floats5 = null;
        this.floats6 = null;
        this.floats7 = null;
        this.floats8 = null;
        this.floats9 = null;
        this.floats10 = null;
        return this;
    }

    @Override
    public void writeFields(DataWriter out) {
        // Base fields come first, then each non-null array as a short tag followed by the array; a
        // null array writes nothing, so with only floats1 and floats5 set the output is the base
        // fields, then 26694 with floats1, then -19781 with floats5.
        super.writeFields(out);
        if (this.floats1 != null) {
            out.writeShort((short)26694);
            out.writeFloatArray(this.floats1);
        }
        if (this.floats2 != null) {
            out.writeShort((short)12247);
            out.writeFloatArray(this.floats2);
        }
        if (this.floats3 != null) {
            out.writeShort((short)-6300);
            out.writeFloatArray(this.floats3);
        }
        if (this.floats4 != null) {
            out.writeShort((short)-2774);
            out.writeFloatArray(this.floats4);
        }
        if (this.floats5 != null) {
            out.writeShort((short)-19781);
            out.writeFloatArray(this.floats5);
        }
        if (this.floats6 != null) {
            out.writeShort((short)31240);
            out.writeFloatArray(this.floats6);
        }
        if (this.floats7 != null) {
            out.writeShort((short)30724);
            out.writeFloatArray(this.floats7);
        }
        if (this.floats8 != null) {
            out.writeShort((short)26189);
            out.writeFloatArray(this.floats8);
        }
        if (this.floats9 != null) {
            out.writeShort((short)8668);
            out.writeFloatArray(this.floats9);
        }
        if (this.floats10 != null) {
            out.writeShort((short)-5777);
            out.writeFloatArray(this.floats10);
        }
    }

    @Override
    public int computeSize() {
        // The result equals the base class size; none of the ten arrays adds to it.
        int size = 0;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        // Counts the base fields plus one for each non-null array, matching what writeFields
        // emits: if the base reports 2 and three arrays are set, the result is 5.
        int fields = 0;
        fields += super.countFields();
        if (this.floats1 != null) {
            ++fields;
        }
        if (this.floats2 != null) {
            ++fields;
        }
        if (this.floats3 != null) {
            ++fields;
        }
        if (this.floats4 != null) {
            ++fields;
        }
        if (this.floats5 != null) {
            ++fields;
        }
        if (this.floats6 != null) {
            ++fields;
        }
        if (this.floats7 != null) {
            ++fields;
        }
        if (this.floats8 != null) {
            ++fields;
        }
        if (this.floats9 != null) {
            ++fields;
        }
        if (this.floats10 != null) {
            ++fields;
        }
        return fields;
    }
}
