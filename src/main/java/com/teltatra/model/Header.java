/*
 * Holds a string key and value as a message, encoding each only when it is non-empty and decoding
 * both by field id. writeHeader writes a type marker, then countFields, then writeFields, and the
 * last two share the same emptiness tests.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Header extends BaseMessage {

    public int typeId = -47863478;
    public String key;
    public String value;

    public static Header create() {
        return new Header().reset();
    }

    /**
     * Builds through set, which clears base state and stores both strings as given.
     */
    public static Header of(String key,String value) {
        return (new Header()).set(key,value);
    }

    @Override
    public void readField(ValueReader reader, short fieldId) {
        // The key id is shared with Option's key. A field missing from the stream keeps its
        // earlier value, and unrecognized ids go to the base class.
        switch (fieldId) {
            case -17000:
                this.key = reader.readString();
                break;
            case 14413:
                this.value = reader.readString();
                break;
            default:
                super.readField(reader, fieldId);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter output) {
        output.writeInt(-60114234);
        output.writeInt(countFields());
        writeFields(output);
    }

    public final Header reset() {
        resetBase();
        this.key = "";
        this.value = "";
        return this;
    }

    /**
     * Clears only base state, then stores both arguments as passed, without substituting the
     * empty-string defaults that reset uses.
     */
    public final Header set(String key,String value) {
        resetBase();
        this.key = key;
        this.value = value;
        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);
        if (!StringUtils.areEqual(this.key, "")) {
            output.writeShort((short) -17000);
            output.writeString(this.key);
        }
        if (!StringUtils.areEqual(this.value, "")) {
            output.writeShort((short) 14413);
            output.writeString(this.value);
        }
    }

    @Override
    public int computeSize() {
        // Neither string adds to the size; the result is exactly the base class's computeSize.
        return 0
                + super.computeSize()
                ;
    }

    @Override
    public int countFields() {
        int fieldCount = super.countFields();
        if (!StringUtils.areEqual(this.key, "")) {
            fieldCount += 1;
        }
        if (!StringUtils.areEqual(this.value, "")) {
            fieldCount += 1;
        }
        return fieldCount;
    }
}
