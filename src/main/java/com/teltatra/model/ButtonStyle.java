/*
 * Handles a message with two string style fields in a tagged format through the BaseMessage hooks.
 * writeHeader writes the message id, then the count from countFields, then writeFields. readField
 * assigns one field for each incoming tag. A field equal to its setDefaults value ("D" or
 * "UIGreenButtonStyle") is left out of the output. A reader therefore gets those values back only
 * if its target object already holds the defaults before reading.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public  class ButtonStyle extends BaseMessage {

    private static final int __MID_NAME = -1409030917;	// ButtonStyle

    /**
     * The tags are written as shorts. Both values fit the short range, so the cast in writeFields
     * keeps them unchanged and readField can match them directly.
     */
    private static final int __FS_styleCode = -19811;	// -19811
    private static final int __FS_styleName = 25874;	// 25874

    public String styleCode;
    public String styleName;
    public int marker = -47863478;

    public static ButtonStyle createDefault() {
        // This is the only factory. There is no populate, so non-default values are set on the
        // public fields after creation.
        return new ButtonStyle().setDefaults();
    }

    @Override
    public void readField(ValueReader reader, short fid) {
        // Any tag not listed here goes to the base class, which lets BaseMessage fields share the
        // same stream.
        switch(fid)
        {
            case __FS_styleCode:
                this.styleCode = reader.readString();
                break;
            case __FS_styleName:
                this.styleName = reader.readString();
                break;
            default:
                super.readField(reader, fid);
                break;
        }

    }

    @Override
    public void writeHeader(DataWriter output) {
        output.writeInt(__MID_NAME);
        //number of fields
        output.writeInt(countFields());
        writeFields(output);
    }

    public final ButtonStyle setDefaults() {
        resetBase();
        this.styleCode = "D";
        this.styleName = "UIGreenButtonStyle";

        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);
        // Writes a tag plus value only when the field differs from its default. A field set back
        // to "D" is indistinguishable on the wire from one never changed.
        if (!StringUtils.areEqual(this.styleCode, "D"))
        {
            output.writeShort((short) __FS_styleCode);
            output.writeString(this.styleCode);
        }
        if (!StringUtils.areEqual(this.styleName, "UIGreenButtonStyle"))
        {
            output.writeShort((short) __FS_styleName);
            output.writeString(this.styleName);
        }
    }

    @Override
    public int computeSize() {
        int res = 0;
        res += super.computeSize();
        return res;
    }

    @Override
    public int countFields() {
        // This must apply the same default tests as writeFields. writeHeader writes this count
        // ahead of the fields, so a mismatch would misstate how many tagged entries follow.
        int res = super.countFields();
        if (!StringUtils.areEqual(this.styleCode, "D"))
        {
            res++;
        }
        if (!StringUtils.areEqual(this.styleName, "UIGreenButtonStyle"))
        {
            res++;
        }
        return res;
    }

}
