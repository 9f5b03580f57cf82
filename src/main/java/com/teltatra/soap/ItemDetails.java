/*
 * A binary message carrying an item code and arrays of quantities, prices and names. Each field is
 * written as a short tag followed by its value, and only when it is set: a non-null array, or a
 * code other than the empty string. countFields applies the same tests, so the count that
 * writeHeader writes matches the fields that follow. readField dispatches on the same tags and
 * passes unknown tags to BaseMessage, so the tag constants in readField, writeFields and
 * countFields must stay in step.
 */
package com.teltatra.soap;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ItemDetails extends BaseMessage
{
    public int    typeTag   = -47863478;

    public static ItemDetails create()
    {
        return new ItemDetails().reset();
    }

    public String   code;
    public int[]    quantities;
    public double[] prices;
    public String[] names;

    @Override
    public void readField( ValueReader in, short fieldNumber )
    {
        switch( fieldNumber ) {
            case 13313:
                prices = in.readDoubleArray();
                break;
            case -32298:
                code = in.readString();
                break;
            case 16302:
                quantities = in.readIntArray();
                break;
            case -3055:
                names = in.readStringArray();
                break;
            default:
                super.readField( in, fieldNumber );
                break;
        }
    }

    @Override
    public void writeHeader( DataWriter out )
    {
        // message type id, then the number of fields that follow
        out.writeInt( -1203090687 );
        out.writeInt( countFields() );
        writeFields( out );
    }

    public final ItemDetails reset()
    {
        resetBase();
        names = null;
        prices = null;
        quantities = null;
        // code defaults to the empty string, which is what writeFields and countFields treat as
        // unset.
        code = "";
        return this;
    }

    @Override
    public void writeFields( DataWriter out )
    {
        super.writeFields( out );
        // The write order here (names, prices, quantities, code) differs from the case order in
        // readField, which does not matter because reading matches each field by its tag.
        if( names != null ) {
            out.writeShort( (short)-3055 );
            out.writeStringArray( names );
        }
        if( prices != null ) {
            out.writeShort( (short)13313 );
            out.writeDoubleArray( prices );
        }
        if( quantities != null ) {
            out.writeShort( (short)16302 );
            out.writeIntArray( quantities );
        }
        if( !StringUtils.areEqual( code, "" )) {
            out.writeShort( (short)-32298 );
            out.writeString( code );
        }
    }

    @Override
    public int computeSize()
    {
        int size;

        // Only the base size is counted; none of this class's fields add to it.
        size = 0;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields()
    {
        int count;

        count = super.countFields();
        if( names != null )                    ++count;
        if( prices != null )                   ++count;
        if( quantities != null )               ++count;
        if( !StringUtils.areEqual( code, "" )) ++count;
        return count;
    }
}
