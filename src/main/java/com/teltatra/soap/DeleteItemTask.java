/*
 * Deletes one item instance by sending the session id, the inherited value field and itemKey to
 * the item service. If the session is not signed in, createChild returns a status result with the
 * failure message and makes no request.
 */
package com.teltatra.soap;

import com.teltatra.core.tasks.CountHolder;
import com.teltatra.core.tasks.NodeTask;
import com.teltatra.core.tasks.StringStatusResult;
import com.teltatra.core.tasks.Task;

public class DeleteItemTask extends NodeTask
{
    public OsaoSession owner;
    public String itemKey;

    public static DeleteItemTask create( OsaoSession owner, String itemKey, CountHolder parent, int itemType )
    {
        return new DeleteItemTask().init( owner, itemKey, parent, itemType );
    }

    public final DeleteItemTask init( OsaoSession owner, String itemKey, CountHolder parent, int itemType )
    {
        super.prepare( parent, itemType );
        this.itemKey = itemKey;
        this.owner = owner;
        return this;
    }

    @Override
    public Task createChild()
    {
        Task result = null;

        if( !owner.isSignedIn() )
            result = StringStatusResult.create( null, false, 0, "Failed to delete item, not signed into session." );
        else result = owner.itemService.deleteItemInstance( owner.getSessionId(), value, itemKey );
        return result;
    }
}
