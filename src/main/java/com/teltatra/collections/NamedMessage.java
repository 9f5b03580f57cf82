/*
 * A message with a label, an int level and two nested FloatArrayMessage values, stored as tagged
 * fields. Each field is written and counted only when it differs from its reset default: empty
 * label, zero level, null objects. readField assigns fields by id in whatever order they arrive.
 */
package com.teltatra.collections;

import com.teltatra.math2.FloatArrayMessage;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class NamedMessage extends BaseMessage {
    private static final int MESSAGE_TYPE_ID = -227380880;
    private static final short FIELD_LABEL = 12073;
    private static final short FIELD_LEVEL = 24411;
    private static final short FIELD_PRIMARY = 18373;
    private static final short FIELD_SECONDARY = -15710;

    public static NamedMessage create() {
        return new NamedMessage().reset();
    }

    public int level;
    public FloatArrayMessage secondary;
    public String label;
    public FloatArrayMessage primary;
    public int typeId = -47863478;

    @Override
    public void readField(ValueReader reader, short fieldId) {
        switch (fieldId) {
            case FIELD_SECONDARY -> secondary = (FloatArrayMessage)reader.readObject();
            case FIELD_LEVEL -> level = reader.readInt();
            case FIELD_PRIMARY -> primary = (FloatArrayMessage)reader.readObject();
            case FIELD_LABEL -> label = reader.readString();
            default -> super.readField(reader, fieldId);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(MESSAGE_TYPE_ID);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    /**
     * These defaults are the absent values: writeFields and countFields skip exactly these, so a
     * freshly reset message writes a header with zero fields.
     */
    public final NamedMessage reset() {
        resetBase();
        label = "";
        level = 0;
        primary = null;
        secondary = null;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);

        if (!StringUtils.areSame(label, "")) {
            writer.writeShort(FIELD_LABEL);
            writer.writeString(label);
        }

        if (level != 0) {
            writer.writeShort(FIELD_LEVEL);
            writer.writeInt(level);
        }

        if (primary != null) {
            writer.writeShort(FIELD_PRIMARY);

            writer.writeObject(primary);
        }

        if (secondary != null) {
            writer.writeShort(FIELD_SECONDARY);

            writer.writeObject(secondary);
        }
    }

    @Override
    public int computeSize() {
        int size = super.computeSize();

        // Levels whose absInt exceeds 100000 add level shifted right by 4, with the sign kept;
        // others add as is. For example, 160000 adds 10000, 500 adds 500, and -200000 adds -12500.
        size += MathUtil.absInt(level) > 100_000 ? level >> 4 : level;

        return size;
    }

    @Override
    public int countFields() {
        int fieldCount = super.countFields();

        // Mirrors the four checks in writeFields, because the count written in the header must
        // match the fields that follow it.
        if (!StringUtils.areSame(label, "")) {
            fieldCount++;
        }

        if (level != 0) {
            fieldCount++;
        }

        if (primary != null) {
            fieldCount++;
        }

        if (secondary != null) {
            fieldCount++;
        }

        return fieldCount;
    }
}
