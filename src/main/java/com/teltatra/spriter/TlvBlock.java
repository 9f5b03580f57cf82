/*
 * Holds a message with four int fields that is read and written as tagged values. readField
 * matches each incoming tag to one field and passes any other tag to the base class. writeHeader
 * writes a type marker, then the set-field count from countFields, then the pairs from
 * writeFields. Both count and write skip zero fields, so the two must stay in step. reset zeroes
 * every field and returns the same object, which create relies on.
 */
package com.teltatra.spriter;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;

public class TlvBlock extends BaseMessage {
    /**
     * Resets the new instance before returning it, so resetBase also runs for base-class state.
     */
    public static TlvBlock create() {
        return new TlvBlock().reset();
    }

    public int magicSeed = -47863478;

    public int sizeHint = 0;

    public int flagsWord = 0;

    public int timeoutMs = 0;

    public int retryCount = 0;

    @Override
    public void readField(ValueReader reader, short id) {
        // Each case tag is the same short that writeFields writes before that field's value. A
        // field whose tag never arrives keeps its current value, which is zero after reset.
        switch (id) {
            case 22004:  
            this.sizeHint = reader.readInt();
            break;
            case -2491:  
            this.flagsWord = reader.readInt();
            break;
            case -11846:  
            this.timeoutMs = reader.readInt();
            break;
            case 25766:  
            this.retryCount = reader.readInt();
            break;
            default:
            super.readField(reader, id);
        }
    }

    // Writes the type marker, the number of set fields and then the fields.
    @Override
    public void writeHeader(DataWriter writer) {
        writer.writeInt(2127658269);
        // The count is written before the fields, so it must equal the number of pairs writeFields
        // emits. For example, with sizeHint 5, the others 0 and a base count of 0, it writes 1 and
        // then one tag-value pair.
        int sz = countFields();
        writer.writeInt(sz);
        writeFields(writer);
    }

    // Only non-zero fields are written, each as its tag followed by its value.
    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (this.sizeHint != 0) {writer.writeShort((short)22004); writer.writeInt(this.sizeHint); }
        if (this.flagsWord != 0) {writer.writeShort((short)-2491); writer.writeInt(this.flagsWord); }
        if (this.timeoutMs != 0) {writer.writeShort((short)-11846); writer.writeInt(this.timeoutMs); }
        if (this.retryCount != 0) {writer.writeShort((short)25766); writer.writeInt(this.retryCount); }
    }

    // Values whose magnitude exceeds 100000 are shifted right by four before being added.
    @Override
    public int computeSize() {
        int size = 0;
        // Example: a sizeHint of 200000 exceeds 100000 and adds 200000 >> 4 = 12500, while 5000
        // adds 5000. The shift keeps the sign, so -200000 adds -12500.
        if (MathUtil.absInt(this.sizeHint) > 0x186a0) {
            size += this.sizeHint >> 4;
        } else {
            size += this.sizeHint;
        }
        if (MathUtil.absInt(this.flagsWord) > 0x186a0) {
            size += this.flagsWord >> 4;
        } else {
            size += this.flagsWord;
        }
        if (MathUtil.absInt(this.timeoutMs) > 0x186a0) {
            size += this.timeoutMs >> 4;
        } else {
            size += this.timeoutMs;
        }
        if (MathUtil.absInt(this.retryCount) > 0x186a0) {
            size += this.retryCount >> 4;
        } else {
            size += this.retryCount;
        }
        return size + super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (0 != this.sizeHint) {
            count++;
        }
        if (0 != this.flagsWord) {
            count++;
        }
        if (0 != this.timeoutMs) {
            count++;
        }
        if (0 != this.retryCount) {
            count++;
        }
        return count;
    }

    /**
     * Because this is final, subclasses cannot skip zeroing these fields. It returns this so calls
     * can be chained.
     */
    public final TlvBlock reset() {
        resetBase();
        this.sizeHint = 0;
        this.flagsWord = 0;
        this.timeoutMs = 0;
        this.retryCount = 0;
        return this;
    }
}
