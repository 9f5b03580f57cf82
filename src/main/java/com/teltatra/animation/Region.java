/*
 * Adds an array of Panel objects and a float ratio to the TokenIndexData base, serialising them
 * under a class key constant. The array is written as a tag, a count and one object per element,
 * and the ratio as a tag and a float, each only when it differs from its reset default. readField
 * reverses both and passes any other tag to the base class.
 */
package com.teltatra.animation;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

import java.util.ArrayList;

public class Region extends TokenIndexData {

    final private static int KEY = 1172279336;

    public Panel[] panels;
    public float ratio;

    public int sentinel = -47863478;

    public static Region createDefault() {
        return new Region().resetFields();
    }

    @Override
    public void readField(ValueReader reader, short id) {
        // Cases are matched by tag, so it does not matter that writeFields emits panels before
        // ratio.
        switch(id) {
            case 8011:
                ratio = reader.readFloat();
                break;
            case -9445:
                // A count of -1 restores null, any other negative count throws, and zero yields an
                // empty array.
                int count = reader.readInt();
                if (count == -1) {
                    panels = null;
                }
                else {
                    if (count < 0) {
                        throw new IllegalArgumentException("Invalid element count: " + count);
                    }
                    ArrayList<Panel> items = new ArrayList<Panel>();

                    for (int idx = 0; idx < count; idx++) {
                        items.add((Panel)reader.readObject());
                    }
                    panels = items.toArray(new Panel[items.size()]);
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
     * Uses reset() from TokenIndexData for inherited state, then clears both fields and returns
     * this.
     */
    public final Region resetFields() {
        reset();
        panels = null;
        ratio = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (panels != null) {
            writer.writeShort((short)-9445);
            writer.writeInt(panels.length);
            for (int idx = 0; idx < panels.length; idx++) {
                writer.writeObject(panels[idx]);
            }
        }
        // -0.0f compares equal to zero and is skipped; NaN is written.
        if (ratio != 0) {
            writer.writeShort((short)8011);
            writer.writeFloat(ratio);
        }
    }

    /**
     * Adds the ratio truncated toward zero, so 1.5f adds 1, to the base class value.
     */
    @Override
    public int computeSize() {
        int total = 0;
        return total + (int)ratio + super.computeSize();
    }

    @Override
    public int countFields() {
        int total = super.countFields();
        if (panels != null) {
            total += 1;
        }
        if (ratio != 0) {
            total += 1;
        }
        return total;
    }
}
