/*
 * Adds an int id to BaseMessage serialization, written under its tag only when non-zero. One
 * static idCounter is shared by every instance and subclass. nextId hands out the counter's
 * current value and then increments it, and resetCounter sets it back to 0.
 */
package com.teltatra.unit;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class Identified extends BaseMessage {
    public int identifiedSerial = -47863478;

    public int id;

    public static void resetCounter() {
        idCounter = 0;
    }

    public static Identified create() {
        return new Identified().resetIdentified();
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {
            case 21567:
                id = reader.readInt();
                return;
            default:
                super.readField(reader, tag);
                return;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(123532964);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    /**
     * Post-increment. With idCounter at 0, the call returns 0 and leaves 1. It does not assign id;
     * callers such as Walker.restore store the result themselves.
     */
    public final int nextId() {
        return idCounter++;
    }

    public final Identified resetIdentified() {
        resetBase();
        id = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (id != 0) {
            writer.writeShort((short) 21567);
            writer.writeInt(id);
        }
    }

    @Override
    public int computeSize() {
        int size = 0;
        // The same magnitude rule as the subclasses applies. For example, id 160000 adds 10000.
        size += MathUtil.absInt(id) > 100000 ? (id >> 4) : id;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int size = super.countFields();
        if (id != 0) size++;
        return size;
    }

    /**
     * resetIdentified does not touch this counter, so ids keep rising across resets until
     * resetCounter runs.
     */
    public static int idCounter;
}
