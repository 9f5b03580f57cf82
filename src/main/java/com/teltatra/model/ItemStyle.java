package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

/**
 * Item message whose fields are left out when they equal their setDefaults values.
 */
public class ItemStyle extends BaseMessage {

    private static final int __MID_NAME = 1552977774;	// ItemStyle

    private static final int __FS_index = -9430;	// -9430
    private static final int __FS_label = -4263;	// -4263
    /**
     * These three ids equal WidgetStyle's padding ids. That is allowed because each class resolves
     * ids in its own readField switch.
     */
    private static final int __FS_topPadding = 31071;	// 31071
    private static final int __FS_rightPadding = -19988;	// -19988
    private static final int __FS_bottomPadding = -2435;	// -2435
    private static final int __FS_caption = 12073;	// 12073

    public int index;
    public String label;
    public int topPadding;
    public int rightPadding;
    public int bottomPadding;
    public String caption;
    public int marker = -47863478;

    public static ItemStyle createDefault() {
        return new ItemStyle().setDefaults();
    }

    public static ItemStyle create(int index, String label, int topPadding, int rightPadding, int bottomPadding, String caption) {
        return new ItemStyle().populate(index, label, topPadding, rightPadding, bottomPadding, caption);
    }

    /**
     * Resets the base and overwrites all six fields; strings are stored as given.
     */
    public final ItemStyle populate(int index, String label, int topPadding, int rightPadding, int bottomPadding, String caption) {

        resetBase();
        this.index = index;
        this.label = label;
        this.topPadding = topPadding;
        this.rightPadding = rightPadding;
        this.bottomPadding = bottomPadding;
        this.caption = caption;

        return this;
    }

    /**
     * Only the named field changes, so omitted fields come out as defaults only if the object
     * already held them.
     */
    @Override
    public void readField(ValueReader reader, short fid) {
        switch(fid)
        {
            case __FS_index:
                this.index = reader.readInt();
                break;
            case __FS_label:
                this.label = reader.readString();
                break;
            case __FS_topPadding:
                this.topPadding = reader.readInt();
                break;
            case __FS_rightPadding:
                this.rightPadding = reader.readInt();
                break;
            case __FS_bottomPadding:
                this.bottomPadding = reader.readInt();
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
        this.topPadding = 0;
        this.rightPadding = 0;
        this.bottomPadding = 0;
        this.caption = "";

        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);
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
        if (this.topPadding != 0)
        {
            output.writeShort((short) __FS_topPadding);
            output.writeInt(this.topPadding);
        }
        if (this.rightPadding != 0)
        {
            output.writeShort((short) __FS_rightPadding);
            output.writeInt(this.rightPadding);
        }
        if (this.bottomPadding != 0)
        {
            output.writeShort((short) __FS_bottomPadding);
            output.writeInt(this.bottomPadding);
        }
        if (!StringUtils.areEqual(this.caption, ""))
        {
            output.writeShort((short) __FS_caption);
            output.writeString(this.caption);
        }
    }

    /**
     * Sums index and the three paddings; label and caption add nothing. An index of 150000 adds
     * 9375, while 150 adds 150.
     */
    @Override
    public int computeSize() {
        int res = 0;
        res += (MathUtil.abs(this.index ) > 0x186a0 ? (this.index >> 4) : this.index);
        res += (MathUtil.abs(this.topPadding ) > 0x186a0 ? (this.topPadding >> 4) : this.topPadding);
        res += (MathUtil.abs(this.rightPadding ) > 0x186a0 ? (this.rightPadding >> 4) : this.rightPadding);
        res += (MathUtil.abs(this.bottomPadding ) > 0x186a0 ? (this.bottomPadding >> 4) : this.bottomPadding);
        res += super.computeSize();
        return res;
    }

    /**
     * Same conditions as writeFields, because writeHeader writes this count ahead of the fields.
     */
    @Override
    public int countFields() {
        int res = super.countFields();
        if (this.index != 0)
        {
            res++;
        }
        if (!StringUtils.areEqual(this.label, ""))
        {
            res++;
        }
        if (this.topPadding != 0)
        {
            res++;
        }
        if (this.rightPadding != 0)
        {
            res++;
        }
        if (this.bottomPadding != 0)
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
