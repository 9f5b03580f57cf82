/*
 * Holds nine settings values (two strings, four ints, three booleans) as a message that serializes
 * only the values that differ from their defaults. writeHeader writes a type constant, then the
 * record count from countFields, then the records from writeFields. readField takes one tagged
 * value per call and passes unknown tags to the base class. Because the count and the records come
 * from separate methods with the same default tests, those two methods must change together, and
 * readField must know every tag that writeFields writes.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ItemSettings extends BaseMessage {

    public int typeId = 0xFD25A94A;

    public String label;

    public int color;

    public String hint;

    public int count;

    public boolean enabled;

    public boolean active;

    public int limit;

    public int order;

    public boolean visible;

    public static ItemSettings createDefault() {
        return new ItemSettings().
                resetDefaults();
    }

    /**
     * Sets every field to the value that writeFields skips, after resetting inherited state, so a
     * freshly reset object writes only base-class records. It returns this so that createDefault
     * can chain it.
     */
    public final ItemSettings resetDefaults() {
        resetBase();
        // createDefault puts "" here. An object built with new alone holds null instead, and since
        // readField leaves absent fields untouched, an omitted label would stay null after
        // decoding.
        label = "";
        color = 0;
        hint = "";
        count = 0;
        enabled = false;
        active = false;
        limit = 0;
        order = 0;
        visible = false;
        return this;
    }

    public static ItemSettings create(final String label, final int color, final String hint, final int count, final boolean enabled, final boolean active, final int limit, final int order, final boolean visible) {
        return new ItemSettings().
                setAll(label, color, hint, count, enabled, active, limit, order, visible);
    }

    /**
     * Resets inherited state and then assigns every field, so no value from an earlier use
     * survives. Strings are stored exactly as passed.
     */
    public final ItemSettings setAll(final String __label, final int __color, final String __hint, final int __count, final boolean __enabled, final boolean __active, final int __limit, final int __order, final boolean __visible) {
        resetBase();
        this.label = __label;
        this.color = __color;
        this.hint = __hint;
        this.count = __count;
        this.enabled = __enabled;
        this.active = __active;
        this.limit = __limit;
        this.order = __order;
        this.visible = __visible;
        return this;
    }

    @Override
    public void writeHeader(final DataWriter dataWriter) {
        // The count is taken before writeFields runs, so it is correct only while countFields
        // applies exactly the same default tests.
        dataWriter.writeInt(0x6B67B67);
        dataWriter.writeInt(countFields());
        writeFields(dataWriter);
    }

    @Override
    public void writeFields(final DataWriter dataWriter) {
        // Inherited records come first. Each field then follows as a short tag and its value, and
        // is skipped when it equals "", 0 or false. For example, label "A" and count 3, with the
        // rest at defaults, add two records after the base ones.
        super.writeFields(dataWriter);
        if ( !StringUtils.areEqual(label, "")) {
            dataWriter.writeShort((short) 0xFE29);
            dataWriter.writeString(label);
        }
        if (color != 0) {
            dataWriter.writeShort((short) 0x938A);
            dataWriter.writeInt(color);
        }
        if ( !StringUtils.areEqual(hint, "")) {
            dataWriter.writeShort((short) 0xD3D3);
            dataWriter.writeString(hint);
        }
        if (count != 0) {
            dataWriter.writeShort((short) 0x4F99);
            dataWriter.writeInt(count);
        }
        if ((enabled != false)) {
            dataWriter.writeShort((short) 0x9887);
            dataWriter.writeBoolean(enabled);
        }
        if ((active != false)) {
            dataWriter.writeShort((short) 0xE744);
            dataWriter.writeBoolean(active);
        }
        if (limit != 0) {
            dataWriter.writeShort((short) 0x40E8);
            dataWriter.writeInt(limit);
        }
        if (order != 0) {
            dataWriter.writeShort((short) 0xB83C);
            dataWriter.writeInt(order);
        }
        if ((visible != false)) {
            dataWriter.writeShort((short) 0xCB9);
            dataWriter.writeBoolean(visible);
        }
    }

    @Override
    public int countFields() {
        // Adds one for each field that writeFields would emit, using identical tests; any mismatch
        // makes the header count disagree with the records actually written.
        int dummyCount = 0;
        dummyCount += super.countFields();
        if ( !StringUtils.areEqual(label, "")) {
            dummyCount += 1;
        }
        if (color != 0) {
            dummyCount += 1;
        }
        if ( !StringUtils.areEqual(hint, "")) {
            dummyCount += 1;
        }
        if (count != 0) {
            dummyCount += 1;
        }
        if ((enabled != false)) {
            dummyCount += 1;
        }
        if ((active != false)) {
            dummyCount += 1;
        }
        if (limit != 0) {
            dummyCount += 1;
        }
        if (order != 0) {
            dummyCount += 1;
        }
        if ((visible != false)) {
            dummyCount += 1;
        }
        return dummyCount;
    }

    // Sums the int fields; values above 100000 in magnitude are added shifted right by 4.
    @Override
    public int computeSize() {
        // Example: color 200000, count 5, limit -200000 and order 0 give 12500 + 5 + (-12500) + 0
        // = 5, plus the base size. Arithmetic shift keeps the sign, so -200000 >> 4 is -12500.
        int dummyCount = 0;
        if (MathUtil.absInt(color) > 100000) {
            dummyCount += color >> 4;
        }
        else {
            dummyCount += color;
        }
        if (MathUtil.absInt(count) > 100000) {
            dummyCount += count >> 4;
        }
        else {
            dummyCount += count;
        }
        if (MathUtil.absInt(limit) > 100000) {
            dummyCount += limit >> 4;
        }
        else {
            dummyCount += limit;
        }
        if (MathUtil.absInt(order) > 100000) {
            dummyCount += order >> 4;
        }
        else {
            dummyCount += order;
        }
        dummyCount += super.computeSize();
        return dummyCount;
    }

    @Override
    public void readField(final ValueReader valueParser, final short fieldId) {
        // A field whose tag never arrives keeps its current value, so decoding should start from
        // an object in its default state.
        switch (fieldId) {
            case (short) 0xFE29:
                label = valueParser.readString();
                break;
            case (short) 0x938A:
                color = valueParser.readInt();
                break;
            case (short) 0xD3D3:
                hint = valueParser.readString();
                break;
            case (short) 0x4F99:
                count = valueParser.readInt();
                break;
            case (short) 0x9887:
                enabled = valueParser.readBoolean();
                break;
            case (short) 0xE744:
                active = valueParser.readBoolean();
                break;
            case (short) 0x40E8:
                limit = valueParser.readInt();
                break;
            case (short) 0xB83C:
                order = valueParser.readInt();
                break;
            case (short) 0xCB9:
                visible = valueParser.readBoolean();
                break;
            default:
                super.readField(valueParser, fieldId);
                break;
        }
    }

}
