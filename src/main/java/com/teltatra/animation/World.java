/*
 * Groups a single ImageInfo header with an array of Level objects and serialises both as tagged
 * entries over BaseMessage. The header is written as a tag plus one writeObject call, the array as
 * a tag, an element count and one object per element, and each only when non-null. writeHeader
 * emits a type key and the count from countFields before the entries, and readField reverses each
 * form by tag.
 */
package com.teltatra.animation;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

import java.util.ArrayList;

@SuppressWarnings({"UnusedDeclaration", "ForLoopReplaceableByForEach"})
public class World extends BaseMessage {

    public ImageInfo header;
    public Level[] levels;

    public int sentinel = -47863478;

    public static World createDefault() {
        return new World().resetFields();
    }

    @Override
    public void readField(ValueReader reader, short id) {
        switch(id) {
            // The header is read as a single object and cast to ImageInfo, so another type in the
            // stream throws ClassCastException; this tag number is the one other classes here use
            // for version.
            case 26959:
                header = (ImageInfo)reader.readObject();
                break;
            case -146:
                // A count of -1 gives null, any other negative count throws, zero gives an empty
                // array, and each element is cast to Level.
                int count = reader.readInt();
                if (count == -1) {
                    levels = null;
                }
                else {
                    if (count < 0) {
                        throw new IllegalArgumentException("Invalid element count: " + count);
                    }
                    ArrayList<Level> items = new ArrayList<Level>();

                    for (int idx = 0; idx < count; idx++) {
                        items.add((Level)reader.readObject());
                    }
                    levels = items.toArray(new Level[items.size()]);
                }
                break;
            default:
                super.readField(reader, id);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(1376687053);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    // Both fields default to null, which writeFields treats as absent; returns this for chaining.
    public final World resetFields() {
        resetBase();
        header = null;
        levels = null;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // No count precedes the header because it is a single object, unlike the levels array
        // below.
        if (header != null) {
            writer.writeShort((short)26959);
            writer.writeObject(header);
        }
        if (levels != null) {
            writer.writeShort((short)-146);
            writer.writeInt(levels.length);
            for (int idx = 0; idx < levels.length; idx++) {
                writer.writeObject(levels[idx]);
            }
        }
    }

    // Adds nothing of its own; the result comes entirely from the superclass.
    @Override
    public int computeSize() {
        int total = 0;
        return total + super.computeSize();
    }

    @Override
    public int countFields() {
        int total = super.countFields();
        if (header != null) {
            total += 1;
        }
        if (levels != null) {
            total += 1;
        }
        return total;
    }
}
