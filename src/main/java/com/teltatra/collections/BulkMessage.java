/*
 * Carries four optional arrays as tagged fields on top of BaseMessage's own fields. readField
 * picks the target array by its short tag and passes unknown tags to the superclass. writeFields
 * emits a tag followed by data for each non-null array. countFields counts the same non-null
 * arrays, so the count that writeHeader puts first matches the fields that follow. reset nulls all
 * four, so a fresh message writes only the base fields.
 */
package com.teltatra.collections;

public class BulkMessage extends com.teltatra.collections.BaseMessage {
    public String[] names;

    public int typeTag=-47863478;
    public int[] keys;
    public int[] counts;
    public int[] extraValues;

    public static BulkMessage create() {
        return new BulkMessage().reset();
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch( tag ) {
            case 21913: {
                this.keys = reader.readByteArray();
                break;
            }
            case -26451: {
                this.names = reader.readStringArray();
                break;
            }
            case 32714: {
                this.counts=reader.readByteArray();
                break;
            }
            case -11239: {
                this.extraValues = reader.readIntArray();
                break;
            }
            default:
                super.readField(reader, tag);
                break;
        }
    }


    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-1633178384);
        // The count is computed before any field is written, and its null checks mirror those in
        // writeFields one for one.
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    public final BulkMessage reset() {
        this.resetBase();
        this.keys=null;
        this.names =null;
        this.counts=null;
        this.extraValues=null;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        int countIndex=0;
        super.writeFields(writer);
        // keys and counts are written by hand as an int length followed by one byte per element,
        // while names and extraValues go through the writer's array helpers.
        if (this.keys!=null) {
            writer.writeShort((short)21913);
            writer.writeInt(this.keys.length);
            for (int keyIndex=0; keyIndex<this.keys.length; ++keyIndex) {
                writer.writeByte(this.keys[keyIndex]);
            }
        }
        if (this.names!=null) {
            writer.writeShort((short)-26451);
            writer.writeStringArray(this.names);
        }
        if (this.counts!=null) {
            writer.writeShort((short)32714);
            writer.writeInt(this.counts.length);
            // countIndex starts at zero from its declaration at the top of the method and is used
            // only by this loop.
            for (; countIndex<this.counts.length; ++countIndex) {
                writer.writeByte(this.counts[countIndex]);
            }
        }
        if (this.extraValues!=null) {
            writer.writeShort((short)-11239);
            writer.writeIntArray(this.extraValues);
        }
    }


    @Override
    public int computeSize() {
        int size = 0;
        // None of the four arrays adds to the size, so the result is the superclass value alone.
        return size+super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (this.keys!=null) {
            ++count;
        }
        if (this.names!=null) {
            ++count;
        }
        if (this.counts!=null) {
            ++count;
        }
        if (this.extraValues!=null) {
            ++count;
        }
        return count;
    }
}
