/*
 * A purchase record that adds a coin count, stored as one more tagged int after the inherited
 * fields. readField maps that tag back and passes other tags up. writeFields writes the tag and
 * value only when coins is non-zero, and countFields uses the same test, so the count that
 * writeHeader writes matches the fields that follow.
 */
package com.teltatra.purchase.model;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class ConsumableProduct extends PurchaseRecord {

    public int consumableTag = -47863478;

    public static ConsumableProduct createConsumable() {
        return new ConsumableProduct().resetConsumable();
    }

    @Override
    public void readField(ValueReader valueReader, short tag) {
        switch (tag) {
        case (short)0x22C5 /* 8901 */:
            coins = valueReader.readInt();
            break;
        default:
            super.readField(valueReader, tag);
            break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(1895814844);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    public final ConsumableProduct resetConsumable() {
        this.resetRecord();
        this.coins = 0;
        return this;
    }

        public int coins;

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (coins != 0) {
            writer.writeShort((short)0x22C5 /* 8901 */);
            writer.writeInt(this.coins);
        }
    }

    @Override
    public int computeSize() {
        int targetSize = 0;
        // Example: coins 500 adds 500, while coins 200000 exceeds 100000 (0x186A0) in magnitude
        // and so adds 200000 >> 4 = 12500.
        targetSize += MathUtil.absInt(this.coins) > 0x186A0 ? (this.coins >> 4) : this.coins;
        return targetSize + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (coins != 0) {
            count++;
        }
        return count;
    }
}
