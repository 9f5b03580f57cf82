/*
 * A base record message with an integer id and flags, each serialized as a tagged int only when it
 * is non-zero. Subclasses override appendXml to describe themselves in the XML sent to the item
 * service, and handleResult to read a parsed reply; both do nothing here. reset delegates to
 * clearRecord, so a subclass can override reset and still reach the base clearing through the
 * final clearRecord.
 */
package com.teltatra.soap;

import com.teltatra.chat.io.SimpleXmlParser;
import com.teltatra.collections.BaseMessage;
import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.core.tasks.Task;
import com.teltatra.rfnative.rflib.MathUtil;

public class Record extends BaseMessage
{
    public int typeTag = -47863478;

    /**
     * Returns whatever task session.deleteRecord builds for this id and version.
     */
    public static Task deleteRecord( OsaoSession session, int recordId, String version )
    {
        return session.deleteRecord( recordId, version );
    }

    public static Record create()
    {
        return new Record().reset();
    }

    public int recordId;
    public int flags;

    public void appendXml( CharBuilder xml ) {}

    @Override
    public void readField( ValueReader in, short fieldNumber )
    {
        switch( fieldNumber ) {
            case -6122:
                flags = in.readInt();
                break;
            case 21567:
                recordId = in.readInt();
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
        out.writeInt( -1693119172 );
        out.writeInt( countFields() );
        writeFields( out );
    }

    public Record reset()
    {
        return clearRecord();
    }

    /**
     * Record's own reset; subclasses that reset their fields in reset call it.
     */
    public final Record clearRecord()
    {
        resetBase();
        // Zero means unset: writeFields and countFields skip a zero recordId or flags, so a record
        // with id 0 sends no id field.
        recordId = 0;
        flags = 0;
        return this;
    }

    @Override
    public void writeFields( DataWriter out )
    {
        super.writeFields( out );
        if( recordId != 0 ) {
            out.writeShort( (short)21567 );
            out.writeInt( recordId );
        }
        if( flags != 0 ) {
            out.writeShort( (short)-6122 );
            out.writeInt( flags );
        }
    }

    public void handleResult( SimpleXmlParser parser ) {}

    @Override
    public int computeSize()
    {
        int size;

        // values above 100000 in magnitude are counted shifted down by 4 bits
        size = 0;
        // For example, a recordId of 200000 adds 12500 (200000 >> 4), while 50000 adds 50000
        // unchanged. The shift keeps the sign, so -200000 adds -12500.
        if( MathUtil.absInt( recordId ) > 100000 )
            size += recordId >> 4;
        else size += recordId;
        if( MathUtil.absInt( flags ) > 100000 )
            size += flags >> 4;
        else size += flags;
        size += super.computeSize();
        return size;
    }

    @Override
    public int countFields()
    {
        int count;

        count = super.countFields();
        if( recordId != 0 )                    ++count;
        if( flags != 0 )                       ++count;
        return count;
    }
}
