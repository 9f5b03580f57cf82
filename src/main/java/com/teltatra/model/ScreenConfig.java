/*
 * Holds screen text, counters, flags and three arrays of nested records (two of TextRecord, one of
 * CodedItem), serializing only non-default values. An array is written as a tag, a length and each
 * element through the writer's object support, and is read back the same way, with each element
 * cast to its record type. showBorder and enabled default to true and are written only when false.
 * There is no create or setAll, so instances start from createDefault and are filled field by
 * field.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ScreenConfig extends BaseMessage {

    public int typeId = 0xFD25A94A;

    public String header;

    public String summary;

    public int count;

    public boolean flag;

    public TextRecord[] leftItems;

    public TextRecord[] rightItems;

    public String caption;

    public CodedItem[] rows;

    public boolean showBorder;

    public boolean dimmed;

    public int spacing;

    public int image;

    public boolean enabled;

    public String footer;

    public String subheader;

    public static ScreenConfig createDefault() {
        return new ScreenConfig().
                resetDefaults();
    }

    /**
     * A null array counts as absent and is not written; showBorder and enabled start true, unlike
     * the other booleans.
     */
    public final ScreenConfig resetDefaults() {
        resetBase();
        header = "";
        summary = "";
        count = 0;
        flag = false;
        leftItems = null;
        rightItems = null;
        caption = "";
        rows = null;
        showBorder = true;
        dimmed = false;
        spacing = 0;
        image = 0;
        enabled = true;
        footer = "";
        subheader = "";
        return this;
    }

    @Override
    public void writeHeader(final DataWriter dataWriter) {
        // The count is taken before writing, so countFields must treat each array and boolean
        // exactly as writeFields does.
        dataWriter.writeInt(0x3AB63A67);
        dataWriter.writeInt(countFields());
        writeFields(dataWriter);
    }

    @Override
    public void writeFields(final DataWriter dataWriter) {
        super.writeFields(dataWriter);
        if ( !StringUtils.areEqual(header, "")) {
            dataWriter.writeShort((short) 0xCB54);
            dataWriter.writeString(header);
        }
        if ( !StringUtils.areEqual(summary, "")) {
            dataWriter.writeShort((short) 0x2489);
            dataWriter.writeString(summary);
        }
        if (count != 0) {
            dataWriter.writeShort((short) 0x2FA7);
            dataWriter.writeInt(count);
        }
        if ((flag != false)) {
            dataWriter.writeShort((short) 0x1D2C);
            dataWriter.writeBoolean(flag);
        }
        // An empty array is still written, with length 0, and reads back as an empty array, so
        // null and empty stay distinct across a round trip.
        if (leftItems != null) {
            dataWriter.writeShort((short) 0xFA89);
            dataWriter.writeInt(leftItems.length);
            for (int i = 0; i < leftItems.length; i++) {
                dataWriter.writeObject(leftItems[i]);
            }
        }
        if (rightItems != null) {
            dataWriter.writeShort((short) 0xBA1F);
            dataWriter.writeInt(rightItems.length);
            for (int i = 0; i < rightItems.length; i++) {
                dataWriter.writeObject(rightItems[i]);
            }
        }
        if ( !StringUtils.areEqual(caption, "")) {
            dataWriter.writeShort((short) 0xB83C);
            dataWriter.writeString(caption);
        }
        if (rows != null) {
            dataWriter.writeShort((short) 0x9A2);
            dataWriter.writeInt(rows.length);
            for (int i = 0; i < rows.length; i++) {
                dataWriter.writeObject(rows[i]);
            }
        }
        // Written only when false, because true is the default, so the boolean written here is
        // always false.
        if ( !(showBorder != false)) {
            dataWriter.writeShort((short) 0x45D8);
            dataWriter.writeBoolean(showBorder);
        }
        if ((dimmed != false)) {
            dataWriter.writeShort((short) 0x1A1A);
            dataWriter.writeBoolean(dimmed);
        }
        if (spacing != 0) {
            dataWriter.writeShort((short) 0xD1FB);
            dataWriter.writeInt(spacing);
        }
        if (image != 0) {
            dataWriter.writeShort((short) 0x5FCC);
            dataWriter.writeInt(image);
        }
        // Same inverted rule as showBorder: only a false value produces a record.
        if ( !(enabled != false)) {
            dataWriter.writeShort((short) 0x4E3);
            dataWriter.writeBoolean(enabled);
        }
        if ( !StringUtils.areEqual(footer, "")) {
            dataWriter.writeShort((short) 0x3121);
            dataWriter.writeString(footer);
        }
        if ( !StringUtils.areEqual(subheader, "")) {
            dataWriter.writeShort((short) 0xB2A9);
            dataWriter.writeString(subheader);
        }
    }

    @Override
    public int countFields() {
        // Each non-null array adds one record whatever its length, since its elements travel
        // inside that record rather than as separate ones.
        int dummyCount = 0;
        dummyCount += super.countFields();
        if ( !StringUtils.areEqual(header, "")) {
            dummyCount += 1;
        }
        if ( !StringUtils.areEqual(summary, "")) {
            dummyCount += 1;
        }
        if (count != 0) {
            dummyCount += 1;
        }
        if ((flag != false)) {
            dummyCount += 1;
        }
        if (leftItems != null) {
            dummyCount += 1;
        }
        if (rightItems != null) {
            dummyCount += 1;
        }
        if ( !StringUtils.areEqual(caption, "")) {
            dummyCount += 1;
        }
        if (rows != null) {
            dummyCount += 1;
        }
        if ( !(showBorder != false)) {
            dummyCount += 1;
        }
        if ((dimmed != false)) {
            dummyCount += 1;
        }
        if (spacing != 0) {
            dummyCount += 1;
        }
        if (image != 0) {
            dummyCount += 1;
        }
        if ( !(enabled != false)) {
            dummyCount += 1;
        }
        if ( !StringUtils.areEqual(footer, "")) {
            dummyCount += 1;
        }
        if ( !StringUtils.areEqual(subheader, "")) {
            dummyCount += 1;
        }
        return dummyCount;
    }

    // Sums the int fields; values above 100000 in magnitude are added shifted right by 4.
    @Override
    public int computeSize() {
        // Only count, spacing and image contribute; strings, booleans and arrays add nothing.
        // Example: spacing 16 and image 1600000 add 16 + (1600000 >> 4) = 16 + 100000.
        int dummyCount = 0;
        if (MathUtil.absInt(count) > 100000) {
            dummyCount += count >> 4;
        }
        else {
            dummyCount += count;
        }
        if (MathUtil.absInt(spacing) > 100000) {
            dummyCount += spacing >> 4;
        }
        else {
            dummyCount += spacing;
        }
        if (MathUtil.absInt(image) > 100000) {
            dummyCount += image >> 4;
        }
        else {
            dummyCount += image;
        }
        dummyCount += super.computeSize();
        return dummyCount;
    }

    @Override
    public void readField(final ValueReader valueParser, final short fieldId) {
        // A field whose tag never arrives keeps its current value, so decoding should start from
        // createDefault for showBorder and enabled to be true.
        switch (fieldId) {
            case (short) 0xCB54:
                header = valueParser.readString();
                break;
            case (short) 0x2489:
                summary = valueParser.readString();
                break;
            case (short) 0x2FA7:
                count = valueParser.readInt();
                break;
            case (short) 0x1D2C:
                flag = valueParser.readBoolean();
                break;
            case (short) 0xFA89:
                // A length of -1 yields null; writeFields never writes -1 because it skips null
                // arrays. Any other negative length makes the allocation throw
                // NegativeArraySizeException.
                final int leftItemsLength = valueParser.readInt();
                if (leftItemsLength == -1) {
                    leftItems = null;
                }
                else {
                    leftItems = new TextRecord[leftItemsLength];
                    for (int i = 0; i < leftItems.length; i++) {
                        // Elements are read in the order they were written, and each must be a
                        // TextRecord or the cast throws ClassCastException.
                        leftItems[i] = (TextRecord) valueParser.readObject();
                    }
                }
                break;
            case (short) 0xBA1F:
                final int rightItemsLength = valueParser.readInt();
                if (rightItemsLength == -1) {
                    rightItems = null;
                }
                else {
                    rightItems = new TextRecord[rightItemsLength];
                    for (int i2 = 0; i2 < rightItems.length; i2++) {
                        rightItems[i2] = (TextRecord) valueParser.readObject();
                    }
                }
                break;
            case (short) 0xB83C:
                caption = valueParser.readString();
                break;
            case (short) 0x9A2:
                final int rowsLength = valueParser.readInt();
                if (rowsLength == -1) {
                    rows = null;
                }
                else {
                    // Same scheme as the text arrays, but each element must be a CodedItem.
                    rows = new CodedItem[rowsLength];
                    for (int i3 = 0; i3 < rows.length; i3++) {
                        rows[i3] = (CodedItem) valueParser.readObject();
                    }
                }
                break;
            case (short) 0x45D8:
                showBorder = valueParser.readBoolean();
                break;
            case (short) 0x1A1A:
                dimmed = valueParser.readBoolean();
                break;
            case (short) 0xD1FB:
                spacing = valueParser.readInt();
                break;
            case (short) 0x5FCC:
                image = valueParser.readInt();
                break;
            case (short) 0x4E3:
                enabled = valueParser.readBoolean();
                break;
            case (short) 0x3121:
                footer = valueParser.readString();
                break;
            case (short) 0xB2A9:
                subheader = valueParser.readString();
                break;
            default:
                super.readField(valueParser, fieldId);
                break;
        }
    }

}
