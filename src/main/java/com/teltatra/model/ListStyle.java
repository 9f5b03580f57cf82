/*
 * Holds a width, height, spacing, title, visibility flag and an array of SlotValue children,
 * serialized in the tagged format. writeHeader writes the id, the count from countFields and then
 * writeFields. writeFields turns each field that differs from its setDefaults value into a short
 * tag plus value, and readField reverses this tag by tag. The children array is nested: its length
 * is written first, then each element goes through writeObject, and readObject rebuilds them on
 * the reading side. computeSize adds only the three int fields to the base size.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ListStyle extends BaseMessage {

    private static final int __MID_NAME = -2033184122;	// ListStyle

    private static final int __FS_width = -6753;	// -6753
    private static final int __FS_height = 12158;	// 12158
    private static final int __FS_children = -9101;	// -9101
    private static final int __FS_title = 2735;	// 2735
    private static final int __FS_spacing = 8476;	// 8476
    private static final int __FS_visible = 16764;	// 16764

    public int width;
    public int height;
    /**
     * null means no children and causes the field to be omitted. An empty array is still written
     * as a tag with length 0 and reads back as an empty array, not null.
     */
    public SlotValue[] children ;
    public String title;
    public int spacing;
    public boolean visible;
    public int marker = -47863478;

    public static ListStyle createDefault() {
        return new ListStyle().setDefaults();
    }

    public static ListStyle create(int width, int height, SlotValue[]  children, String title, int spacing, boolean visible) {
        // The array reference is stored, not copied, so later changes to the caller's array show
        // up in this message and in what it writes.
        return new ListStyle().populate(width, height, children, title, spacing, visible);
    }

    public final ListStyle populate(int width, int height, SlotValue[]  children, String title, int spacing, boolean visible) {

        resetBase();
        this.width = width;
        this.height = height;
        this.children = children;
        this.title = title;
        this.spacing = spacing;
        this.visible = visible;

        return this;
    }

    @Override
    public void readField(ValueReader reader, short fid) {
        switch(fid)
        {
            case __FS_width:
                this.width = reader.readInt();
                break;
            case __FS_height:
                this.height = reader.readInt();
                break;
            case __FS_children:
            {
                // The length comes first, and exactly that many objects are read after it.
                int arrLen = reader.readInt();
                // A length of -1 sets children to null. Any other negative length throws
                // IllegalArgumentException before any element is read.
                if(arrLen == -1)
                {
                    this.children = null;
                    break;
                }

                if(arrLen < 0)
                {
                    throw new IllegalArgumentException("Invalid array length: " + arrLen);
                }

                List<SlotValue> items = new ArrayList<SlotValue>();
                for(int i = 0;i < arrLen; i++)
                {
                    // Each element is cast to SlotValue, so an object of another type in the
                    // stream fails with ClassCastException.
                    items.add((SlotValue ) reader.readObject());
                }
                // The array is replaced whole rather than merged with any children already
                // present.
                this.children = items.toArray(new SlotValue[items.size()]);
                break;
            }
            case __FS_title:
                this.title = reader.readString();
                break;
            case __FS_spacing:
                this.spacing = reader.readInt();
                break;
            case __FS_visible:
                this.visible = reader.readBoolean();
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

    public final ListStyle setDefaults() {
        resetBase();
        this.width = 0;
        this.height = 0;
        this.children = null;
        this.title = "";
        this.spacing = 0;
        // Booleans default to false here, which is also why writeFields sends visible only when it
        // is true.
        this.visible = false;

        return this;
    }

    @Override
    public void writeFields(DataWriter output) {
        super.writeFields(output);
        if (this.width != 0)
        {
            output.writeShort((short) __FS_width);
            output.writeInt(this.width);
        }
        if (this.height != 0)
        {
            output.writeShort((short) __FS_height);
            output.writeInt(this.height);
        }
        // Writes the tag, the length and then each element in index order. readField relies on the
        // count to know how many objects to read.
        if (this.children != null)
        {
            output.writeShort((short) __FS_children);
            output.writeInt(this.children.length);
            for(int i = 0;i < this.children.length; i++)
            {

                output.writeObject(this.children[i]);
            }

        }
        if (!StringUtils.areEqual(this.title, ""))
        {
            output.writeShort((short) __FS_title);
            output.writeString(this.title);
        }
        if (this.spacing != 0)
        {
            output.writeShort((short) __FS_spacing);
            output.writeInt(this.spacing);
        }
        // When visible is true its tag is written and reading it sets the flag. When false nothing
        // is written and the reader's own value is left as it was.
        if (this.visible != false)
        {
            output.writeShort((short) __FS_visible);
            output.writeBoolean(this.visible);
        }
    }

    @Override
    public int computeSize() {
        int res = 0;
        // Each term is the value itself unless its magnitude tops 100000, in which case it is the
        // value shifted right four bits. A width of 320 and height of 480 add 800; children, title
        // and visible add nothing.
        res += (MathUtil.abs(this.width ) > 0x186a0 ? (this.width >> 4) : this.width);
        res += (MathUtil.abs(this.height ) > 0x186a0 ? (this.height >> 4) : this.height);
        res += (MathUtil.abs(this.spacing ) > 0x186a0 ? (this.spacing >> 4) : this.spacing);
        res += super.computeSize();
        return res;
    }

    @Override
    public int countFields() {
        int res = super.countFields();
        if (this.width != 0)
        {
            res++;
        }
        if (this.height != 0)
        {
            res++;
        }
        // Counts one entry for children whenever the array is non-null, even an empty one,
        // matching writeFields.
        if (this.children != null)
        {
            res++;
        }
        if (!StringUtils.areEqual(this.title, ""))
        {
            res++;
        }
        if (this.spacing != 0)
        {
            res++;
        }
        if (this.visible != false)
        {
            res++;
        }
        return res;
    }

}
