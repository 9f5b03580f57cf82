/*
 * Sends a batch of records to the item service as one XML document, then writes the ids the
 * service returns back onto those records. createChild builds the request from the records in
 * sprite. If the session is not signed in, createChild returns a status result with the failure
 * message and makes no request. onReady copies values[i] onto record i, so both methods walk the
 * same list in the same order.
 */
package com.teltatra.soap;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.RecordList;
import com.teltatra.core.tasks.DataTask;
import com.teltatra.core.tasks.IntArrayStatusResult;
import com.teltatra.core.tasks.SourceBase;
import com.teltatra.core.tasks.ValuesHolder;

public class AddItemsTask extends DataTask
{
    public OsaoSession owner;

    public static AddItemsTask create( OsaoSession owner, SourceBase parent, RecordList items )
    {
        return new AddItemsTask().init( owner, parent, items );
    }

    @Override
    public void onReady()
    {
        // copy the record ids assigned by the service back onto the records
        if( child.isDeferredAndFinished() )
            for( int i = 0; i < sprite.getSize(); ++i )
                sprite.get( i ).recordId = values[ i ];
        super.onReady();
    }

    public final AddItemsTask init( OsaoSession owner, SourceBase parent, RecordList items )
    {
        super.prepare( parent, items );
        this.owner = owner;
        return this;
    }

    @Override
    public ValuesHolder createChild()
    {
        ValuesHolder result;

        if( !owner.isSignedIn() ) {
            result = IntArrayStatusResult.create( null, false, 0, "Failed to add items, not signed into session." );
        }
        else {
            CharBuilder xml;

            xml = CharBuilder.create();
            xml.appendString( "<Items>" );
            // Records are written in list order, and onReady relies on that order when it maps the
            // returned ids back by index.
            for( int i = 0; i < sprite.getSize(); ++i )
                sprite.get( i ).appendXml( xml );
            xml.appendString( "</Items>" );
            result = owner.itemService.addItemInstance( owner.getSessionId(), xml.getString() );
        }
        return result;
    }
}
