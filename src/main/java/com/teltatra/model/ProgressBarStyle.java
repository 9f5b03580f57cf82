/*
 * Holds a progress bar's level, label text and three int dimensions as a message that writes only
 * non-default fields. The level defaults to 50 and the label to "ProgressBarLabel"; the rest
 * default to 0. writeHeader writes a type constant, the count from countFields and the records
 * from writeFields, while readField restores one tagged value per call.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ProgressBarStyle extends BaseMessage {

    public int typeId = 0xFD25A94A;

    public int level;

    public String labelText;

    public int padding;

    public int margin;

    public int height;

    public static ProgressBarStyle createDefault() {
        return new ProgressBarStyle().
                resetDefaults();
    }

    /**
     * The writers skip exactly these values, so a level of 0 is written while a level of 50 is
     * not.
     */
    public final ProgressBarStyle resetDefaults() {
        resetBase();
        level = 50;
        labelText = "ProgressBarLabel";
        padding = 0;
        margin = 0;
        height = 0;
        return this;
    }

    /**
     * percentage fills level and label fills labelText; setAll resets inherited state before
     * assigning.
     */
    public static ProgressBarStyle create(final int percentage, final String label, final int padding, final int margin, final int height) {
        return new ProgressBarStyle().
                setAll(percentage, label, padding, margin, height);
    }

    public final ProgressBarStyle setAll(final int __percentage, final String __label, final int __padding, final int __margin, final int __height) {
        resetBase();
        this.level = __percentage;
        this.labelText = __label;
        this.padding = __padding;
        this.margin = __margin;
        this.height = __height;
        return this;
    }

    @Override
    public void writeHeader(final DataWriter dataWriter) {
        // The record count is computed before writing, so it relies on countFields checking the
        // same defaults as writeFields.
        dataWriter.writeInt(0xCE440C7C);
        dataWriter.writeInt(countFields());
        writeFields(dataWriter);
    }

    @Override
    public void writeFields(final DataWriter dataWriter) {
        // Inherited records come first, then each field as a short tag and its value when it
        // differs from its default.
        super.writeFields(dataWriter);
        if (level != 50) {
            dataWriter.writeShort((short) 0x4B67);
            dataWriter.writeInt(level);
        }
        if ( !StringUtils.areEqual(labelText, "ProgressBarLabel")) {
            dataWriter.writeShort((short) 0xB08A);
            dataWriter.writeString(labelText);
        }
        if (padding != 0) {
            dataWriter.writeShort((short) 0x54B2);
            dataWriter.writeInt(padding);
        }
        if (margin != 0) {
            dataWriter.writeShort((short) 0x44B5);
            dataWriter.writeInt(margin);
        }
        if (height != 0) {
            dataWriter.writeShort((short) 0x4343);
            dataWriter.writeInt(height);
        }
    }

    @Override
    public int countFields() {
        // Adds one per field that writeFields would emit, using the same tests, including the 50
        // and "ProgressBarLabel" defaults.
        int dummyCount = 0;
        dummyCount += super.countFields();
        if (level != 50) {
            dummyCount += 1;
        }
        if ( !StringUtils.areEqual(labelText, "ProgressBarLabel")) {
            dummyCount += 1;
        }
        if (padding != 0) {
            dummyCount += 1;
        }
        if (margin != 0) {
            dummyCount += 1;
        }
        if (height != 0) {
            dummyCount += 1;
        }
        return dummyCount;
    }

    // Sums the int fields; values above 100000 in magnitude are added shifted right by 4.
    @Override
    public int computeSize() {
        // Example: at defaults the sum is 50 + 0 + 0 + 0 = 50, plus the base size. A height of
        // 300000 instead adds 300000 >> 4 = 18750.
        int dummyCount = 0;
        if (MathUtil.absInt(level) > 100000) {
            dummyCount += level >> 4;
        }
        else {
            dummyCount += level;
        }
        if (MathUtil.absInt(padding) > 100000) {
            dummyCount += padding >> 4;
        }
        else {
            dummyCount += padding;
        }
        if (MathUtil.absInt(margin) > 100000) {
            dummyCount += margin >> 4;
        }
        else {
            dummyCount += margin;
        }
        if (MathUtil.absInt(height) > 100000) {
            dummyCount += height >> 4;
        }
        else {
            dummyCount += height;
        }
        dummyCount += super.computeSize();
        return dummyCount;
    }

    @Override
    public void readField(final ValueReader valueParser, final short fieldId) {
        // An absent tag leaves its field unchanged, so decoding should start from createDefault
        // for level to be 50.
        switch (fieldId) {
            case (short) 0x4B67:
                level = valueParser.readInt();
                break;
            case (short) 0xB08A:
                labelText = valueParser.readString();
                break;
            case (short) 0x54B2:
                padding = valueParser.readInt();
                break;
            case (short) 0x44B5:
                margin = valueParser.readInt();
                break;
            case (short) 0x4343:
                height = valueParser.readInt();
                break;
            default:
                super.readField(valueParser, fieldId);
                break;
        }
    }

}
