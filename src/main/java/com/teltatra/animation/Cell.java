/*
 * Holds one record with a caption, two integer values, eight float values and a lock flag, and
 * moves it to and from a tagged binary stream through the BaseMessage hooks. Writing starts at
 * writeHeader, which emits a type key and the number from countFields, then calls writeFields,
 * which emits a short tag followed by the value for each field that differs from its reset
 * default. Reading calls readField once per tag, so the order of tags in the stream does not
 * matter, and unknown tags fall through to the superclass. countFields and writeFields test the
 * same conditions, because the count written first has to equal the number of tagged entries that
 * follow.
 */
package com.teltatra.animation;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

@SuppressWarnings({"UnusedDeclaration", "ForLoopReplaceableByForEach"})
public class Cell extends BaseMessage {

    public String caption;
    public int level;
    public int flags;
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
    public float offsetZ;
    public float rotation;
    public float opacity;
    public float speed;
    public boolean locked;

    public int sentinel = -47863478;

    // Returns a new instance with every field at the defaults from resetFields, which are exactly
    // the values writeFields leaves out.
    public static Cell createDefault() {
        return new Cell().resetFields();
    }

    @Override
    public void readField(ValueReader reader, short id) {
        // Each case reads the value type that writeFields pairs with the same tag, so reader and
        // writer stay in step through the stream. A field whose tag never arrives keeps its
        // current value.
        switch(id) {
            case -31427:
                caption = reader.readString();
                break;
            case 14729:
                level = reader.readInt();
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
            case 17015:
                locked = reader.readBoolean();
                break;
            default:
                super.readField(reader, id);
                break;
        }
    }

    // The count goes before the fields so a reader knows how many tagged entries follow; it
    // matches only if the fields do not change between countFields and writeFields.
    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(1142320759);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    // Calls resetBase first so inherited state is cleared as well, then sets each field to the
    // value writeFields treats as absent, and returns this so createDefault can chain it.
    public final Cell resetFields() {
        resetBase();
        caption = "";
        flags = 0;
        offsetX = 0;
        offsetY = 0;
        scaleX = 0;
        scaleY = 0;
        offsetZ = 0;
        rotation = 0;
        opacity = 0;
        speed = 0;
        locked = false;
        level = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        // Superclass entries are written first. The order of tags here differs from the case order
        // in readField, which does no harm because reading dispatches on the tag.
        super.writeFields(writer);
        if (!StringUtils.areEqual(caption, "")) {
            writer.writeShort((short)-31427);
            writer.writeString(caption);
        }
        if (flags != 0) {
            writer.writeShort((short)12199);
            writer.writeInt(flags);
        }
        // Float tests use !=, so -0.0f compares equal to zero and is left out, reading back as the
        // default, while NaN compares unequal and is written.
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
        if (locked) {
            writer.writeShort((short)17015);
            writer.writeBoolean(locked);
        }
        if (level != 0) {
            writer.writeShort((short)14729);
            writer.writeInt(level);
        }
    }

    // Sums field values rather than counting bytes: an int whose magnitude exceeds 100000 adds its
    // value shifted right by 4, a smaller one adds its full value, and each float adds its value
    // truncated toward zero. For example flags 200000 adds 12500, level 7 adds 7 and offsetX 2.9f
    // adds 2, giving 12509 before the superclass part.
    @Override
    public int computeSize() {
        int total = 0;
        if (MathUtil.absInt(flags) > 100000) {
            // The arithmetic shift keeps the sign, so flags -200000 adds -12500.
            total += (flags >> 4);
        }
        else {
            total += flags;
        }
        // Caption and locked add nothing to the total.
        total += (int)offsetX + (int)offsetY + (int)scaleX + (int)scaleY + (int)offsetZ + (int)rotation + (int)opacity + (int)speed;
        if (MathUtil.absInt(level) > 100000) {
            total += (level >> 4);
        }
        else {
            total += level;
        }
        return total + super.computeSize();
    }

    // Starts from the superclass count and adds one for each field that writeFields would emit,
    // using the same tests in the same form.
    @Override
    public int countFields() {
        int total = super.countFields();
        if (!StringUtils.areEqual(caption, "")) {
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
        if (locked) {
            total += 1;
        }
        if (level != 0) {
            total += 1;
        }
        return total;
    }
}
