/*
 * Product message that adds an amount and an item index, and is the base of consumables, bundles
 * and product info. Each field is written as a short tag and an int only when it is non-zero,
 * after ProductBase's fields. countFields uses the same tests, so the count that writeHeader
 * writes matches the fields written.
 */
package com.teltatra.purchase.model;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class PurchaseRecord extends ProductBase {

    public int typeTag = -47863478;

    public static PurchaseRecord createRecord() {
        return new PurchaseRecord().resetRecord();
    }

    @Override
    public void readField(ValueReader valueReader, short tag) {
        switch (tag) {
        case (short) -27652:
            amount = valueReader.readInt();
            break;
        case (short)0x52BE /* 21182 */:
            itemIndex = valueReader.readInt();
            break;
        default:
            super.readField(valueReader, tag);
            break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-51007159);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    public final PurchaseRecord resetRecord() {
        this.reset();
        this.amount = 0;
        this.itemIndex = 0;
        return this;
    }

        /**
         * PurchaseHandler splits amount into a magnitude and a sign: -5 becomes 5, and the limit
         * argument it passes on becomes -1.
         */
        public int amount;
        /**
         * PurchaseHandler looks this up in the save state as the resource to change.
         */
        public int itemIndex;

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (amount != 0) {
            writer.writeShort((short) -27652);
            writer.writeInt(this.amount);
        }
        if (itemIndex != 0) {
            writer.writeShort((short)0x52BE /* 21182 */);
            writer.writeInt(this.itemIndex);
        }
    }

    @Override
    public int computeSize() {
        int targetSize = 0;
        // Example: amount -5 and itemIndex 7 give -5 + 7 = 2, and an itemIndex of 160000 would add
        // 10000.
        targetSize += MathUtil.absInt(this.amount) > 0x186A0 ? (this.amount >> 4) : this.amount;
        targetSize += MathUtil.absInt(this.itemIndex) > 0x186A0 ? (this.itemIndex >> 4) : this.itemIndex;
        return targetSize + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (amount != 0) {
            count++;
        }
        if (itemIndex != 0) {
            count++;
        }
        return count;
    }
}
