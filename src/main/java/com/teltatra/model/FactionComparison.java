/*
 * Carries two integer levels and two strings as a message whose defaults are 50 for each level and
 * empty for each string. Only values that differ from these defaults are encoded, and writeHeader
 * writes the count from countFields ahead of the entries from writeFields, so both must test the
 * same conditions. Decoding dispatches on field id and leaves any level or string absent from the
 * stream at its earlier value.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class FactionComparison extends BaseMessage {

    public int typeId = -47863478;
    public int lowLevel;
    public int highLevel;
    public String label;
    public String hint;

    /**
     * Returns a new instance passed through reset, so both levels start at 50 and both strings
     * start empty.
     */
    public static FactionComparison create() {
        return new FactionComparison().reset();
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        switch (fieldId) {
            case -15857:
                this.highLevel = reader.readInt();
                break;
            case 9353:
                this.label = reader.readString();
                break;
            case 14284:
                this.lowLevel = reader.readInt();
                break;
            case 19509:
                this.hint = reader.readString();
                break;
            default:
                super.readField(reader, fieldId);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter output) {
        output.writeInt(323623182);
        output.writeInt(countFields());
        writeFields(output);
    }

    public final FactionComparison reset() {
        resetBase();
        // writeFields and countFields compare against 50, so a level of 0 is encoded while a level
        // of 50 is not.
        this.lowLevel = 50;
        this.highLevel = 50;
        this.label = "";
        this.hint = "";
        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);
        if (this.lowLevel != 50) {
            output.writeShort((short) 14284);
            output.writeInt(this.lowLevel);
        }
        if (this.highLevel != 50) {
            output.writeShort((short) -15857);
            output.writeInt(this.highLevel);
        }
        // The text fields are compared with "" through StringUtils.areEqual, so only non-empty
        // text produces an entry.
        if (!StringUtils.areEqual(this.label, "")) {
            output.writeShort((short) 9353);
            output.writeString(this.label);
        }
        if (!StringUtils.areEqual(this.hint, "")) {
            output.writeShort((short) 19509);
            output.writeString(this.hint);
        }
    }

    @Override
    public int computeSize() {
        // Large values are scaled down by 16 before they are summed
        int size = 0;
        // The test is strict, so exactly 100000 is added unscaled. Worked case: lowLevel=200000
        // and highLevel=-40 give 200000>>4 = 12500 plus -40, which is 12460 before the base size;
        // the shift is arithmetic, so -200000 would become -12500. The strings add nothing.
        if (MathUtil.absInt(this.lowLevel) > 100000) {
            size += this.lowLevel >> 4;
        } else {
            size += this.lowLevel;
        }
        if (MathUtil.absInt(this.highLevel) > 100000) {
            size += this.highLevel >> 4;
        } else {
            size += this.highLevel;
        }
        size = size
        + super.computeSize()
        ;
        return size;
    }

    @Override
    public int countFields() {
        int fieldCount = super.countFields();
        if (this.lowLevel != 50) {
            fieldCount += 1;
        }
        if (this.highLevel != 50) {
            fieldCount += 1;
        }
        if (!StringUtils.areEqual(this.label, "")) {
            fieldCount += 1;
        }
        if (!StringUtils.areEqual(this.hint, "")) {
            fieldCount += 1;
        }
        return fieldCount;
    }
}
