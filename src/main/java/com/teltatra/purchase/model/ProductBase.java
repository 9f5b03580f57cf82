/*
 * Root of the product message hierarchy, with no fields of its own: each method defers to
 * BaseMessage, and subclasses chain their reset, read, write, count and size steps through it.
 * writeHeader writes this type's header int, then the field count, then the fields.
 */
package com.teltatra.purchase.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;

public class ProductBase extends BaseMessage {

    public int baseTag = -47863478;

    public static ProductBase create() {
        return new ProductBase().reset();
    }

    @Override
    public void readField(ValueReader valueReader, short tag) {
        super.readField(valueReader, tag);
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(369306087);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    public final ProductBase reset() {
        this.resetBase();
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
    }

    @Override
    public int computeSize() {
        int targetSize = 0;
        return targetSize + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        return count;
    }
}
