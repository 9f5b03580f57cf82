/*
 * Carries one state string as a tagged message over BaseMessage, with "Uninitialised" as its
 * default. writeHeader writes a fixed int and the field count before writeFields. The state field
 * is counted and written only when it differs from that default, so a reader finds it absent.
 * DetailedState builds on this class and calls its reset.
 */
package com.teltatra.model;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class InitState extends BaseMessage
{
    public String state;

    public int typeHash = -47863478;

    public static InitState create()
    {
        InitState d = new InitState();
        return d.reset();
    }

    @Override
    public void readField(ValueReader reader, short fieldId)
    {
        switch( fieldId )
        {
            case -11794:
                this.state = reader.readString();
                return;
        }

        super.readField(reader, fieldId);
    }

    @Override
    public void writeHeader(DataWriter writer)
    {
        writer.writeInt(-1206695950);
        int fc = this.countFields();
        writer.writeInt(fc);
        this.writeFields(writer);
    }

    /**
     * Final, so DetailedState reuses it through super.reset() and then sets its own default.
     */
    public final InitState reset()
    {
        super.resetBase();
        this.state = "Uninitialised";
        return this;
    }

    @Override
    public void writeFields(DataWriter writer)
    {
        super.writeFields(writer);
        // Example: after reset, countFields returns only BaseMessage's count. Set state to "Ready"
        // and the count rises by one, and this id and string are written.
        if( !StringUtils.areEqual(this.state, "Uninitialised") )
        {
            writer.writeShort((short)-11794 );
            writer.writeString(this.state);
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
        if( !StringUtils.areEqual(this.state, "Uninitialised") )
        {
            ++fc;
        }

        return fc;
    }
}
