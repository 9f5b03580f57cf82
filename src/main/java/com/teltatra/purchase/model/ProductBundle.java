/*
 * A purchase record with four integer counts and a repeatable flag, each stored as a short tag
 * followed by its value. writeFields writes the inherited fields first, then each of its own only
 * when it is non-zero or true. countFields applies the same tests, so the count that writeHeader
 * writes matches what follows. readField maps the tags back to fields and passes unknown tags to
 * PurchaseRecord.
 */
package com.teltatra.purchase.model;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class ProductBundle extends PurchaseRecord {

    public int bundleTag = -47863478;

    public static ProductBundle createBundle() {
        return new ProductBundle().resetBundle();
    }

    @Override
    public void readField(ValueReader valueReader, short tag) {
        switch (tag) {
        case (short) 23171:
            firstCount = valueReader.readInt();
            break;
        case (short) -12627:
            secondCount = valueReader.readInt();
            break;
        // The tag is the bitwise complement of 0x14A, which is -331 as a short; writeFields uses
        // the same expression, so both sides agree.
        case (short)~0x14A /* -331 */:
            thirdCount = valueReader.readInt();
            break;
        case (short) -23603:
            fourthCount = valueReader.readInt();
            break;
        case (short) 25466:
            repeatable = valueReader.readBoolean();
            break;
        // Tags not matched here go to PurchaseRecord and then ProductBase, so a tag equal to a
        // parent's tag would be taken by this class first.
        default:
            super.readField(valueReader, tag);
            break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(322087082);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    /**
     * Resets the inherited fields through resetRecord, then zeroes the counts and clears
     * repeatable; featured keeps whatever value it had.
     */
    public final ProductBundle resetBundle() {
        this.resetRecord();
        this.firstCount = 0;
        this.secondCount = 0;
        this.thirdCount = 0;
        this.fourthCount = 0;
        this.repeatable = false;
        return this;
    }

        public int firstCount;
        public int secondCount;
        public int thirdCount;
        public int fourthCount;
        public boolean repeatable;
        /** Marks the bundle's row in the store list; not part of the tagged fields. */
        public boolean featured;

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (firstCount != 0) {
            writer.writeShort((short) 23171);
            writer.writeInt(this.firstCount);
        }
        if (secondCount != 0) {
            writer.writeShort((short) -12627);
            writer.writeInt(this.secondCount);
        }
        if (thirdCount != 0) {
            writer.writeShort((short)~0x14A /* -331 */);
            writer.writeInt(this.thirdCount);
        }
        if (fourthCount != 0) {
            writer.writeShort((short) -23603);
            writer.writeInt(this.fourthCount);
        }
        // A false flag is not written, so on reading it stays at its reset value of false.
        if (repeatable) {
            writer.writeShort((short) 25466);
            writer.writeBoolean(this.repeatable);
        }
    }

    @Override
    public int computeSize() {
        int targetSize = 0;
        // The counts are summed, each shifted right by 4 when its magnitude exceeds 100000: counts
        // of 3 and 200000 add 3 + 12500 = 12503. repeatable adds nothing to the size.
        targetSize += MathUtil.absInt(this.firstCount) > 0x186A0 ? (this.firstCount >> 4) : this.firstCount;
        targetSize += MathUtil.absInt(this.secondCount) > 0x186A0 ? (this.secondCount >> 4) : this.secondCount;
        targetSize += MathUtil.absInt(this.thirdCount) > 0x186A0 ? (this.thirdCount >> 4) : this.thirdCount;
        targetSize += MathUtil.absInt(this.fourthCount) > 0x186A0 ? (this.fourthCount >> 4) : this.fourthCount;
        return targetSize + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (firstCount != 0) {
            count++;
        }
        if (secondCount != 0) {
            count++;
        }
        if (thirdCount != 0) {
            count++;
        }
        if (fourthCount != 0) {
            count++;
        }
        if (repeatable) {
            count++;
        }
        return count;
    }
}
