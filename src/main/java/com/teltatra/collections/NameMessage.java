/*
 * Carries a code, a version and a name as tagged fields after BaseMessage's fields. A field is
 * written and counted only when it differs from the value reset gives it, so a reset message
 * serializes only its base fields. readField and writeFields use the same three tags, and fields
 * with unknown tags go to the superclass.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class NameMessage extends BaseMessage {
    public int version;
    public String name;

    public int typeTag=-47863478;
    public int code;

    public static NameMessage create() {
        return new NameMessage().reset();
    }

    @Override
    public void readField(ValueReader reader, short tag) {
        switch( tag ) {
            case 26959: {
                this.code = reader.readByte();
                break;
            }
            case 17328: {
                this.version = reader.readInt();
                break;
            }
            case -23918: {
                this.name = reader.readString();
                break;
            }
            default:
                super.readField(reader, tag);
                break;
        }
    }

    @Override
    public void writeHeader(DataWriter writer) {
        // A fixed int constant, then the field count, then the fields themselves.
        writer.writeInt(-2126149909);
        writer.writeInt(this.countFields());
        this.writeFields(writer);
    }

    public final NameMessage reset() {
        this.resetBase();
        this.code=0;
        this.version=0;
        // name starts as the empty string rather than null, which matches the emptiness test used
        // in writeFields and countFields.
        this.name= "";
        return this;
    }

    @Override
    public void writeFields(DataWriter writer) {
        super.writeFields(writer);
        if (this.code!=0) {
            writer.writeShort((short)26959);
            // code is read with readByte and written with writeByte, so only its low byte takes
            // part in a round trip.
            writer.writeByte(this.code);
        }
        if (this.version!=0) {
            writer.writeShort((short)17328);
            writer.writeInt(this.version);
        }
        // StringUtils.areEqual decides emptiness, so name is written only when it is something
        // other than the empty string.
        if (!StringUtils.areEqual(this.name, "")) {
            writer.writeShort((short)-23918);
            writer.writeString(this.name);
        }
    }

    @Override
    public int computeSize() {
        int size = 0;
        // A version whose magnitude is above 100000 is shifted right by four: 200000 adds 12500
        // and -200000 adds -12500, while 500 adds 500 unchanged.
        if (MathUtil.absInt(this.version) > 100000) {
            size += this.version >> 4;
        } else {
            size += this.version;
        }
        return size+super.computeSize();
    }

    @Override
    public int countFields() {
        int count = super.countFields();
        if (this.code!=0) {
            ++count;
        }
        if (this.version!=0) {
            ++count;
        }
        // These conditions must match writeFields exactly, or the header count will disagree with
        // the fields actually written.
        if (!StringUtils.areEqual(this.name, "")) {
            ++count;
        }
        return count;
    }
}
