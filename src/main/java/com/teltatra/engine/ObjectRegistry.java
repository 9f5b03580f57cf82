/*
 * Registry of loaded definitions kept in unsorted lists, one per kind, where lookups by id are
 * linear scans that return the first match or null. create calls initialize, which must run before
 * any add or find because every list starts null; destroy nulls them again. Objects and events
 * that are also Profile instances are added to links as well, so findLink reaches them, and
 * addAgent drops an agent whose id is already registered. The collect methods filter a list by one
 * int field into a new list.
 */
package com.teltatra.engine;

import com.teltatra.collections.ChainList;
import com.teltatra.collections.ProfileList;
import com.teltatra.engine.collections.SpatialIndex;
import com.teltatra.engine.collections.TimerArray;
import com.teltatra.collections.SpriteStatsList;
import com.teltatra.collections.WordList;
import com.teltatra.collections.ItemDefinitionList;
import com.teltatra.unit.Chain;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.Profile;
import com.teltatra.unit.ResourceRef;
import com.teltatra.unit.SpriteStats;
import com.teltatra.unit.Unit;

public class ObjectRegistry
{
    public WordList agents;
    public ItemDefinitionList events;
    public SpriteStatsList objects;
    public SpatialIndex spatialIndex;
    public TimerArray timers;
    public ChainList messages;
    public ProfileList links;
    
    public static ObjectRegistry create()
    {
        return new ObjectRegistry().initialize();
    }
    
    /**
     * No duplicate check here: the same message id can be added twice, and findMessage then
     * returns the earlier one.
     */
    public final void addMessage(
        final Chain message)
    {
        final Chain entry = message;
        messages.add(entry);
    }
    
    public void addLink(
        final Profile link)
    {
        final Profile entry = link;
        links.add(entry);
    }
    
    public final void addObject(
        final SpriteStats object)
    {
        final SpriteStats entry = object;
        objects.add(entry);
        if ((entry instanceof Profile))
        {
            addLink(((Profile) entry));
        }
    }
    
    public void addAgent(
        final ResourceRef agent)
    {
        final ResourceRef entry = agent;
        final int id = entry.id;
        // An id already present keeps its first entry; the new one is silently dropped.
        if (findAgent(id) == null)
        {
            agents.add(entry);
        }
    }
    
    public final void addEvent(
        final ItemDefinition event)
    {
        final ItemDefinition entry = event;
        events.add(entry);
        if ((entry instanceof Profile))
        {
            addLink(((Profile) entry));
        }
    }
    
    /**
     * The result has the same length and order as ids, with null in each slot whose id findAgent
     * does not find; an empty array gives an empty result.
     */
    public final ResourceRef[] findAgents(
        final int[] ids)
    {
        final ResourceRef[] result = new ResourceRef[(ids.length)];
        int i = 0;
        while (i < (ids.length))
        {
            result[i] = findAgent(ids[(i)]);
            i++;
        }
        return result;
    }
    
    /**
     * A linear scan of agents whose cost grows with the list; find, findResource, findAgents and
     * addAgent's duplicate check all go through it.
     */
    public ResourceRef findAgent(
        final int id)
    {
        int i = 0;
        while (i < (agents.getSize()))
        {
            final ResourceRef agent = agents.get(i);
            if ((agent.id == id))
            {
                return agent;
            }
            i++;
        }
        return null;
    }
    
    // findAgent under the names the resource commands use.
    public final ResourceRef find(
        final int id)
    {
        return findAgent(id);
    }

    public final ResourceRef findResource(
        final int id)
    {
        return findAgent(id);
    }

    public final ItemDefinition findEvent(
        final int id)
    {
        int i = 0;
        while (i < (events.getSize()))
        {
            final ItemDefinition event = events.get(i);
            if ((event.id == id))
            {
                return event;
            }
            i++;
        }
        return null;
    }
    
    public final Profile findLink(
        final int id)
    {
        int i = 0;
        while (i < (links.getSize()))
        {
            final Profile link = links.get(i);
            if ((link.id == id))
            {
                return link;
            }
            i++;
        }
        return null;
    }
    
    public final SpriteStats findObject(
        final int id)
    {
        int i = 0;
        while (i < (objects.getSize()))
        {
            final SpriteStats object = objects.get(i);
            if ((object.id == id))
            {
                return object;
            }
            i++;
        }
        return null;
    }
    
    /**
     * keeps events whose unitType equals agentId; always returns a new list, empty when none
     * match
     */
    public final ItemDefinitionList collectEvents(
        final int agentId)
    {
        final ItemDefinitionList matches = ItemDefinitionList.create();
        int i = 0;
        while (i < (events.getSize()))
        {
            final ItemDefinition event = events.get(i);
            if ((event.unitType == agentId))
            {
                matches.add(event);
            }
            i++;
        }
        return matches;
    }
    
    /**
     * Keeps, in list order, the objects whose amount field equals layerId, in a new list that is
     * empty when none match.
     */
    public final SpriteStatsList collectObjects(
        final int layerId)
    {
        final SpriteStatsList matches = SpriteStatsList.create();
        int i = 0;
        while (i < (objects.getSize()))
        {
            final SpriteStats object = objects.get(i);
            if ((object.amount == layerId))
            {
                matches.add(object);
            }
            i++;
        }
        return matches;
    }
    
    /**
     * Casts each object to Unit and compares its capacity, so a non-Unit entry in objects throws
     * ClassCastException.
     */
    public final SpriteStatsList collectObjectsOfKind(
        final int kindId)
    {
        final SpriteStatsList matches = SpriteStatsList.create();
        int i = 0;
        while (i < (objects.getSize()))
        {
            final Unit unit = (Unit) objects.get(i);
            if ((unit.capacity == kindId))
            {
                matches.add(unit);
            }
            i++;
        }
        return matches;
    }
    
    /**
     * Returns null for an index at or past the end, e.g. idx 3 with three objects.
     */
    public final SpriteStats getObjectAt(
        final int idx)
    {
        if ((idx >= (objects.getSize())))
        {
            return null;
        }
        return objects.get(idx);
    }
    
    public final Chain findMessage(
        final int messageId)
    {
        int i = 0;
        while (i < (messages.getSize()))
        {
            if ((messages.get(i).id == messageId))
            {
                return messages.get(i);
            }
            i++;
        }
        return null;
    }
    
    /**
     * After destroy every list is null, so any add, find or count throws NullPointerException
     * until initialize runs again.
     */
    public void destroy()
    {
        agents = null;
        events = null;
        objects = null;
        spatialIndex = null;
        timers = null;
        messages = null;
        links = null;
    }
    
    /**
     * Replaces all seven lists with new empty ones, so calling it on a used registry drops every
     * registered entry.
     */
    public final ObjectRegistry initialize()
    {
        agents = WordList.create();
        events = ItemDefinitionList.create();
        objects = SpriteStatsList.create();
        spatialIndex = SpatialIndex.create();
        timers = TimerArray.create();
        messages = ChainList.create();
        links = ProfileList.create();
        return this;
    }
    
    /**
     * Empties only agents; events, objects and the other lists keep their entries.
     */
    public void clearAgents()
    {
        agents.clear();
    }
    
    public final int getObjectCount()
    {
        return objects.getSize();
    }
}
