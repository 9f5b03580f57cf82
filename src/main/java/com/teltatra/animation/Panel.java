/*
 * Holds a title, a weight, a visibility flag and an array of Row objects, and serialises them as
 * tagged entries over BaseMessage. writeHeader emits a type key, the count from countFields and
 * then the entries from writeFields, which skips every field still at its reset default. readField
 * handles one tag per call, rebuilding the row array from an element count followed by that many
 * objects.
 */
package com.teltatra.animation;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

import java.util.ArrayList;

@SuppressWarnings({"UnusedDeclaration", "ForLoopReplaceableByForEach"})
public class Panel extends BaseMessage {

    public String title;
    public float weight;
    public boolean visible;
    public Row[] rows;

    public int sentinel = -47863478;

    public static Panel createDefault() {
        return new Panel().resetFields();
    }

    // Each case reads the type written after the same tag; an unknown tag goes to the superclass.
    @Override
    public void readField(ValueReader reader, short id) {
        switch(id) {
            case 12073:
                title = reader.readString();
                break;
            case -25259:
                weight = reader.readFloat();
                break;
            case -30953:
                visible = reader.readBoolean();
                break;
            case 30158:
                // A count of -1 gives null, any other negative count throws, zero gives an empty
                // array, and each element is cast to Row.
                int count = reader.readInt();
                if (count == -1) {
                    rows = null;
                }
                else {
                    if (count < 0) {
                        throw new IllegalArgumentException("Invalid element count: " + count);
                    }
                    ArrayList<Row> items = new ArrayList<Row>();

                    for (int idx = 0; idx < count; idx++) {
                        items.add((Row)reader.readObject());
                    }
                    rows = items.toArray(new Row[items.size()]);
                }
                break;
            default:
                super.readField(reader, id);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(1911073735);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    // Sets the defaults that writeFields omits: empty title, zero weight, not visible and no rows.
    public final Panel resetFields() {
        resetBase();
        title = "";
        weight = 0;
        visible = false;
        rows = null;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (!StringUtils.areEqual(title, "")) {
            writer.writeShort((short)12073);
            writer.writeString(title);
        }
        if (weight != 0) {
            writer.writeShort((short)-25259);
            writer.writeFloat(weight);
        }
        // Only true is written, so false is represented by the tag being absent.
        if (visible) {
            writer.writeShort((short)-30953);
            writer.writeBoolean(visible);
        }
        if (rows != null) {
            writer.writeShort((short)30158);
            writer.writeInt(rows.length);
            for (int idx = 0; idx < rows.length; idx++) {
                writer.writeObject(rows[idx]);
            }
        }
    }

    // Only weight contributes, truncated toward zero: 3.75f adds 3 and -0.5f adds 0, on top of the
    // superclass part.
    @Override
    public int computeSize() {
        int total = 0;
        return total + (int)weight + super.computeSize();
    }

    // Uses the same four tests as writeFields so the count in the header matches the entries.
    @Override
    public int countFields() {
        int total = super.countFields();
        if (!StringUtils.areEqual(title, "")) {
            total += 1;
        }
        if (weight != 0) {
            total += 1;
        }
        if (visible) {
            total += 1;
        }
        if (rows != null) {
            total += 1;
        }
        return total;
    }
}
