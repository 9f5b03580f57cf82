/*
 * Models an identified entry with a label and five int attributes, optionally attached to chains.
 * getChild resolves levels through the first chain only. resetProfile gives cost and range one
 * shared non-zero default while the other ints reset to 0. Each field is written under its tag
 * only when it differs from its reset value, and countFields applies the same tests. The chains
 * array is neither reset nor serialized here.
 */
package com.teltatra.unit;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Profile extends Identified {
    public int profileSerial = -47863478;

    /**
     * Only chains[0] is read, by getChild, and an empty array counts the same as null.
     */
    public Chain[] chains;
    public String label;
    public int kind;
    public int cost;
    public int range;
    public int level;
    public int rank;

    public static Profile create() {
        return new Profile().resetProfile();
    }

    /**
     * The profile at level idx of this profile's first chain. Without chains only index 0
     * resolves, to this profile, and any other index gives null.
     */
    public Profile getChild(int idx) {
        // For example, with chains {c} and c.ids {5, 9}, idx 1 gives the stored profile for id 9
        // and idx 2 gives null.
        return chains != null && chains.length > 0 ? chains[0].getEntry(idx) : idx == 0 ? this : null;
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch (tag) {
            case -15854:
                label = reader.readString();
                return;
            case -23603:
                kind = reader.readInt();
                return;
            case 3580:
                cost = reader.readInt();
                return;
            case 9353:
                range = reader.readInt();
                return;
            case 23171:
                level = reader.readInt();
                return;
            case -12627:
                rank = reader.readInt();
                return;
            default:
                super.readField(reader, tag);
                return;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-45368310);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    public final Profile resetProfile() {
        resetIdentified();
        label = "";
        kind = 0;
        // cost and range share this non-zero default, so writeFields and countFields compare
        // against it rather than 0. That means a cost of 0 is written out.
        cost = -1933716098;
        range = -1933716098;
        level = 0;
        rank = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (!StringUtils.areEqual(label, "")) {
            writer.writeShort((short) -15854);
            writer.writeString(label);
        }
        if (kind != 0) {
            writer.writeShort((short) -23603);
            writer.writeInt(kind);
        }
        if (cost != -1933716098) {
            writer.writeShort((short) 3580);
            writer.writeInt(cost);
        }
        if (range != -1933716098) {
            writer.writeShort((short) 9353);
            writer.writeInt(range);
        }
        if (level != 0) {
            writer.writeShort((short) 23171);
            writer.writeInt(level);
        }
        if (rank != 0) {
            writer.writeShort((short) -12627);
            writer.writeInt(rank);
        }
    }

    @Override
    public int computeSize() {
        int size = 0;
        size += MathUtil.absInt(kind) > 100000 ? (kind >> 4) : kind;
        // At their defaults, cost and range both exceed 100000 in magnitude and are shifted right
        // by 4, each adding -120857257. A freshly reset Profile therefore reports a negative size.
        size += MathUtil.absInt(cost) > 100000 ? (cost >> 4) : cost;
        size += MathUtil.absInt(range) > 100000 ? (range >> 4) : range;
        size += MathUtil.absInt(level) > 100000 ? (level >> 4) : level;
        size += MathUtil.absInt(rank) > 100000 ? (rank >> 4) : rank;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        int size = super.countFields();
        // These tests mirror writeFields field by field, including the non-zero default for cost
        // and range.
        if (!StringUtils.areEqual(label, "")) size++;
        if (kind != 0) size++;
        if (cost != -1933716098) size++;
        if (range != -1933716098) size++;
        if (level != 0) size++;
        if (rank != 0) size++;
        return size;
    }


}
