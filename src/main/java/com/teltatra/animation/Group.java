/*
 * Adds an array of FrameSetData children to the TokenIndexData base and serialises it under a
 * class key constant. The array travels as one tag, then an element count, then each element
 * through writeObject, and readField rebuilds it with the matching loop. A null array is not
 * written at all.
 */
package com.teltatra.animation;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

import java.util.ArrayList;

public class Group extends TokenIndexData {

    final private static int KEY = 998384942;

    public FrameSetData[] children;

    public int sentinel = -47863478;

    public static Group createDefault() {
        return new Group().resetFields();
    }

    /**
     * A count of -1 restores null, any other negative count throws, and zero produces an empty
     * array. writeFields never emits -1, because a null array is skipped.
     */
    @Override
    public void readField(ValueReader reader, short id) {
        switch(id) {
            case -20695:
                int count = reader.readInt();
                if (count == -1) {
                    children = null;
                }
                else {
                    if (count < 0) {
                        throw new IllegalArgumentException("Invalid element count: " + count);
                    }
                    ArrayList<FrameSetData> items = new ArrayList<FrameSetData>();

                    for (int idx = 0; idx < count; idx++) {
                        // Each element is cast to FrameSetData, so a stream object of another type
                        // fails here with a ClassCastException.
                        items.add((FrameSetData)reader.readObject());
                    }
                    children = items.toArray(new FrameSetData[items.size()]);
                }
                break;
            default:
                super.readField(reader, id);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(KEY);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    /**
     * Uses reset() from TokenIndexData to clear inherited state before nulling the children.
     */
    public final Group resetFields() {
        reset();
        children = null;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (children != null) {
            writer.writeShort((short)-20695);
            writer.writeInt(children.length);
            for (int idx = 0; idx < children.length; idx++) {
                writer.writeObject(children[idx]);
            }
        }
    }

    /**
     * Contributes nothing of its own, so the result is whatever the base class computes.
     */
    @Override
    public int computeSize() {
        int total = 0;
        return total + super.computeSize();
    }

    @Override
    public int countFields() {
        int total = super.countFields();
        if (children != null) {
            total += 1;
        }
        return total;
    }
}
