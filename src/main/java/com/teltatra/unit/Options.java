/*
 * Carries two int arrays, three int settings and a label, serialized as tagged fields after
 * BaseMessage's own fields. resetOptions sets the defaults: null arrays, zero ints and an empty
 * label. writeFields and countFields skip exactly those defaults, so a field at its default is
 * absent from the output. When reading, such a field keeps whatever value the object already held.
 */
package com.teltatra.unit;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Options extends BaseMessage {
    public int optionsSerial = -47863478;

    public int[] listA;
    public int[] listB;
    public int mode;
    public int level;
    public int flags;
    public String label;

    public static Options create() {
        return new Options().resetOptions();
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        // Each tag matches the one writeFields emits for the same field. Unknown tags go to
        // BaseMessage.
        switch (tag) {
            case 30555:
                listA = reader.readIntArray();
                return;
            case -30525:
                listB = reader.readIntArray();
                return;
            case -3378:
                mode = reader.readInt();
                return;
            case 21552:
                level = reader.readInt();
                return;
            case 14485:
                flags = reader.readInt();
                return;
            case -15854:
                label = reader.readString();
                return;
            default:
                super.readField(reader, tag);
                return;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(115741789);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    /**
     * Resetting before reuse matters because readField only overwrites fields whose tags appear in
     * the input.
     */
    public final Options resetOptions() {
        resetBase();
        listA = null;
        listB = null;
        mode = 0;
        level = 0;
        flags = 0;
        label = "";
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (listA != null) {
            writer.writeShort((short) 30555);
            writer.writeIntArray(listA);
        }
        if (listB != null) {
            writer.writeShort((short) -30525);
            writer.writeIntArray(listB);
        }
        if (mode != 0) {
            writer.writeShort((short) -3378);
            writer.writeInt(mode);
        }
        if (level != 0) {
            writer.writeShort((short) 21552);
            writer.writeInt(level);
        }
        if (flags != 0) {
            writer.writeShort((short) 14485);
            writer.writeInt(flags);
        }
        // The label is compared through StringUtils.areEqual rather than a reference check, so any
        // string equal to the reset value is skipped.
        if (!StringUtils.areEqual(label, "")) {
            writer.writeShort((short) -15854);
            writer.writeString(label);
        }
    }

    @Override
    public int computeSize() {
        int size = 0;
        // Only the three int settings count toward the size. Values beyond 100000 in magnitude are
        // shifted right by 4, for example mode 320000 adds 20000 and flags -200000 adds -12500.
        // The arrays and label add nothing here.
        size += MathUtil.absInt(mode) > 100000 ? (mode >> 4) : mode;
        size += MathUtil.absInt(level) > 100000 ? (level >> 4) : level;
        size += MathUtil.absInt(flags) > 100000 ? (flags >> 4) : flags;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields() {
        // Every test here must match the one guarding the same field in writeFields, because the
        // header reports this count.
        int size = super.countFields();
        if (listA != null) size++;
        if (listB != null) size++;
        if (mode != 0) size++;
        if (level != 0) size++;
        if (flags != 0) size++;
        if (!StringUtils.areEqual(label, "")) size++;
        return size;
    }


}
