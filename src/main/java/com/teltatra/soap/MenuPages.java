package com.teltatra.soap;

import com.teltatra.app.soap.VersionResponseListener;
import com.teltatra.collections.ObjectMap;
import com.teltatra.core.tasks.NameBase;

/**
 * The select cache of a session: the select of a whole item type (no conditions) is kept by the
 * type's name, so that ItemService.selectItemInstances need not send it again.
 */
public class MenuPages
{
    public OsaoSession session;
    public String serviceUrl;
    public String category;
    public ObjectMap selects;

    public static MenuPages create(OsaoSession session, String serviceUrl, String category)
    {
        return new MenuPages().init(session, serviceUrl, category);
    }

    public final MenuPages init(OsaoSession session, String serviceUrl, String category)
    {
        this.session = session;
        this.serviceUrl = serviceUrl;
        this.category = category;
        this.selects = ObjectMap.create();
        return this;
    }

    public final boolean contains(String itemName)
    {
        return selects.containsKey(itemName);
    }

    /**
     * The select kept for the item type, or null.
     */
    public final NameBase lookup(String itemName)
    {
        return (NameBase)selects.getOrDefault(itemName, null);
    }

    /**
     * Keeps the select for the item type and returns it.
     */
    public final NameBase store(String itemName, NameBase select)
    {
        selects.put(select, itemName);
        return select;
    }

    /**
     * Asks the server for the ghost stamps again (GetGhostStamps) and hands the finished task to
     * the listener, whether or not the refresh worked.
     */
    public final void register(final VersionResponseListener listener)
    {
        session.service.getGhostStamps( session.getSessionId() ).wrapWithListener( task -> listener.onError( task ), null ).start();
    }
}
