/*
 * Carries a continuation token, a count and an offset as a tagged message over BaseMessage.
 * writeHeader writes a fixed int, then the result of countFields, then writeFields, which skips an
 * empty token and the zero ints that reset sets. computeSize adds count and offset to
 * BaseMessage's size, shifting each right by four when its magnitude exceeds 100000.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class PagedRequest extends BaseMessage
{
    public String nextToken;
    public int count;
    public int offset;

    public int typeHash = -47863478;

    public static PagedRequest create()
    {
        PagedRequest d = new PagedRequest();
        return d.reset();
    }

    @Override
    public void readField(ValueReader reader, short fieldId)
    {
        switch( fieldId )
        {
            case 5729:
                this.nextToken = reader.readString();
                return;
            case 31243:
                this.offset = reader.readInt();
                return;
            case 32488:
                this.count = reader.readInt();
                return;
        }

        super.readField(reader, fieldId);
    }

    @Override
    public void writeHeader(DataWriter writer)
    {
        writer.writeInt(-2088366783);
        int fc = this.countFields();
        writer.writeInt(fc);
        this.writeFields(writer);
    }

    public final PagedRequest reset()
    {
        super.resetBase();
        this.nextToken = "";
        this.count = 0;
        this.offset = 0;
        return this;
    }

    @Override
    public void writeFields(DataWriter writer)
    {
        super.writeFields(writer);
        if( !StringUtils.areEqual(this.nextToken, "") )
        {
            writer.writeShort((short)5729 );
            writer.writeString(this.nextToken);
        }

        // This is the count field. The field total from countFields is a separate number, and it
        // includes this field as one entry only when the value is nonzero.
        if( this.count != 0 )
        {
            writer.writeShort((short)32488 );
            writer.writeInt(this.count);
        }

        if( this.offset != 0 )
        {
            writer.writeShort((short)31243 );
            writer.writeInt(this.offset);
        }

    }

    @Override
    public int computeSize()
    {
        // values above 100000 in magnitude count only a sixteenth
        int size = 0;
        // Example: a count of 20 and an offset of 160000 give 20 + 10000 = 10020 before
        // BaseMessage's size is added. Each int is scaled on its own, so a large offset does not
        // shrink a small count.
        if( MathUtil.absInt(this.count) > 100000 )
        {
            size += this.count >> 4;
        }
        else
        {
            size += this.count;
        }

        if( MathUtil.absInt(this.offset) > 100000 )
        {
            size += this.offset >> 4;
        }
        else
        {
            size += this.offset;
        }

        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields()
    {
        int fc = super.countFields();
        if( !StringUtils.areEqual(this.nextToken, "") )
        {
            ++fc;
        }

        if( this.count != 0 )
        {
            ++fc;
        }

        // The offset is counted only when nonzero, the same test writeFields uses before writing
        // it.
        if( this.offset != 0 )
        {
            ++fc;
        }

        return fc;
    }
}
