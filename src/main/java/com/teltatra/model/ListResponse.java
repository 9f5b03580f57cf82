/*
 * Carries a title, message, code, active flag and total as a tagged message over BaseMessage.
 * Encoding writes a fixed int, then the field count, then only the fields that differ from reset's
 * defaults of empty strings, false and zero. Decoding sends each short id to readField, which
 * hands unknown ids to BaseMessage. computeSize adds the total, scaled down when large, to
 * BaseMessage's size.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ListResponse extends BaseMessage
{
    public String title;
    public String message;
    public String code;
    public boolean active;
    public int total;

    public int typeHash = -47863478;

    public static ListResponse create()
    {
        ListResponse d = new ListResponse();
        return d.reset();
    }

    @Override
    public void readField(ValueReader reader, short fieldId)
    {
        switch( fieldId )
        {
            case -31786:
                this.message = reader.readString();
                return;
            case -1827:
                this.title = reader.readString();
                return;
            case 16766:
                this.code = reader.readString();
                return;
            case 18469:
                // writeFields sends active only when true, so when this id is present the decoded
                // value is true.
                this.active = reader.readBoolean();
                return;
            case 23931:
                this.total = reader.readInt();
                return;
        }

        super.readField(reader, fieldId);
    }

    @Override
    public void writeHeader(DataWriter writer)
    {
        writer.writeInt(-1533546268);
        int fc = this.countFields();
        writer.writeInt(fc);
        this.writeFields(writer);
    }

    public final ListResponse reset()
    {
        super.resetBase();
        this.title = "";
        this.message = "";
        this.code = "";
        this.active = false;
        this.total = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer)
    {
        super.writeFields(writer);
        if( !StringUtils.areEqual(this.title, "") )
        {
            writer.writeShort((short)-1827 );
            writer.writeString(this.title);
        }

        if( !StringUtils.areEqual(this.message, "") )
        {
            writer.writeShort((short)-31786 );
            writer.writeString(this.message);
        }

        if( !StringUtils.areEqual(this.code, "") )
        {
            writer.writeShort((short)16766 );
            writer.writeString(this.code);
        }

        // False is the default and is left out, so active takes up no id or value unless it is
        // set.
        if( this.active )
        {
            writer.writeShort((short)18469 );
            writer.writeBoolean(this.active);
        }

        if( this.total != 0 )
        {
            writer.writeShort((short)23931 );
            writer.writeInt(this.total);
        }

    }

    @Override
    public int computeSize()
    {
        // values above 100000 in magnitude count only a sixteenth
        int size = 0;
        // Example: a total of 150000 adds 9375, a total of -160000 adds -10000, and a total of
        // 5000 is added unchanged.
        if( MathUtil.absInt(this.total) > 100000 )
        {
            size += this.total >> 4;
        }
        else
        {
            size += this.total;
        }

        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields()
    {
        int fc = super.countFields();
        if( !StringUtils.areEqual(this.title, "") )
        {
            ++fc;
        }

        if( !StringUtils.areEqual(this.message, "") )
        {
            ++fc;
        }

        if( !StringUtils.areEqual(this.code, "") )
        {
            ++fc;
        }

        // Each field is counted under the same test writeFields uses, so the header count equals
        // the number of id-value pairs that follow.
        if( this.active )
        {
            ++fc;
        }

        if( this.total != 0 )
        {
            ++fc;
        }

        return fc;
    }
}
