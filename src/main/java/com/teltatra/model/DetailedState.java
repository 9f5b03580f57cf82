/*
 * Extends InitState with one detail string, which it adds after the inherited fields when
 * counting, writing and reading. "Uninitialised" is the default for detail, as it is for the
 * inherited state, and a field still holding that text is neither counted nor written.
 */
package com.teltatra.model;

import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DetailedState extends InitState
{
    public String detail;

    public int detailTypeHash = -47863478;

    /**
     * Builds an instance through resetDetailed, which runs InitState.reset first, so both strings
     * start as "Uninitialised".
     */
    public static DetailedState createDetailed()
    {
        DetailedState d = new DetailedState();
        return d.resetDetailed();
    }

    @Override
    public void readField(ValueReader reader, short fieldId)
    {
        switch( fieldId )
        {
            case 6493:
                this.detail = reader.readString();
                return;
        }

        // Every other id, including the inherited state field's id, is handled by
        // InitState.readField.
        super.readField(reader, fieldId);
    }

    @Override
    public void writeHeader(DataWriter writer)
    {
        writer.writeInt(555357768);
        int fc = this.countFields();
        writer.writeInt(fc);
        this.writeFields(writer);
    }

    public final DetailedState resetDetailed()
    {
        super.reset();
        this.detail = "Uninitialised";
        return this;
    }

    @Override
    public void writeFields(DataWriter writer)
    {
        // Inherited fields are written first, then detail if it differs from "Uninitialised".
        // countFields adds one under the same test, so the header count stays equal to the number
        // of fields written.
        super.writeFields(writer);
        if( !StringUtils.areEqual(this.detail, "Uninitialised") )
        {
            writer.writeShort((short)6493 );
            writer.writeString(this.detail);
        }

    }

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
        if( !StringUtils.areEqual(this.detail, "Uninitialised") )
        {
            ++fc;
        }

        return fc;
    }
}
