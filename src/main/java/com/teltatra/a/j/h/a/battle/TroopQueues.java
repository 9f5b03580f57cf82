package com.teltatra.a.j.h.a.battle;

import com.teltatra.collections.RouteSpriteList;
import java.util.HashMap;

/**
 * Troop lists keyed by slot (or donor id); key -1 holds the player's own troops.
 */
public class TroopQueues
{
    public static TroopQueues create()
    {
        return new TroopQueues();
    }

    public final HashMap<Integer, RouteSpriteList> queues = new HashMap<Integer, RouteSpriteList>();

    public final boolean hasQueue(int key)
    {
        return queues.containsKey(key);
    }

    public final boolean contains(int key)
    {
        return hasQueue(key);
    }

    public final boolean containsKey(int key)
    {
        return hasQueue(key);
    }

    /**
     * The list for key, or null when there is none.
     */
    public final RouteSpriteList get(int key)
    {
        return queues.get(key);
    }

    public final RouteSpriteList getQueue(int key)
    {
        return get(key);
    }

    /**
     * Like get, but an absent key gives an empty list.
     */
    public final RouteSpriteList getEntries(int key)
    {
        RouteSpriteList list = get(key);
        return list != null ? list : RouteSpriteList.create();
    }

    /**
     * The list for key, created on first use.
     */
    public final RouteSpriteList getForSlot(int key)
    {
        RouteSpriteList list = get(key);
        if (list == null)
        {
            list = RouteSpriteList.create();
            queues.put(key, list);
        }
        return list;
    }

    public final void remove(int key)
    {
        queues.remove(key);
    }

    public final void clear()
    {
        queues.clear();
    }
}
