/*
 * Holds an image as width, height and an int array of pixel values, using the base message's
 * tagged-field scheme. readField picks fields by tag. writeFields emits only non-zero dimensions
 * and a non-null pixel array, and countFields counts exactly those, so the count written by
 * writeHeader matches.
 */
package com.teltatra.unit;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class BitmapData extends BaseMessage {

    public int width;
    public int height;
    /**
     * Counted and written when non-null, but never included in computeSize.
     */
    public int[] pixels;
    public int sentinel = -47863478;


    public static BitmapData obtain() {
        return (new BitmapData()).reset();
    }


    /**
     * Unknown tags go to BaseMessage.readField. A dimension that was 0 when written is absent from
     * the input and stays at the reset value 0.
     */
    @Override public void readField(ValueReader rr, short fieldTypeId) {
        switch (fieldTypeId) {
            case -15631: { // pixels
                pixels = rr.readIntArray();
                break;
            }
            case -14027: { // width
                width = rr.readInt();
                break;
            }
            case 4162: { // height
                height = rr.readInt();
                break;
            }
            default: super.readField(rr, fieldTypeId);  break;
        }
    }

    @Override public void writeHeader(DataWriter out) {
        out.writeInt(-1363455824);
        out.writeInt(countFields());
        this.writeFields(out);
    }



    /**
     * Clears the base fields first, then the three image fields, leaving the sentinel untouched.
     */
    public final BitmapData reset() {
        this.resetBase();
        width = 0;
        height = 0;
        pixels = null;
        return this;
    }



    @Override public void writeFields(DataWriter out)
    {
        super.writeFields(out);
        if (width != 0) {
            out.writeShort((short)-14027);
            out.writeInt(width);
        }
        if (height != 0) {
            out.writeShort((short)4162);
            out.writeInt(height);
        }
        if (pixels != null) {
            out.writeShort((short)-15631);
            out.writeIntArray(pixels);
        }
    }



    /**
     * Each dimension counts at a sixteenth once its magnitude exceeds 100000. For example, width
     * 160000 adds 10000 and height 480 adds 480.
     */
    @Override public int computeSize() {
        int value = 0;
        // values beyond 100000 in magnitude count at a sixteenth
        final int absSize = MathUtil.absInt(width);
        if (absSize > 100000) {
            value += (width >> 4);
        } else {
            value += (width);
        }
        final int absSize2 = MathUtil.absInt(height);
        if (absSize2 > 100000) {
            value += (height >> 4);
        } else {
            value += (height);
        }
        value += super.computeSize();
        return value;
    }


    /**
     * Uses the same three tests as writeFields, so the header count equals the number of tags
     * written.
     */
    @Override public int countFields() {
        int count = super.countFields();
        if (width != 0) {
            ++count;
        }
        if (height != 0) {
            ++count;
        }

        if (pixels != null) {
            ++count;
        }

        return count;
    }
}
