/*
 * Holds a priced entry with three strings, five ints and one boolean, and serializes only the
 * fields that differ from their defaults. Most defaults are "", 0 or false, but price defaults to
 * "£0.99" and tint to 0xFFFFFF. writeHeader writes a type constant, the count from countFields and
 * then the tagged records from writeFields. readField restores one tagged value per call.
 * computeSize folds the five ints into one number.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class PriceItem extends BaseMessage {

    public int typeId = 0xFD25A94A;

    public String title;

    public String price;

    public String note;

    public int quantity;

    public int rank;

    public int tint;

    public int weight;

    public boolean featured;

    public int priority;

    public static PriceItem createDefault() {
        return new PriceItem().
                resetDefaults();
    }

    /**
     * Because price and tint have non-empty defaults, a price of "" or a tint of 0 is written,
     * unlike an empty title or a zero quantity.
     */
    public final PriceItem resetDefaults() {
        resetBase();
        title = "";
        price = "£0.99";
        note = "";
        quantity = 0;
        rank = 0;
        tint = 0xFFFFFF;
        weight = 0;
        featured = false;
        priority = 0;
        return this;
    }

    /**
     * Parameter names differ from the fields they fill: name goes to title, value to price,
     * description to note, layer to rank, color to tint, isHighlighted to featured and order to
     * priority.
     */
    public static PriceItem create(final String name, final String value, final String description, final int quantity, final int layer, final int color, final int weight, final boolean isHighlighted, final int order) {
        return new PriceItem().
                setAll(name, value, description, quantity, layer, color, weight, isHighlighted, order);
    }

    /**
     * Resets inherited state and then assigns every field, so nothing from an earlier use remains.
     */
    public final PriceItem setAll(final String __name, final String __value, final String __description, final int __quantity, final int __layer, final int __color, final int __weight, final boolean __isHighlighted, final int __order) {
        resetBase();
        this.title = __name;
        this.price = __value;
        this.note = __description;
        this.quantity = __quantity;
        this.rank = __layer;
        this.tint = __color;
        this.weight = __weight;
        this.featured = __isHighlighted;
        this.priority = __order;
        return this;
    }

    @Override
    public void writeHeader(final DataWriter dataWriter) {
        // The count comes from countFields before any record is written, so it depends on
        // countFields testing the same defaults as writeFields.
        dataWriter.writeInt(0xD86FF94E);
        dataWriter.writeInt(countFields());
        writeFields(dataWriter);
    }

    @Override
    public void writeFields(final DataWriter dataWriter) {
        // Inherited records come first, then each field as a short tag and its value when it
        // differs from its default.
        super.writeFields(dataWriter);
        if ( !StringUtils.areEqual(title, "")) {
            dataWriter.writeShort((short) 0x2F29);
            dataWriter.writeString(title);
        }
        if ( !StringUtils.areEqual(price, "£0.99")) {
            dataWriter.writeShort((short) 0x35B8);
            dataWriter.writeString(price);
        }
        if ( !StringUtils.areEqual(note, "")) {
            dataWriter.writeShort((short) 0xEF59);
            dataWriter.writeString(note);
        }
        if (quantity != 0) {
            dataWriter.writeShort((short) 0x8E52);
            dataWriter.writeInt(quantity);
        }
        if (rank != 0) {
            dataWriter.writeShort((short) 0x810);
            dataWriter.writeInt(rank);
        }
        // Only the exact value 0xFFFFFF is skipped, so a tint of 0 produces a record.
        if (tint != 0xFFFFFF) {
            dataWriter.writeShort((short) 0xC8F8);
            dataWriter.writeInt(tint);
        }
        if (weight != 0) {
            dataWriter.writeShort((short) 0xD668);
            dataWriter.writeInt(weight);
        }
        if ((featured != false)) {
            dataWriter.writeShort((short) 0xB734);
            dataWriter.writeBoolean(featured);
        }
        if (priority != 0) {
            dataWriter.writeShort((short) 0x33D1);
            dataWriter.writeInt(priority);
        }
    }

    @Override
    public int countFields() {
        // Applies the same tests as writeFields, one per field; changing a default in only one of
        // the two methods breaks the header count.
        int dummyCount = 0;
        dummyCount += super.countFields();
        if ( !StringUtils.areEqual(title, "")) {
            dummyCount += 1;
        }
        if ( !StringUtils.areEqual(price, "£0.99")) {
            dummyCount += 1;
        }
        if ( !StringUtils.areEqual(note, "")) {
            dummyCount += 1;
        }
        if (quantity != 0) {
            dummyCount += 1;
        }
        if (rank != 0) {
            dummyCount += 1;
        }
        if (tint != 0xFFFFFF) {
            dummyCount += 1;
        }
        if (weight != 0) {
            dummyCount += 1;
        }
        if ((featured != false)) {
            dummyCount += 1;
        }
        if (priority != 0) {
            dummyCount += 1;
        }
        return dummyCount;
    }

    // Sums the int fields; values above 100000 in magnitude are added shifted right by 4.
    @Override
    public int computeSize() {
        // Example: the default tint 0xFFFFFF is 16777215, which is above 100000, so it adds
        // 16777215 >> 4 = 1048575. With quantity 3 and the other ints 0, the sum is 1048578 before
        // the base size is added.
        int dummyCount = 0;
        if (MathUtil.absInt(quantity) > 100000) {
            dummyCount += quantity >> 4;
        }
        else {
            dummyCount += quantity;
        }
        if (MathUtil.absInt(rank) > 100000) {
            dummyCount += rank >> 4;
        }
        else {
            dummyCount += rank;
        }
        if (MathUtil.absInt(tint) > 100000) {
            dummyCount += tint >> 4;
        }
        else {
            dummyCount += tint;
        }
        if (MathUtil.absInt(weight) > 100000) {
            dummyCount += weight >> 4;
        }
        else {
            dummyCount += weight;
        }
        if (MathUtil.absInt(priority) > 100000) {
            dummyCount += priority >> 4;
        }
        else {
            dummyCount += priority;
        }
        dummyCount += super.computeSize();
        return dummyCount;
    }

    @Override
    public void readField(final ValueReader valueParser, final short fieldId) {
        // A field whose tag never arrives keeps its current value, so decoding should start from
        // createDefault for price and tint to hold their defaults.
        switch (fieldId) {
            case (short) 0x2F29:
                title = valueParser.readString();
                break;
            case (short) 0x35B8:
                price = valueParser.readString();
                break;
            case (short) 0xEF59:
                note = valueParser.readString();
                break;
            case (short) 0x8E52:
                quantity = valueParser.readInt();
                break;
            case (short) 0x810:
                rank = valueParser.readInt();
                break;
            case (short) 0xC8F8:
                tint = valueParser.readInt();
                break;
            case (short) 0xD668:
                weight = valueParser.readInt();
                break;
            case (short) 0xB734:
                featured = valueParser.readBoolean();
                break;
            case (short) 0x33D1:
                priority = valueParser.readInt();
                break;
            default:
                super.readField(valueParser, fieldId);
                break;
        }
    }

}
