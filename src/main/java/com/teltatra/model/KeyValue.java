/*
 * Pairs a string key with an int value as a BaseMessage. of and set fill both fields directly, and
 * create uses init to reset them to empty and zero. The read, write and count methods leave out
 * either field while it holds that default.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class KeyValue extends BaseMessage {
    public int    value;
    public String    key;
    public int typeId = -47863478;



    public static KeyValue of(String key, int value) {
        return new KeyValue().set(key, value);
    }

    public static KeyValue create() {
        return new KeyValue().init();
    }

    /**
     * resetBase clears superclass state before the assignments. Unlike init, set stores the given
     * values as they are, so KeyValue.of("", 0) writes none of its own fields.
     */
    public final KeyValue set(String key, int value) {
        resetBase();
        this.key = key;
        this.value = value;
        return this;
    }

    @Override
    public void readField(ValueReader src, short fieldNum) {
        switch (fieldNum) {
            case 12073:
                key = src.readString();
            break;
            case 31981:
                value = src.readInt();
            break;
            default:
                super.readField(src, fieldNum);
            break;
        }
    }

    @Override
    public void writeHeader(DataWriter dst) {
        dst.writeInt(-181309270);
        dst.writeInt(countFields());
    	writeFields(dst);
    }

    public final KeyValue init() {
        resetBase();
        key = "";
        value = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter dst) {
        super.writeFields(dst);
        if (!StringUtils.areEqual(key, "")) {
            dst.writeShort((short) 0x2F29);
            dst.writeString(key);
        }
        // A value of 0 is not written, so on the wire it cannot be told apart from a missing
        // value.
        if (value != 0) {
            dst.writeShort((short) 0x7CED);
            dst.writeInt(value);
        }
    }

    /**
     * Only value counts here: 7 adds 7, and 480000, being above 100000, adds 480000 >> 4 = 30000.
     */
    @Override
    public int computeSize() {
        // values above 100000 in magnitude are added at one sixteenth
        int s = 0;
        {
            int val = value;
            int absVal = MathUtil.absInt(val);
            if (absVal > 100000) {
                s += val >> 4;
            } else {
                s += val;
            }
        }
        return s + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (!StringUtils.areEqual(key, "")) count++;
        if (value != 0) count++;
        return count;
    }

}
