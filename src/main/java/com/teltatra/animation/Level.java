/*
 * Describes one grid with a version and two dimensions plus arrays of Tile and Entity objects,
 * serialised as tagged entries over BaseMessage. Scalars are written as a tag and an int, and each
 * array as a tag, an element count and one writeObject call per element; readField reverses both
 * forms and rejects a negative count other than -1. writeHeader emits a type key and the count
 * from countFields before the entries, and the two methods apply identical non-default tests so
 * the count stays accurate.
 */
package com.teltatra.animation;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

import java.util.ArrayList;

@SuppressWarnings({"UnusedDeclaration", "ForLoopReplaceableByForEach"})
public class Level extends BaseMessage {

    public int version;
    public int width;
    public int height;
    public Tile[] tiles;
    public Entity[] entities;

    public int sentinel = -47863478;

    public static Level createDefault() {
        return new Level().resetFields();
    }

    @Override
    public void readField(ValueReader reader, short id) {
        // The order of tags in the stream is free; each case consumes exactly what writeFields
        // wrote after that tag.
        switch(id) {
            case 27260:
                // A count of -1 clears the array to null, another negative count throws, and zero
                // gives an empty array.
                int count = reader.readInt();
                if (count == -1) {
                    tiles = null;
                }
                else {
                    if (count < 0) {
                        throw new IllegalArgumentException("Invalid element count: " + count);
                    }
                    ArrayList<Tile> items = new ArrayList<Tile>();

                    for (int idx = 0; idx < count; idx++) {
                        items.add((Tile)reader.readObject());
                    }
                    tiles = items.toArray(new Tile[items.size()]);
                }
                break;
            case -30520:
                // Named count2 because the count declared in the earlier case is still in scope
                // for the rest of the switch block, where a second variable with the same name
                // would not compile.
                int count2 = reader.readInt();
                if (count2 == -1) {
                    entities = null;
                }
                else {
                    if (count2 < 0) {
                        throw new IllegalArgumentException("Invalid element count: " + count2);
                    }
                    ArrayList<Entity> items = new ArrayList<Entity>();

                    for (int idx = 0; idx < count2; idx++) {
                        // Each element is cast to Entity, so an object of another type in the
                        // stream throws ClassCastException.
                        items.add((Entity)reader.readObject());
                    }
                    entities = items.toArray(new Entity[items.size()]);
                }
                break;
            case 26959:
                version = reader.readInt();
                break;
            case -1827:
                width = reader.readInt();
                break;
            case 14729:
                height = reader.readInt();
                break;
            default:
                super.readField(reader, id);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-201258187);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    // Leaves both arrays null, which writeFields treats as absent, and returns this for chaining.
    public final Level resetFields() {
        resetBase();
        version = 0;
        width = 0;
        height = 0;
        tiles = null;
        entities = null;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (version != 0) {
            writer.writeShort((short)26959);
            writer.writeInt(version);
        }
        if (width != 0) {
            writer.writeShort((short)-1827);
            writer.writeInt(width);
        }
        if (height != 0) {
            writer.writeShort((short)14729);
            writer.writeInt(height);
        }
        // A null array writes nothing, while an empty array writes its tag and a count of 0, so
        // the two stay distinct after a round trip.
        if (tiles != null) {
            writer.writeShort((short)27260);
            writer.writeInt(tiles.length);
            for (int idx = 0; idx < tiles.length; idx++) {
                writer.writeObject(tiles[idx]);
            }
        }
        if (entities != null) {
            writer.writeShort((short)-30520);
            writer.writeInt(entities.length);
            for (int idx = 0; idx < entities.length; idx++) {
                writer.writeObject(entities[idx]);
            }
        }
    }

    // Sums version, width and height, each in full up to a magnitude of 100000 and shifted right
    // by 4 above that; the arrays add nothing. For example version 200000, width 320 and height
    // 240 give 12500 + 320 + 240 = 13060 before the superclass part.
    @Override
    public int computeSize() {
        int total = 0;
        if (MathUtil.absInt(version) > 100000) {
            total += (version >> 4);
        }
        else {
            total += version;
        }
        if (MathUtil.absInt(width) > 100000) {
            total += (width >> 4);
        }
        else {
            total += width;
        }
        if (MathUtil.absInt(height) > 100000) {
            total += (height >> 4);
        }
        else {
            total += height;
        }
        return total + super.computeSize();
    }

    // Adds one for each non-default scalar and each non-null array, matching the entries
    // writeFields produces.
    @Override
    public int countFields() {
        int total = super.countFields();
        if (version != 0) {
            total += 1;
        }
        if (width != 0) {
            total += 1;
        }
        if (height != 0) {
            total += 1;
        }
        if (tiles != null) {
            total += 1;
        }
        if (entities != null) {
            total += 1;
        }
        return total;
    }
}
