/*
 * Holds a record of ints, strings, a boolean and an array of SlotValue entries, and moves it
 * through the tagged format of its base class. create and populate set every field at once after
 * resetBase, while createDefault and reset set them all to zero, empty or null. writeHeader then
 * writes a constant int, the countFields result, and the non-default fields as tag and value
 * pairs, and readField restores one field per tag. Fields at their reset values are skipped on
 * write and in the count.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SlotRecord extends BaseMessage {

    public int slotIndex;
    public String label;
    public int count;
    public boolean enabled;
    public SlotValue[] entries;
    public String tag;
    public int priority;

    public int typeKey = -47863478;

    public static SlotRecord createDefault() {
        return new SlotRecord().reset();
    }

    public static SlotRecord create(int slotIndex, String label, int count, boolean enabled, SlotValue[] entries, String tag, int priority) {
        return new SlotRecord().populate(slotIndex, label, count, enabled, entries, tag, priority);
    }

    public final SlotRecord populate(int slotIndex, String label, int count, boolean enabled, SlotValue[] entries, String tag, int priority) {
        // Every field is assigned, so no value from an earlier use survives. The entries array is
        // stored by reference, so later changes to the caller's array show in this record and in
        // what writeFields sends.
        resetBase();
        this.slotIndex = slotIndex;
        this.label = label;
        this.count = count;
        this.enabled = enabled;
        this.entries = entries;
        this.tag = tag;
        this.priority = priority;
        return this;
    }

    @Override
    public void readField(ValueReader valueReader, short typeKey) {
        switch (typeKey) {
            case -31800: {
                slotIndex = valueReader.readInt();
                break;
            }
            case -10075: {
                label = valueReader.readString();
                break;
            }
            case -15941: {
                count = valueReader.readInt();
                break;
            }
            case 11515: {
                enabled = valueReader.readBoolean();
                break;
            }
            case 23760: {
                // The entries count is read before the elements. A count of -1 restores null, any
                // other negative count throws, and a count n reads n objects through readObject,
                // each cast to SlotValue.
                int entriesCount = valueReader.readInt();
                // a length of -1 marks a null array
                if (entriesCount == -1) {
                    entries = null;
                } else if (entriesCount < 0) {
                    throw new IllegalArgumentException("Invalid array length: " + entriesCount);
                } else {
                    List<SlotValue> entriesList = new ArrayList<SlotValue>();
                    for (int i = 0; i < entriesCount; i++) {
                        entriesList.add((SlotValue) valueReader.readObject());
                    }
                    entries = entriesList.toArray(new SlotValue[entriesList.size()]);
                }
                break;
            }
            case -23290: {
                tag = valueReader.readString();
                break;
            }
            case 32574: {
                priority = valueReader.readInt();
                break;
            }
            default: {
                super.readField(valueReader, typeKey);
            }
        }
    }

    @Override
    public void writeHeader(DataWriter typedDataWriter) {
        // The count must come from countFields before the fields are written, because both apply
        // the same default tests and the reader relies on that number.
        typedDataWriter.writeInt(-1054047275);
        typedDataWriter.writeInt(countFields());
        writeFields(typedDataWriter);
    }

    public final SlotRecord reset() {
        resetBase();
        slotIndex = 0;
        label = "";
        count = 0;
        enabled = false;
        entries = null;
        tag = "";
        priority = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter typedDataWriter) {
        super.writeFields(typedDataWriter);
        // Zero ints, empty strings, false and a null array all count as defaults and are left out,
        // but an empty entries array is still written with length 0.
        if (slotIndex != 0) {
            typedDataWriter.writeShort((short)-31800);
            typedDataWriter.writeInt(slotIndex);
        }
        if (!StringUtils.areEqual(label, "")) {
            typedDataWriter.writeShort((short)-10075);
            typedDataWriter.writeString(label);
        }
        if (count != 0) {
            typedDataWriter.writeShort((short)-15941);
            typedDataWriter.writeInt(count);
        }
        if (enabled) {
            typedDataWriter.writeShort((short)11515);
            typedDataWriter.writeBoolean(enabled);
        }
        if (entries != null) {
            typedDataWriter.writeShort((short)23760);
            typedDataWriter.writeInt(entries.length);
            for (int i = 0; i < entries.length; i++) {
                typedDataWriter.writeObject(entries[i]);
            }
        }
        if (!StringUtils.areEqual(tag, "")) {
            typedDataWriter.writeShort((short)-23290);
            typedDataWriter.writeString(tag);
        }
        if (priority != 0) {
            typedDataWriter.writeShort((short)32574);
            typedDataWriter.writeInt(priority);
        }
    }

    @Override
    public int computeSize() {
        int computedSize = 0;
        // slotIndex, count and priority each add to the size directly unless MathUtil.absInt of
        // the value exceeds 100000, in which case it is shifted right by 4 first. For example,
        // slotIndex 2, count 320000 and priority 5 give 2 + 20000 + 5 = 20007 before the inherited
        // size is added.
        if (MathUtil.absInt(slotIndex) > 100000) {
            computedSize += slotIndex >> 4;
        } else {
            computedSize += slotIndex;
        }
        if (MathUtil.absInt(count) > 100000) {
            computedSize += count >> 4;
        } else {
            computedSize += count;
        }
        if (MathUtil.absInt(priority) > 100000) {
            computedSize += priority >> 4;
        } else {
            computedSize += priority;
        }
        computedSize += super.computeSize();
        return computedSize;
    }

    @Override
    public int countFields() {
        // These tests mirror writeFields one for one, so the header count matches the pairs
        // actually written.
        int count = super.countFields();
        if (slotIndex != 0) {
            count++;
        }
        if (!StringUtils.areEqual(label, "")) {
            count++;
        }
        // The local running total declared above hides the field named count, which is why this
        // test must read this.count; with the bare name it would test the total instead.
        if (this.count != 0) {
            count++;
        }
        if (enabled) {
            count++;
        }
        if (entries != null) {
            count++;
        }
        if (!StringUtils.areEqual(tag, "")) {
            count++;
        }
        if (priority != 0) {
            count++;
        }
        return count;
    }
}
