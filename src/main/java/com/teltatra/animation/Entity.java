/*
 * Carries a version number, a label, a flag word and eight float values, and serialises them as
 * tagged entries on top of BaseMessage. writeHeader puts out a type key, the count from
 * countFields and then the entries from writeFields, while readField consumes one tag at a time
 * and passes unrecognised tags to the superclass. Only values that differ from their reset
 * defaults are written, so the count and the entries depend on the same tests. Several tags here
 * are the same numbers Cell uses; each class's readField interprets only its own.
 */
package com.teltatra.animation;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

@SuppressWarnings({"UnusedDeclaration", "ForLoopReplaceableByForEach"})
public class Entity extends BaseMessage {

    public int version;
    public String label;
    public int flags;
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
    public float offsetZ;
    public float rotation;
    public float opacity;
    public float speed;

    public int sentinel = -47863478;

    // Builds an instance already at the defaults that writeFields omits, so a fresh object
    // serialises to the superclass entries alone.
    public static Entity createDefault() {
        return new Entity().resetFields();
    }

    @Override
    public void readField(ValueReader reader, short id) {
        // Tags are matched exactly; a tag this class does not know is handed to the superclass,
        // which must recognise it for the stream to stay aligned.
        switch(id) {
            case 26959:
                version = reader.readInt();
                break;
            case -11013:
                label = reader.readString();
                break;
            case 12199:
                flags = reader.readInt();
                break;
            case -32263:
                offsetX = reader.readFloat();
                break;
            case -14744:
                offsetY = reader.readFloat();
                break;
            case -24493:
                scaleX = reader.readFloat();
                break;
            case -6206:
                scaleY = reader.readFloat();
                break;
            case 10925:
                offsetZ = reader.readFloat();
                break;
            case 26694:
                rotation = reader.readFloat();
                break;
            case 12247:
                opacity = reader.readFloat();
                break;
            case 1871:
                speed = reader.readFloat();
                break;
            default:
                super.readField(reader, id);
                break;
        }
    }

    // The field count must precede the entries, and it is taken from countFields so it agrees with
    // what writeFields emits for the same state.
    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(1974203709);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    // Resets inherited state through resetBase, then restores each field to the default that keeps
    // it out of the stream; returns this for chaining.
    public final Entity resetFields() {
        resetBase();
        version = 0;
        label = "";
        flags = 0;
        offsetX = 0;
        offsetY = 0;
        scaleX = 0;
        scaleY = 0;
        offsetZ = 0;
        rotation = 0;
        opacity = 0;
        speed = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        // Each field is written as a short tag and a value, and only when the value is
        // non-default; a reader that starts from defaults therefore rebuilds the same object.
        super.writeFields(writer);
        if (version != 0) {
            writer.writeShort((short)26959);
            writer.writeInt(version);
        }
        if (!StringUtils.areEqual(label, "")) {
            writer.writeShort((short)-11013);
            writer.writeString(label);
        }
        if (flags != 0) {
            writer.writeShort((short)12199);
            writer.writeInt(flags);
        }
        // Because the test is != 0, -0.0f is treated as zero and skipped, while NaN is written.
        if (offsetX != 0) {
            writer.writeShort((short)-32263);
            writer.writeFloat(offsetX);
        }
        if (offsetY != 0) {
            writer.writeShort((short)-14744);
            writer.writeFloat(offsetY);
        }
        if (scaleX != 0) {
            writer.writeShort((short)-24493);
            writer.writeFloat(scaleX);
        }
        if (scaleY != 0) {
            writer.writeShort((short)-6206);
            writer.writeFloat(scaleY);
        }
        if (offsetZ != 0) {
            writer.writeShort((short)10925);
            writer.writeFloat(offsetZ);
        }
        if (rotation != 0) {
            writer.writeShort((short)26694);
            writer.writeFloat(rotation);
        }
        if (opacity != 0) {
            writer.writeShort((short)12247);
            writer.writeFloat(opacity);
        }
        if (speed != 0) {
            writer.writeShort((short)1871);
            writer.writeFloat(speed);
        }
    }

    // Adds version and flags in full when their magnitude is at most 100000 and shifted right by 4
    // above that, then each float truncated toward zero. For example version 3, flags 160000 and
    // speed -1.8f give 3 + 10000 - 1 = 10002 before the superclass part.
    @Override
    public int computeSize() {
        int total = 0;
        if (MathUtil.absInt(version) > 100000) {
            total += (version >> 4);
        }
        else {
            total += version;
        }
        if (MathUtil.absInt(flags) > 100000) {
            total += (flags >> 4);
        }
        else {
            total += flags;
        }
        // The label contributes nothing; only the numeric fields enter the sum.
        return total + (int)offsetX + (int)offsetY + (int)scaleX + (int)scaleY + (int)offsetZ + (int)rotation + (int)opacity + (int)speed + super.computeSize();
    }

    // Counts one per non-default field with the same tests writeFields uses, on top of the
    // superclass count.
    @Override
    public int countFields() {
        int total = super.countFields();
        if (version != 0) {
            total += 1;
        }
        if (!StringUtils.areEqual(label, "")) {
            total += 1;
        }
        if (flags != 0) {
            total += 1;
        }
        if (offsetX != 0) {
            total += 1;
        }
        if (offsetY != 0) {
            total += 1;
        }
        if (scaleX != 0) {
            total += 1;
        }
        if (scaleY != 0) {
            total += 1;
        }
        if (offsetZ != 0) {
            total += 1;
        }
        if (rotation != 0) {
            total += 1;
        }
        if (opacity != 0) {
            total += 1;
        }
        if (speed != 0) {
            total += 1;
        }
        return total;
    }
}
