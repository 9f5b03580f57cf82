/*
 * Carries five int values through a tagged binary encoding. writeHeader writes a fixed int for
 * this class, then the number from countFields, then writeFields, which emits a short tag and the
 * int for each field that differs from its reset value. readField handles one tag at a time, sets
 * the matching field and hands unknown tags to the base class. countFields and writeFields apply
 * the same default tests, so the header count matches the pairs that follow.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class ColorStyle extends BaseMessage {
    public int messageId = -47863478;
    
    public int left;
    public int top;
    public int color;
    public int width;
    public int height;
    
    /**
     * Fill objects from create() before reading: a field at its default is never sent, so
     * readField never touches it and it keeps whatever the instance already held.
     */
    public static ColorStyle create() {
        return new ColorStyle().reset();
    }

    @Override
    public void readField(ValueReader reader, short field) {
        switch (field) {
        case 5019:
            top = reader.readInt();
            break;
        case -23755:
            color = reader.readInt();
            break;
        case 26089:
            height = reader.readInt();
            break;
        case 31410:
            width = reader.readInt();
            break;
        case -15417:
            left = reader.readInt();
            break;
        default:
            super.readField(reader, field);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-1520583466);
        // This count must equal the number of tag/value pairs writeFields emits; both test the
        // same defaults, so a change to one must go into the other.
        writer.writeInt(countFields());
        writeFields(writer);
    }

    public final ColorStyle reset() {
        resetBase();
        
        left = 0;
        top = 0;
        // color defaults to 16777215 rather than 0, and writeFields and countFields compare
        // against that value, so a color of 0 is written out.
        color = 16777215;
        width = 0;
        height = 0;
        
        return this;
    }
    
    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        
        if (left != 0) {
            writer.writeShort((short)-15417);
            writer.writeInt(left);
        }
        
        if (top != 0) {
            writer.writeShort((short)5019);
            writer.writeInt(top);
        }
        
        if (color != 16777215) {
            writer.writeShort((short)-23755);
            writer.writeInt(color);
        }
        
        if (width != 0) {
            writer.writeShort((short)31410);
            writer.writeInt(width);
        }
        
        if (height != 0) {
            writer.writeShort((short)26089);
            writer.writeInt(height);
        }
    }

    @Override
    public int computeSize() {
        // Only the int fields add to the total. With reset defaults color alone contributes
        // 16777215 >> 4 = 1048575. The shift is arithmetic, so left = -200000 adds -12500, while
        // exactly 100000 is added unchanged because the test is strictly greater.
        int bytes = 0;
        
        // values with a magnitude above 100000 are added divided by 16
        if (MathUtil.absInt(left) > 100000) {
            bytes += left >> 4;
        } else {
            bytes += left;
        }
        
        if (MathUtil.absInt(top) > 100000) {
            bytes += top >> 4;
        } else {
            bytes += top;
        }
        
        if (MathUtil.absInt(color) > 100000) {
            bytes += color >> 4;
        } else {
            bytes += color;
        }
        
        if (MathUtil.absInt(width) > 100000) {
            bytes += width >> 4;
        } else {
            bytes += width;
        }
        
        if (MathUtil.absInt(height) > 100000) {
            bytes += height >> 4;
        } else {
            bytes += height;
        }
        
        return bytes + super.computeSize();
    }
    
    @Override
    public int countFields() {
        int count = super.countFields();
        
        if (left != 0) {
            count++;
        }
        
        if (top != 0) {
            count++;
        }
        
        if (color != 16777215) {
            count++;
        }
        
        if (width != 0) {
            count++;
        }
        
        if (height != 0) {
            count++;
        }
        
        return count;
    }
}
