/*
 * Sends two text labels in the tagged format. writeHeader writes the id, the number of non-default
 * fields and then the fields themselves, and readField fills one label per tag. Labels equal to
 * their setDefaults values "XX/25" and "XX/75" are skipped on write. The receiving object must
 * start from setDefaults to end up with them.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class RangeStyle extends BaseMessage {

    private static final int __MID_NAME = -1908092870;	// RangeStyle

    private static final int __FS_lowLabel = 20088;	// 20088
    private static final int __FS_highLabel = -24198;	// -24198

    public String lowLabel;
    public String highLabel;
    public int marker = -47863478;

    public static RangeStyle createDefault() {
        // This is the only factory. There is no populate, so other label values are assigned to
        // the public fields directly.
        return new RangeStyle().setDefaults();
    }

    @Override
    public void readField(ValueReader reader, short fid) {
        switch(fid)
        {
            case __FS_lowLabel:
                this.lowLabel = reader.readString();
                break;
            case __FS_highLabel:
                this.highLabel = reader.readString();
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

    public final RangeStyle setDefaults() {
        resetBase();
        this.lowLabel = "XX/25";
        this.highLabel = "XX/75";

        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        // The base class's entries are written before the labels, in the same stream.
        super.writeFields(output);
        if (!StringUtils.areEqual(this.lowLabel, "XX/25"))
        {
            output.writeShort((short) __FS_lowLabel);
            output.writeString(this.lowLabel);
        }
        if (!StringUtils.areEqual(this.highLabel, "XX/75"))
        {
            output.writeShort((short) __FS_highLabel);
            output.writeString(this.highLabel);
        }
    }

    @Override
    public int computeSize() {
        int res = 0;
        // No field of this class adds to the size, so the result is exactly the base class's.
        res += super.computeSize();
        return res;
    }

    @Override
    public int countFields() {
        // Uses the same two default comparisons as writeFields, so the count written ahead of the
        // fields matches the entries that follow.
        int res = super.countFields();
        if (!StringUtils.areEqual(this.lowLabel, "XX/25"))
        {
            res++;
        }
        if (!StringUtils.areEqual(this.highLabel, "XX/75"))
        {
            res++;
        }
        return res;
    }

}
