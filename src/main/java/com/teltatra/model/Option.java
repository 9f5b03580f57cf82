/*
 * Holds a key, a label and an enabled flag as a message, with defaults of empty, empty and true.
 * Only fields that differ from their defaults are encoded, and writeHeader writes the count from
 * countFields ahead of the entries from writeFields, so the two share the same tests.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Option extends BaseMessage {

    public int typeId = -47863478;
    public String key;
    public String label;
    public boolean enabled;

    public static Option create() {
        return new Option().reset();
    }

    /**
     * The key id matches Header's key and the label id matches FactionComparison's label. A field
     * missing from the stream keeps its earlier value.
     */
    @Override
    public void readField(ValueReader reader, short fieldId) {
        switch (fieldId) {
            case -17000:
                this.key = reader.readString();
                break;
            case 3257:
                this.enabled = reader.readBoolean();
                break;
            case 9353:
                this.label = reader.readString();
                break;
            default:
                super.readField(reader, fieldId);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter output) {
        output.writeInt(-108500564);
        output.writeInt(countFields());
        writeFields(output);
    }

    public final Option reset() {
        resetBase();
        this.key = "";
        this.label = "";
        // enabled defaults to true, so it is written only when false, and a stream without it
        // decodes to true on a fresh instance.
        this.enabled = true;
        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);
        if (!StringUtils.areEqual(this.key, "")) {
            output.writeShort((short) -17000);
            output.writeString(this.key);
        }
        if (!StringUtils.areEqual(this.label, "")) {
            output.writeShort((short) 9353);
            output.writeString(this.label);
        }
        if (!this.enabled) {
            output.writeShort((short) 3257);
            output.writeBoolean(this.enabled);
        }
    }

    @Override
    public int computeSize() {
        // None of the three fields contributes to the size; the result is the base class's
        // computeSize.
        return 0
                + super.computeSize()
                ;
    }

    @Override
    public int countFields() {
        // Adds one for each non-default field, matching the write branches: key "k", label "" and
        // enabled false give the base count plus 2.
        int fieldCount = super.countFields();
        if (!StringUtils.areEqual(this.key, "")) {
            fieldCount += 1;
        }
        if (!StringUtils.areEqual(this.label, "")) {
            fieldCount += 1;
        }
        if (!this.enabled) {
            fieldCount += 1;
        }
        return fieldCount;
    }
}
