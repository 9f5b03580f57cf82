/*
 * Serializes five optional fields after those of BaseMessage, each written as a short tag followed
 * by its value and only when it differs from its default. writeHeader writes a fixed int, then
 * countFields, then writeFields, so countFields must count exactly what writeFields emits.
 * readField maps the same tags back and passes unknown tags to the base class. create returns a
 * reset instance.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.MathUtil;

public class ProtocolMessage extends BaseMessage {

    public int typeId = -47863478;

    public static ProtocolMessage create() {
        return new ProtocolMessage().reset();
    }

    /**
     * loaded and subMessage are neither written, read nor reset in this class.
     */
    public boolean loaded;
    public boolean flag;
    public int id;
    public int kind;
    public int depth;
    public int weight;
    public Frame subMessage;

    @Override
    public void writeHeader(DataWriter out) {
        out.writeInt(-1742945509);
        out.writeInt(countFields());
        writeFields(out);
    }

    @Override
    public void writeFields(DataWriter out) {
        super.writeFields(out);
        if (flag) {
            out.writeShort((short) -30953);
            out.writeBoolean(flag);
        }
        if (id != 0) {
            // id is written and read as a byte, while kind, depth and weight use full ints.
            out.writeShort((short) 29417);
            out.writeByte(id);
        }
        if (kind != 0) {
            out.writeShort((short) -11013);
            out.writeInt(kind);
        }
        if (depth != 0) {
            out.writeShort((short) 22550);
            out.writeInt(depth);
        }
        if (weight != 0) {
            out.writeShort((short) -9982);
            out.writeInt(weight);
        }
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        // Each condition here mirrors one in writeFields; changing one without the other makes the
        // written count disagree with the fields that follow it.
        if (flag) {
            count++;
        }
        if (id != 0) {
            count++;
        }
        if (kind != 0) {
            count++;
        }
        if (depth != 0) {
            count++;
        }
        if (weight != 0) {
            count++;
        }
        return count;
    }

    @Override
    public void readField(ValueReader reader, short idx) {
        // A field whose tag is absent keeps its current value, so reading into a reset object is
        // what makes absent fields default.
        switch (idx) {
            case -30953: {
                flag = reader.readBoolean();
                break;
            }
            case 29417: {
                id = reader.readByte();
                break;
            }
            case -11013: {
                kind = reader.readInt();
                break;
            }
            case 22550: {
                depth = reader.readInt();
                break;
            }
            case -9982: {
                weight = reader.readInt();
                break;
            }
            default: {
                super.readField(reader, idx);
            }
        }
    }

    /**
     * Leaves loaded, subMessage and typeId unchanged.
     */
    public final ProtocolMessage reset() {
        super.resetBase();
        flag = false;
        id = 0;
        kind = 0;
        depth = 0;
        weight = 0;
        return this;
    }

    @Override
    public int computeSize() {
        // values above 100000 in magnitude count only a sixteenth
        int size = 0;
        // For kind 50, depth 200000 and weight -3, the sum is 50 + 12500 - 3 = 12547 before the
        // base size is added; flag and id add nothing.
        if (MathUtil.absInt(kind) > 100000) {
            size += (kind >> 4);
        } else {
            size += kind;
        }
        if (MathUtil.absInt(depth) > 100000) {
            size += (depth >> 4);
        } else {
            size += depth;
        }
        if (MathUtil.absInt(weight) > 100000) {
            size += (weight >> 4);
        } else {
            size += weight;
        }
        return (size + super.computeSize());
    }
}
