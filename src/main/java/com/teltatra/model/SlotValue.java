/*
 * Wraps one int slot as a message that writes the value only when it is non-zero and restores it
 * by tag. A helper builds arrays of separate instances that share one slot value.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class SlotValue extends BaseMessage {

    public int typeId = 0xFD25A94A;

    public int slot;

    public static SlotValue createDefault() {
        return new SlotValue().
                resetDefaults();
    }

    public final SlotValue resetDefaults() {
        resetBase();
        slot = 0;
        return this;
    }

    /**
     * Each element is its own object from createDefault, with slot overwritten, so changing one
     * element leaves the others alone. A length of 0 gives an empty array, and a negative length
     * throws NegativeArraySizeException.
     */
    public static SlotValue[] createArray(final int arrayLength, final int __slot) {
        final SlotValue[] returnObj = new SlotValue[arrayLength];
        for (int i = 0; i < returnObj.length; i++) {
            returnObj[i] = SlotValue.createDefault();
            returnObj[i].slot = __slot;
        }
        return returnObj;
    }

    @Override
    public void writeHeader(final DataWriter dataWriter) {
        dataWriter.writeInt(0xB20C89EB);
        // The count comes from countFields, which tests slot the same way writeFields does.
        dataWriter.writeInt(countFields());
        writeFields(dataWriter);
    }

    @Override
    public void writeFields(final DataWriter dataWriter) {
        super.writeFields(dataWriter);
        if (slot != 0) {
            dataWriter.writeShort((short) 0xDC3);
            dataWriter.writeInt(slot);
        }
    }

    @Override
    public int countFields() {
        int dummyCount = 0;
        dummyCount += super.countFields();
        if (slot != 0) {
            dummyCount += 1;
        }
        return dummyCount;
    }

    // Adds the slot value; magnitudes above 100000 are added shifted right by 4.
    @Override
    public int computeSize() {
        // Example: slot 160000 adds 10000, while slot -5 adds -5 unchanged, before the base size
        // is added.
        int dummyCount = 0;
        if (MathUtil.absInt(slot) > 100000) {
            dummyCount += slot >> 4;
        }
        else {
            dummyCount += slot;
        }
        dummyCount += super.computeSize();
        return dummyCount;
    }

    @Override
    public void readField(final ValueReader valueParser, final short fieldId) {
        // Without this tag, slot keeps its current value, 0 for a default object.
        switch (fieldId) {
            case (short) 0xDC3:
                slot = valueParser.readInt();
                break;
            default:
                super.readField(valueParser, fieldId);
                break;
        }
    }

}
