/*
 * Holds an array of Cell objects and an integer slot, serialised as tagged entries over
 * BaseMessage. writeHeader emits a type key, the count from countFields and the entries from
 * writeFields; readField rebuilds the cell array from a count and that many objects and reads the
 * slot as an int. The cell tag uses the same number as Level's entity tag, and each class
 * interprets it within its own readField.
 */
package com.teltatra.animation;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

import java.util.ArrayList;

@SuppressWarnings({"UnusedDeclaration", "ForLoopReplaceableByForEach"})
public class Row extends BaseMessage {

    public Cell[] cells;
    public int slot;

    public int sentinel = -47863478;

    public static Row createDefault() {
        return new Row().resetFields();
    }

    @Override
    public void readField(ValueReader reader, short id) {
        switch(id) {
            case -30520:
                // A count of -1 gives null, any other negative count throws, zero gives an empty
                // array, and each element is cast to Cell.
                int count = reader.readInt();
                if (count == -1) {
                    cells = null;
                }
                else {
                    if (count < 0) {
                        throw new IllegalArgumentException("Invalid element count: " + count);
                    }
                    ArrayList<Cell> items = new ArrayList<Cell>();

                    for (int idx = 0; idx < count; idx++) {
                        items.add((Cell)reader.readObject());
                    }
                    cells = items.toArray(new Cell[items.size()]);
                }
                break;
            case 12158:
                slot = reader.readInt();
                break;
            default:
                super.readField(reader, id);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(1280811117);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    // Restores the defaults writeFields leaves out, no cells and slot 0, and returns this.
    public final Row resetFields() {
        resetBase();
        cells = null;
        slot = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // A null array writes nothing, while an empty one writes its tag and a count of 0.
        if (cells != null) {
            writer.writeShort((short)-30520);
            writer.writeInt(cells.length);
            for (int idx = 0; idx < cells.length; idx++) {
                writer.writeObject(cells[idx]);
            }
        }
        if (slot != 0) {
            writer.writeShort((short)12158);
            writer.writeInt(slot);
        }
    }

    // Only the slot contributes: in full up to a magnitude of 100000, shifted right by 4 above it.
    // For example slot 160000 adds 10000 and slot -5 adds -5.
    @Override
    public int computeSize() {
        int total = 0;
        if (MathUtil.absInt(slot) > 100000) {
            total += (slot >> 4);
        }
        else {
            total += slot;
        }
        return total + super.computeSize();
    }

    // Adds one for a non-null cell array and one for a non-zero slot, matching writeFields.
    @Override
    public int countFields() {
        int total = super.countFields();
        if (cells != null) {
            total += 1;
        }
        if (slot != 0) {
            total += 1;
        }
        return total;
    }
}
