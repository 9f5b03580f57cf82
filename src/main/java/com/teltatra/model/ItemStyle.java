/*
 * Carries an index, three star counts, a label and a caption in the tagged format. populate or
 * setDefaults fill every field after resetBase. writeHeader writes the id, the count from
 * countFields and then the tagged entries from writeFields. readField sets one field for each tag
 * it meets. Zero ints and empty strings are the defaults and are never written. computeSize adds
 * the four int fields to the base class's size, scaling down any that are large.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ItemStyle extends BaseMessage {

    private static final int __MID_NAME = 1552977774;	// ItemStyle

    private static final int __FS_index = -9430;	// -9430
    private static final int __FS_label = -4263;	// -4263
    private static final int __FS_star1 = 31071;	// 31071
    private static final int __FS_star2 = -19988;	// -19988
    private static final int __FS_star3 = -2435;	// -2435
    private static final int __FS_caption = 12073;	// 12073

    /**
     * index and the three stars are the only fields that feed computeSize.
     */
    public int index;
    public String label;
    public int star1;
    public int star2;
    public int star3;
    public String caption;
    public int marker = -47863478;

    public static ItemStyle createDefault() {
        return new ItemStyle().setDefaults();
    }

    public static ItemStyle create(int index, String label, int star1, int star2, int star3, String caption) {
        // Equivalent to calling populate on a fresh instance. The strings are stored as given, so
        // a null label or caption reaches writeFields as null.
        return new ItemStyle().populate(index, label, star1, star2, star3, caption);
    }

    public final ItemStyle populate(int index, String label, int star1, int star2, int star3, String caption) {

        // resetBase runs before any field is set, so base-class state from earlier use is cleared;
        // setDefaults does the same.
        resetBase();
        this.index = index;
        this.label = label;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.caption = caption;

        return this;
    }

    @Override
    public void readField(ValueReader reader, short fid) {
        // A tag that appears twice leaves the later value. A tag that never appears leaves its
        // field as it was before reading.
        switch(fid)
        {
            case __FS_index:
                this.index = reader.readInt();
                break;
            case __FS_label:
                this.label = reader.readString();
                break;
            case __FS_star1:
                this.star1 = reader.readInt();
                break;
            case __FS_star2:
                this.star2 = reader.readInt();
                break;
            case __FS_star3:
                this.star3 = reader.readInt();
                break;
            case __FS_caption:
                this.caption = reader.readString();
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

    public final ItemStyle setDefaults() {
        resetBase();
        this.index = 0;
        this.label = "";
        this.star1 = 0;
        this.star2 = 0;
        this.star3 = 0;
        this.caption = "";

        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);
        // Each field is tested against its setDefaults value, so a stored 0 or "" produces no
        // entry. The reader then keeps whatever the object already held for it.
        if (this.index != 0)
        {
            output.writeShort((short) __FS_index);
            output.writeInt(this.index);
        }
        if (!StringUtils.areEqual(this.label, ""))
        {
            output.writeShort((short) __FS_label);
            output.writeString(this.label);
        }
        if (this.star1 != 0)
        {
            output.writeShort((short) __FS_star1);
            output.writeInt(this.star1);
        }
        if (this.star2 != 0)
        {
            output.writeShort((short) __FS_star2);
            output.writeInt(this.star2);
        }
        if (this.star3 != 0)
        {
            output.writeShort((short) __FS_star3);
            output.writeInt(this.star3);
        }
        if (!StringUtils.areEqual(this.caption, ""))
        {
            output.writeShort((short) __FS_caption);
            output.writeString(this.caption);
        }
    }

    /**
     * Sums index and the three stars; label and caption add nothing. An index of 150000 adds
     * 9375, while 150 adds 150.
     */
    @Override
    public int computeSize() {
        int res = 0;
        // 0x186a0 is 100000. A value whose magnitude exceeds it is shifted right by four bits,
        // which rounds toward negative infinity, so an index of -200000 adds -12500.
        res += (MathUtil.abs(this.index ) > 0x186a0 ? (this.index >> 4) : this.index);
        res += (MathUtil.abs(this.star1 ) > 0x186a0 ? (this.star1 >> 4) : this.star1);
        res += (MathUtil.abs(this.star2 ) > 0x186a0 ? (this.star2 >> 4) : this.star2);
        res += (MathUtil.abs(this.star3 ) > 0x186a0 ? (this.star3 >> 4) : this.star3);
        // The base class's size is added last, after the four field terms.
        res += super.computeSize();
        return res;
    }

    @Override
    public int countFields() {
        // Mirrors the six tests in writeFields one for one. A new field needs the same condition
        // in both places, or the count written by writeHeader will be wrong.
        int res = super.countFields();
        if (this.index != 0)
        {
            res++;
        }
        if (!StringUtils.areEqual(this.label, ""))
        {
            res++;
        }
        if (this.star1 != 0)
        {
            res++;
        }
        if (this.star2 != 0)
        {
            res++;
        }
        if (this.star3 != 0)
        {
            res++;
        }
        if (!StringUtils.areEqual(this.caption, ""))
        {
            res++;
        }
        return res;
    }

}
