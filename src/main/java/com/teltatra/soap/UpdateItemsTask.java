/*
 * Sends changed records to the item service as one <Items> document holding each record's
 * appendXml output in list order. The records come from the inherited key list. A signed-out
 * session yields a status result with the failure message and no request is made.
 */
package com.teltatra.soap;

import com.teltatra.collections.CharBuilder;
import com.teltatra.collections.RecordList;
import com.teltatra.core.tasks.FlagStatusResult;
import com.teltatra.core.tasks.KeyedChildTask;
import com.teltatra.core.tasks.SourceBase;
import com.teltatra.core.tasks.Task;

public class UpdateItemsTask extends KeyedChildTask
{
    public OsaoSession owner;

    public static UpdateItemsTask create( OsaoSession owner, SourceBase parent, RecordList items )
    {
        return new UpdateItemsTask().init( owner, parent, items );
    }

    @Override
    public Task createChild()
    {
        Task result = null;

        if( !owner.isSignedIn() )
            result = FlagStatusResult.create( false, 0, "Failed to update items, not signed into session." );
        else {
            CharBuilder xml;

            xml = CharBuilder.create();
            xml.appendString( "<Items>" );
            for( int i = 0; i < key.getSize(); ++i )
                key.get( i ).appendXml( xml );
            xml.appendString( "</Items>" );
            // No ids are copied back afterwards; the task from the service is returned as is.
            result = owner.itemService.updateItemInstance( owner.getSessionId(), xml.getString() );
        }
        return result;
    }

    public final UpdateItemsTask init( OsaoSession owner, SourceBase parent, RecordList items )
    {
        super.prepare( parent, items );
        this.owner = owner;
        return this;
    }
}
