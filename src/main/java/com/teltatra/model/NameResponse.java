/*
 * Carries a name, a size and a description as a tagged message over BaseMessage. Fields at their
 * reset defaults, empty or zero, are neither counted nor written, and readField fills in only the
 * ids that are present. computeSize adds the size field to BaseMessage's size, after shifting it
 * right by four when its magnitude exceeds 100000.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class NameResponse extends BaseMessage
{
    public String name;
    /**
     * Read and written under id -11209. Inside computeSize a local variable with the same name
     * shadows it, so this.size is the field and size is the running total.
     */
    public int size;
    public String description;

    public int typeHash = -47863478;

    public static NameResponse create()
    {
        NameResponse d = new NameResponse();
        return d.reset();
    }

    @Override
    public void readField(ValueReader reader, short fieldId)
    {
        switch( fieldId )
        {
            case -18624:
                this.name = reader.readString();
                return;
            case -11209:
                this.size = reader.readInt();
                return;
            case -4263:
                this.description = reader.readString();
                return;
        }

        super.readField(reader, fieldId);
    }

    @Override
    public void writeHeader(DataWriter writer)
    {
        writer.writeInt(1318828026);
        int fc = this.countFields();
        writer.writeInt(fc);
        this.writeFields(writer);
    }

    public final NameResponse reset()
    {
        super.resetBase();
        this.name = "";
        this.size = 0;
        this.description = "";
        return this;
    }

    @Override
    public void writeFields(DataWriter writer)
    {
        super.writeFields(writer);
        if( !StringUtils.areEqual(this.name, "") )
        {
            writer.writeShort((short)-18624 );
            writer.writeString(this.name);
        }

        // A zero size is skipped, matching the zero test in countFields, so the header count and
        // the written fields stay equal.
        if( this.size != 0 )
        {
            writer.writeShort((short)-11209 );
            writer.writeInt(this.size);
        }

        if( !StringUtils.areEqual(this.description, "") )
        {
            writer.writeShort((short)-4263 );
            writer.writeString(this.description);
        }

    }

    @Override
    public int computeSize()
    {
        // values above 100000 in magnitude count only a sixteenth
        int size = 0;
        // Example: a size of 100000 adds 100000, 100001 adds 6250, and 320000 adds 20000.
        if( MathUtil.absInt(this.size) > 100000 )
        {
            size += this.size >> 4;
        }
        else
        {
            size += this.size;
        }

        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields()
    {
        int fc = super.countFields();
        if( !StringUtils.areEqual(this.name, "") )
        {
            ++fc;
        }

        if( this.size != 0 )
        {
            ++fc;
        }

        if( !StringUtils.areEqual(this.description, "") )
        {
            ++fc;
        }

        return fc;
    }
}
