/*
 * Holds text plus enabled and visible flags that both default to true. A flag is encoded only when
 * it is false, and the text only when it is non-empty. writeHeader writes the count from
 * countFields before the entries from writeFields, which use matching tests.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Label extends BaseMessage {

    public int typeId = -47863478;
    public boolean enabled;
    public String text;
    public boolean visible;

    public static Label create() {
        return new Label().reset();
    }

    /**
     * Dispatches on id, so entries may arrive in any order; fields the stream omits keep their
     * earlier values, and unknown ids go to the base class.
     */
    @Override
    public void readField(ValueReader reader, short fieldId) {
        switch (fieldId) {
            case -21934:
                this.text = reader.readString();
                break;
            case -20217:
                this.enabled = reader.readBoolean();
                break;
            case 23455:
                this.visible = reader.readBoolean();
                break;
            default:
                super.readField(reader, fieldId);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter output) {
        output.writeInt(-1303698542);
        output.writeInt(countFields());
        writeFields(output);
    }

    public final Label reset() {
        resetBase();
        // Because the flags start true, decoding a stream that omits them into a freshly reset
        // instance leaves them true.
        this.enabled = true;
        this.text = "";
        this.visible = true;
        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);
        // Only a false flag reaches writeBoolean, so every flag value encoded here is false.
        if (!this.enabled) {
            output.writeShort((short) -20217);
            output.writeBoolean(this.enabled);
        }
        if (!StringUtils.areEqual(this.text, "")) {
            output.writeShort((short) -21934);
            output.writeString(this.text);
        }
        if (!this.visible) {
            output.writeShort((short) 23455);
            output.writeBoolean(this.visible);
        }
    }

    @Override
    public int computeSize() {
        // None of the three fields adds to the size; the result is the base class's computeSize.
        return 0
                + super.computeSize()
                ;
    }

    @Override
    public int countFields() {
        int fieldCount = super.countFields();
        if (!this.enabled) {
            fieldCount += 1;
        }
        if (!StringUtils.areEqual(this.text, "")) {
            fieldCount += 1;
        }
        if (!this.visible) {
            fieldCount += 1;
        }
        return fieldCount;
    }
}
