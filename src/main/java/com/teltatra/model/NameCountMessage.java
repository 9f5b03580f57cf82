/*
 * Encodes a label string and an int count with the same tag scheme as the other messages:
 * writeHeader sends a fixed int, the field count and then the fields, and only fields that differ
 * from their reset values (empty label, zero count) are written and counted.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class NameCountMessage extends BaseMessage {
    public int messageId = -47863478;
    
    public String label;
    public int count;
    
    public static NameCountMessage create() {
        return new NameCountMessage().reset();
    }

    @Override
    public void readField(ValueReader reader, short field) {
        switch (field) {
        case -20047:
            count = reader.readInt();
            break;
        case -27688:
            label = reader.readString();
            break;
        default:
            super.readField(reader, field);
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(-1154567420);
        writer.writeInt(countFields());
        writeFields(writer);
    }

    public final NameCountMessage reset() {
        resetBase();
        
        // An empty label is the default and is never written, so a label set to "" cannot be told
        // apart from one that was not sent.
        label = "";
        count = 0;
        
        return this;
    }
    
    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        
        if (!StringUtils.areEqual(label, "")) {
            writer.writeShort((short)-27688);
            writer.writeString(label);
        }
        
        if (count != 0) {
            writer.writeShort((short)-20047);
            writer.writeInt(count);
        }
    }
    
    @Override
    public int computeSize() {
        // Only count adds to the size; label adds nothing. For count = 150000 the total gains
        // 150000 >> 4 = 9375, and for count = 100000 it gains 100000 itself.
        int bytes = 0;
        
        // values with a magnitude above 100000 are added divided by 16
        if (MathUtil.absInt(count) > 100000) {
            bytes += count >> 4;
        } else {
            bytes += count;
        }
        
        return bytes + super.computeSize();
    }

    @Override
    public int countFields() {
        // The local count shadows the field, so the field is read as this.count below; without
        // "this." the test would check the running total instead.
        int count = super.countFields();
        
        if (!StringUtils.areEqual(label, "")) {
            count++;
        }
        
        if (this.count != 0) {
            count++;
        }
        
        return count;
    }
}
