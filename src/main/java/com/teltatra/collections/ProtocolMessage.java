package com.teltatra.collections;

import com.teltatra.rfnative.rflib.MathUtil;

public class ProtocolMessage extends BaseMessage {

    public int typeId = -47863478;

    public static ProtocolMessage create() {
        return new ProtocolMessage().reset();
    }

    public boolean marked;
    public boolean flag;
    public int byteValue;
    public int primaryValue;
    public int secondaryValue;
    public int tertiaryValue;
    public Frame subMessage;

    @Override
    public void writeHeader(DataWriter out) {
        out.writeInt(-1742945509);
        // countFields must apply the same conditions as writeFields, or the count disagrees with
        // the fields written.
        out.writeInt(countFields());
        writeFields(out);
    }

    @Override
    public void writeFields(DataWriter out) {
        // Base fields are written first, matching super.countFields in the count.
        super.writeFields(out);
        // Zero or false fields are skipped, so reading leaves them at whatever value they already
        // had; call reset before reading into a reused message.
        if (flag) {
            out.writeShort((short) -30953);
            out.writeBoolean(flag);
        }
        if (byteValue != 0) {
            out.writeShort((short) 29417);
            out.writeByte(byteValue);
        }
        if (primaryValue != 0) {
            out.writeShort((short) -11013);
            out.writeInt(primaryValue);
        }
        if (secondaryValue != 0) {
            out.writeShort((short) 22550);
            out.writeInt(secondaryValue);
        }
        if (tertiaryValue != 0) {
            out.writeShort((short) -9982);
            out.writeInt(tertiaryValue);
        }
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (flag) {
            count++;
        }
        if (byteValue != 0) {
            count++;
        }
        if (primaryValue != 0) {
            count++;
        }
        if (secondaryValue != 0) {
            count++;
        }
        if (tertiaryValue != 0) {
            count++;
        }
        return count;
    }

    @Override
    public void readField(ValueReader reader, short idx) {
        switch (idx) {
            // These tags must match the ones in writeFields; unknown tags go to the base class.
            case -30953: {
                flag = reader.readBoolean();
                break;
            }
            case 29417: {
                byteValue = reader.readByte();
                break;
            }
            case -11013: {
                primaryValue = reader.readInt();
                break;
            }
            case 22550: {
                secondaryValue = reader.readInt();
                break;
            }
            case -9982: {
                tertiaryValue = reader.readInt();
                break;
            }
            default: {
                super.readField(reader, idx);
            }
        }
    }

    /**
     * Leaves marked, subMessage and typeId unchanged.
     */
    public final ProtocolMessage reset() {
        super.resetBase();
        flag = false;
        byteValue = 0;
        primaryValue = 0;
        secondaryValue = 0;
        tertiaryValue = 0;
        return this;
    }

    @Override
    public int computeSize() {
        // values above 100000 in magnitude count only a sixteenth
        int size = 0;
        // The shift floors toward negative infinity: 160000 adds 10000, -100001 adds -6251;
        // exactly 100000 counts in full.
        if (MathUtil.absInt(primaryValue) > 100000) {
            size += (primaryValue >> 4);
        } else {
            size += primaryValue;
        }
        if (MathUtil.absInt(secondaryValue) > 100000) {
            size += (secondaryValue >> 4);
        } else {
            size += secondaryValue;
        }
        if (MathUtil.absInt(tertiaryValue) > 100000) {
            size += (tertiaryValue >> 4);
        } else {
            size += tertiaryValue;
        }
        return (size + super.computeSize());
    }
}
