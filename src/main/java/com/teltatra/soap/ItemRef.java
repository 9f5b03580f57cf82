/*
 * A message holding an item's id and name as strings, serialized as tagged fields. reset sets both
 * to the empty string, and writeFields and countFields skip any string equal to it, so a freshly
 * reset ItemRef writes only the base fields. readField maps tags 31935 and 25779 back onto the two
 * strings and hands any other tag to BaseMessage.
 */
package com.teltatra.soap;

import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class ItemRef extends BaseMessage
{
    public int    typeTag   = -47863478;

    public static ItemRef create()
    {
        return new ItemRef().reset();
    }

    public String itemId;
    public String itemName;

    @Override
    public void readField( ValueReader in, short fieldNumber )
    {
        switch( fieldNumber ) {
            case 31935:
                itemId = in.readString();
                break;
            case 25779:
                itemName = in.readString();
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
        out.writeInt( 857117494 );
        // countFields must use the same emptiness tests as writeFields, or a reader would expect a
        // different number of fields than were written.
        out.writeInt( countFields() );
        writeFields( out );
    }

    public final ItemRef reset()
    {
        resetBase();
        itemId = "";
        itemName = "";
        return this;
    }

    @Override
    public void writeFields( DataWriter out )
    {
        super.writeFields( out );
        if( !StringUtils.areEqual( itemId, "" )) {
            out.writeShort( (short)31935 );
            out.writeString( itemId );
        }
        if( !StringUtils.areEqual( itemName, "" )) {
            out.writeShort( (short)25779 );
            out.writeString( itemName );
        }
    }

    @Override
    public int computeSize()
    {
        int size;

        size = 0;
        // Neither string contributes to the size; only the base size is returned.
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields()
    {
        int count;

        count = super.countFields();
        if( !StringUtils.areEqual( itemId, "" ))   ++count;
        if( !StringUtils.areEqual( itemName, "" )) ++count;
        return count;
    }
}
