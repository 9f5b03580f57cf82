/*
 * Holds a selected flag and a label as a tagged message over BaseMessage. Fields are counted and
 * written only when they differ from reset's defaults of false and the empty string. readField
 * restores them by id and leaves absent ones as they were.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class SelectionItem extends BaseMessage
{
    public boolean selected;
    public String label;

    public int typeHash = -47863478;

    public static SelectionItem create()
    {
        SelectionItem d = new SelectionItem();
        return d.reset();
    }

    @Override
    public void readField(ValueReader reader, short fieldId)
    {
        switch( fieldId )
        {
            case -12015:
                this.selected = reader.readBoolean();
                return;
            case 26057:
                this.label = reader.readString();
                return;
        }

        super.readField(reader, fieldId);
    }

    @Override
    public void writeHeader(DataWriter writer)
    {
        writer.writeInt(1813519051);
        int fc = this.countFields();
        writer.writeInt(fc);
        this.writeFields(writer);
    }

    public final SelectionItem reset()
    {
        super.resetBase();
        this.selected = false;
        this.label = "";
        return this;
    }

    @Override
    public void writeFields(DataWriter writer)
    {
        super.writeFields(writer);
        // Only true is written, so an item decoded into a reset instance is selected exactly when
        // this id is present.
        if( this.selected )
        {
            writer.writeShort((short)-12015 );
            writer.writeBoolean(this.selected);
        }

        if( !StringUtils.areEqual(this.label, "") )
        {
            writer.writeShort((short)26057 );
            writer.writeString(this.label);
        }

    }

    /**
     * Neither field adds to the size, so this returns BaseMessage's size.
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
        // Uses the same two tests as writeFields. Example: selected set to true with an empty
        // label adds one to BaseMessage's count.
        int fc = super.countFields();
        if( this.selected )
        {
            ++fc;
        }

        if( !StringUtils.areEqual(this.label, "") )
        {
            ++fc;
        }

        return fc;
    }
}
