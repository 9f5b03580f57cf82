/*
 * Runs a query for item instances through the session's item service and returns the service's
 * result when it gives one. When that first call returns null, the task looks up
 * query.propertyName in the session cache. On a cache miss it makes a second request with the last
 * argument true, passes the response to the cache under that key, and returns what the cache's
 * store call returns.
 */
package com.teltatra.soap;

import com.teltatra.core.tasks.TokenChildTask;
import com.teltatra.core.tasks.NameBase;
import com.teltatra.core.tasks.StringStatusResult;
import com.teltatra.core.tasks.TokenBase;

public class SelectItemsTask extends TokenChildTask
{
    public QueryBuilder query;

    public static SelectItemsTask create( QueryBuilder query, TokenBase parent, OsaoSession session )
    {
        return new SelectItemsTask().init( query, parent, session );
    }

    public final SelectItemsTask init( QueryBuilder query, TokenBase parent, OsaoSession session )
    {
        super.prepare( parent, session );
        this.query = query;
        return this;
    }

    @Override
    public NameBase createChild()
    {
        NameBase result;

        // A signed-out session gets a status result with the failure message, and no request is
        // made.
        if( !session.isSignedIn() )
            result = StringStatusResult.create( null, false, 0, "Failed to select items, not signed into session." );
        else {
            result = session.itemService.selectItemInstances( session, query, false );
            if( result == null ) {
                // fall back to the cache, filling it from a fresh request on a miss
                result = session.cache.lookup( query.propertyName );
                if( result == null )
                    result = session.cache.store( query.propertyName, session.itemService.selectItemInstances( session, query, true ));
            }
        }
        return result;
    }
}
