/*
 * Holds six integer values and serialises each as a short tag plus an int over BaseMessage,
 * writing only the values that are non-zero. writeHeader emits a type key, the count from
 * countFields and then the entries from writeFields, and readField takes one tag per call, handing
 * unknown tags to the superclass. countFields and writeFields use the same non-zero tests, so the
 * count in the header equals the number of entries that follow.
 */
package com.teltatra.animation;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

@SuppressWarnings({"UnusedDeclaration", "ForLoopReplaceableByForEach"})
public class Tile extends BaseMessage {

    public int version;
    public int trackIndex;
    public int keyIndex;
    public int attack;
    public int defense;
    public int speed;

    public int sentinel = -47863478;

    public static Tile createDefault() {
        return new Tile().resetFields();
    }

    // Every case reads an int, matching the int writeFields puts after the same tag; a tag whose
    // field is zero never appears and leaves that field unchanged.
    @Override
    public void readField(ValueReader reader, short id) {
        switch(id) {
            case 26959:
                version = reader.readInt();
                break;
            case 7096:
                trackIndex = reader.readInt();
                break;
            case 24468:
                keyIndex = reader.readInt();
                break;
            case -20883:
                attack = reader.readInt();
                break;
            case 24411:
                defense = reader.readInt();
                break;
            case -30623:
                speed = reader.readInt();
                break;
            default:
                super.readField(reader, id);
                break;
        }
    }

    // The count goes first so a reader knows how many tagged ints follow.
    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(677273965);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    // Zero is the default for every field, which is also the value writeFields omits; returns this
    // for chaining.
    public final Tile resetFields() {
        resetBase();
        version = 0;
        trackIndex = 0;
        keyIndex = 0;
        attack = 0;
        defense = 0;
        speed = 0;
        return this;
    }

    // Superclass entries go out first, then one tag and int for each non-zero field.
    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (version != 0) {
            writer.writeShort((short)26959);
            writer.writeInt(version);
        }
        if (trackIndex != 0) {
            writer.writeShort((short)7096);
            writer.writeInt(trackIndex);
        }
        if (keyIndex != 0) {
            writer.writeShort((short)24468);
            writer.writeInt(keyIndex);
        }
        if (attack != 0) {
            writer.writeShort((short)-20883);
            writer.writeInt(attack);
        }
        if (defense != 0) {
            writer.writeShort((short)24411);
            writer.writeInt(defense);
        }
        if (speed != 0) {
            writer.writeShort((short)-30623);
            writer.writeInt(speed);
        }
    }

    @Override
    public int computeSize() {
        int total = 0;
        // For example, trackIndex 150000 adds 9375 (150000 >> 4) and keyIndex 50 adds 50, giving 9425 from those
        // two.
        if (MathUtil.absInt(version) > 100000) {
            // The threshold is strict: 100000 adds 100000 in full, while 100001 adds 6250. The
            // arithmetic shift rounds toward negative infinity, so -100001 adds -6251.
            total += (version >> 4);
        }
        else {
            total += version;
        }
        if (MathUtil.absInt(trackIndex) > 100000) {
            total += (trackIndex >> 4);
        }
        else {
            total += trackIndex;
        }
        if (MathUtil.absInt(keyIndex) > 100000) {
            total += (keyIndex >> 4);
        }
        else {
            total += keyIndex;
        }
        if (MathUtil.absInt(attack) > 100000) {
            total += (attack >> 4);
        }
        else {
            total += attack;
        }
        if (MathUtil.absInt(defense) > 100000) {
            total += (defense >> 4);
        }
        else {
            total += defense;
        }
        if (MathUtil.absInt(speed) > 100000) {
            total += (speed >> 4);
        }
        else {
            total += speed;
        }
        return total + super.computeSize();
    }

    // Starts from the superclass count and adds one per non-zero field, with the same tests as
    // writeFields.
    @Override
    public int countFields() {
        int total = super.countFields();
        if (version != 0) {
            total += 1;
        }
        if (trackIndex != 0) {
            total += 1;
        }
        if (keyIndex != 0) {
            total += 1;
        }
        if (attack != 0) {
            total += 1;
        }
        if (defense != 0) {
            total += 1;
        }
        if (speed != 0) {
            total += 1;
        }
        return total;
    }
}
