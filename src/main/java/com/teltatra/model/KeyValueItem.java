/*
 * Holds a key, a count, a value and a description as a tagged message over BaseMessage.
 * writeHeader writes a fixed int, then the result of countFields, then writeFields. writeFields
 * writes each field as a short id and its value, but only when the field differs from the empty or
 * zero default set by reset. readField maps the ids back to fields and leaves absent ones
 * untouched. computeSize adds the count, scaled down when large, to BaseMessage's size.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class KeyValueItem extends BaseMessage
{
    public String key;
    public int count;
    public String value;
    public String description;

    public int typeHash = -47863478;

    public static KeyValueItem create()
    {
        KeyValueItem d = new KeyValueItem();
        return d.reset();
    }

    @Override
    public void readField(ValueReader reader, short fieldId)
    {
        switch( fieldId )
        {
            // The cases here are in numeric order, while writeFields writes key, count, value and
            // description. Each value follows its own id, so readField matches it whatever order
            // the ids arrive in.
            case -31786:
                this.count = reader.readInt();
                return;
            case -4263:
                this.description = reader.readString();
                return;
            case 7302:
                this.value = reader.readString();
                return;
            case 12073:
                this.key = reader.readString();
                return;
        }

        super.readField(reader, fieldId);
    }

    @Override
    public void writeHeader(DataWriter writer)
    {
        writer.writeInt(-190312840);
        int fc = this.countFields();
        writer.writeInt(fc);
        this.writeFields(writer);
    }

    public final KeyValueItem reset()
    {
        super.resetBase();
        this.key = "";
        this.count = 0;
        this.value = "";
        this.description = "";
        return this;
    }

    @Override
    public void writeFields(DataWriter writer)
    {
        super.writeFields(writer);
        if( !StringUtils.areEqual(this.key, "") )
        {
            writer.writeShort((short)12073 );
            writer.writeString(this.key);
        }

        // A zero count is left out, so an instance decoded from a fresh reset reads it back as
        // zero anyway.
        if( this.count != 0 )
        {
            writer.writeShort((short)-31786 );
            writer.writeInt(this.count);
        }

        if( !StringUtils.areEqual(this.value, "") )
        {
            writer.writeShort((short)7302 );
            writer.writeString(this.value);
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
        // Example: a count of 200000 adds 200000 >> 4 = 12500. A count of -100001 adds -6251,
        // because the arithmetic shift rounds toward negative infinity. A count of exactly 100000
        // is added whole.
        if( MathUtil.absInt(this.count) > 100000 )
        {
            size += this.count >> 4;
        }
        else
        {
            size += this.count;
        }

        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields()
    {
        int fc = super.countFields();
        if( !StringUtils.areEqual(this.key, "") )
        {
            ++fc;
        }

        // Mirrors the zero test in writeFields, so the header count matches the fields actually
        // written.
        if( this.count != 0 )
        {
            ++fc;
        }

        if( !StringUtils.areEqual(this.value, "") )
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
