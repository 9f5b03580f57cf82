/*
 * A purchase record that also carries an item id and a count, written as tagged ints after the
 * inherited fields and skipped when zero. readField maps the two tags back and passes other tags
 * to PurchaseRecord. countFields counts the same non-zero fields, so the count that writeHeader
 * writes agrees with writeFields.
 */
package com.teltatra.purchase.model;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class ProductInfo extends PurchaseRecord {

    public int infoTag = -47863478;

    public static ProductInfo createProductInfo() {
        return new ProductInfo().resetProductInfo();
    }

    @Override
    public void readField(ValueReader valueReader, short tag) {
        switch (tag) {
        case (short) -29460:
            count = valueReader.readInt();
            break;
        case (short)0x1FBF /* 8127 */:
            itemId = valueReader.readInt();
            break;
        default:
            super.readField(valueReader, tag);
            break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(719257205);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    public final ProductInfo resetProductInfo() {
        this.resetRecord();
        this.itemId = 0;
        this.count = 0;
        return this;
    }

        /**
         * PurchaseHandler compares itemId with the message ids in MessageMenu to choose between a
         * dialog and a plain message.
         */
        public int itemId;
        public int count;

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        // itemId is written before count, but reading does not depend on that order, since
        // readField switches on each tag.
        if (itemId != 0) {
            writer.writeShort((short)0x1FBF /* 8127 */);
            writer.writeInt(this.itemId);
        }
        if (count != 0) {
            writer.writeShort((short) -29460);
            writer.writeInt(this.count);
        }
    }

    @Override
    public int computeSize() {
        int targetSize = 0;
        targetSize += MathUtil.absInt(this.itemId) > 0x186A0 ? (this.itemId >> 4) : this.itemId;
        targetSize += MathUtil.absInt(this.count) > 0x186A0 ? (this.count >> 4) : this.count;
        return targetSize + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (itemId != 0) {
            count++;
        }
        // this.count is needed here because the local variable count shadows the field.
        if (this.count != 0) {
            count++;
        }
        return count;
    }
}
