/*
 * Carries one status string as a tagged message over BaseMessage. reset sets it to "<status>", and
 * that literal marks the field as unset: writeFields and countFields skip the field while it holds
 * that text.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class StatusResponse extends BaseMessage
{
    public String status;

    public int typeHash = -47863478;

    public static StatusResponse create()
    {
        StatusResponse d = new StatusResponse();
        return d.reset();
    }

    @Override
    public void readField(ValueReader reader, short fieldId)
    {
        switch( fieldId )
        {
            case 7708:
                this.status = reader.readString();
                return;
        }

        super.readField(reader, fieldId);
    }

    @Override
    public void writeHeader(DataWriter writer)
    {
        writer.writeInt(-1084207203);
        int fc = this.countFields();
        writer.writeInt(fc);
        this.writeFields(writer);
    }

    /**
     * The default here is the same literal that writeFields and countFields compare against.
     * Changing one without the others would cause the default to be written, or the count to be
     * wrong.
     */
    public final StatusResponse reset()
    {
        super.resetBase();
        this.status = "<status>";
        return this;
    }

    @Override
    public void writeFields(DataWriter writer)
    {
        super.writeFields(writer);
        // An empty status differs from "<status>", so it is still written with its id.
        if( !StringUtils.areEqual(this.status, "<status>") )
        {
            writer.writeShort((short)7708 );
            writer.writeString(this.status);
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
        if( !StringUtils.areEqual(this.status, "<status>") )
        {
            ++fc;
        }

        return fc;
    }
}
