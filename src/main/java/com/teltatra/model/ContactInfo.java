/*
 * Holds an email and a phone string as a message that encodes itself as tagged fields on top of
 * BaseMessage. Encoding runs writeHeader, which writes a fixed int, then the count from
 * countFields, then the fields from writeFields. Decoding passes each short id to readField, which
 * sets the matching string or hands the id on to BaseMessage. Empty strings are the defaults from
 * reset and are never written, so countFields and writeFields must test the same conditions or the
 * count will not match the fields that follow.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ContactInfo extends BaseMessage
{
    public String email;
    public String phone;

    public int typeHash = -47863478;

    /**
     * Returns a new instance that has already been through reset, so both strings start empty
     * rather than null.
     */
    public static ContactInfo create()
    {
        ContactInfo d = new ContactInfo();
        return d.reset();
    }

    @Override
    public void readField(ValueReader reader, short fieldId)
    {
        switch( fieldId )
        {
            case -17000:
                this.email = reader.readString();
                return;
            case 21255:
                this.phone = reader.readString();
                return;
        }

        // Any id not matched above goes to BaseMessage.readField; a field whose id never appears
        // keeps its current value.
        super.readField(reader, fieldId);
    }

    @Override
    public void writeHeader(DataWriter writer)
    {
        writer.writeInt(-1733578906);
        int fc = this.countFields();
        writer.writeInt(fc);
        this.writeFields(writer);
    }

    public final ContactInfo reset()
    {
        super.resetBase();
        this.email = "";
        this.phone = "";
        return this;
    }

    @Override
    public void writeFields(DataWriter writer)
    {
        super.writeFields(writer);
        if( !StringUtils.areEqual(this.email, "") )
        {
            writer.writeShort((short)-17000 );
            writer.writeString(this.email);
        }

        if( !StringUtils.areEqual(this.phone, "") )
        {
            writer.writeShort((short)21255 );
            writer.writeString(this.phone);
        }

    }

    /**
     * Neither string adds to the size, so the result equals BaseMessage.computeSize.
     */
    @Override
    public int computeSize()
    {
        int size = 0;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields()
    {
        int fc = super.countFields();
        if( !StringUtils.areEqual(this.email, "") )
        {
            ++fc;
        }

        if( !StringUtils.areEqual(this.phone, "") )
        {
            ++fc;
        }

        return fc;
    }
}
