/*
 * Carries a single label field, fullLabel. It is sent as a tagged string only when it differs from
 * its default "XX/225", after the message id and field count. readField restores it when its tag
 * appears and passes other tags to BaseMessage.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ValueStyle extends BaseMessage {

    private static final int __MID_NAME = -235903686;	// ValueStyle

    /**
     * This equals the tag RangeStyle uses for highLabel. A tag has meaning only within the class
     * whose readField decodes it.
     */
    private static final int __FS_fullLabel = -24198;	// -24198

    public String fullLabel;
    public int marker = -47863478;

    public static ValueStyle createDefault() {
        return new ValueStyle().setDefaults();
    }

    @Override
    public void readField(ValueReader reader, short fid) {
        switch(fid)
        {
            case __FS_fullLabel:
                this.fullLabel = reader.readString();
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

    public final ValueStyle setDefaults() {
        resetBase();
        // The only default; writeFields and countFields compare against this same string.
        this.fullLabel = "XX/225";

        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);
        if (!StringUtils.areEqual(this.fullLabel, "XX/225"))
        {
            output.writeShort((short) __FS_fullLabel);
            output.writeString(this.fullLabel);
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
        int res = super.countFields();
        // Adds at most one to the base count, under the same test writeFields uses.
        if (!StringUtils.areEqual(this.fullLabel, "XX/225"))
        {
            res++;
        }
        return res;
    }

}
