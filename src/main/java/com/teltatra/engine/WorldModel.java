/*
 * World model that owns the placed agents and drives them each frame. worldAgents holds every
 * agent, and addAgent and removeAgentAt keep the physics and render subsets in step using the same
 * two definition tests. update steps every agent, gives a batch of agents a timed update, checks
 * the listener list and advances the quest manager. destroy runs its teardown once, guarded by
 * destroyed.
 */
package com.teltatra.engine;

import com.teltatra.collections.Logger;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.collections.RouteSpriteList;
import com.teltatra.app.util.TimeOffset;
import com.teltatra.unit.RouteSprite;
import com.teltatra.unit.PlacedUnit;

public class WorldModel
    extends RezModelBase
{
    public boolean destroyed = false;
    public PlacedUnitList renderAgents;
    public PlacedUnitList worldAgents;
    public PlacedUnitList physicsAgents;
    public ScriptEventContext eventContext;
    public TileMap pathing;
    public QuestManager questManager;
    public RouteSpriteList agentListener;
    /**
     * Time-based fraction of a sweep through worldAgents, capped at 1; at 1, the next split update
     * starts a new sweep.
     */
    public float questProgress = 0.0f;
    /**
     * Index of the next agent the split update will handle.
     */
    public int updateCursor = 0;
    
    public void addListener(
        final RouteSprite listener)
    {
        agentListener.add(listener);
    }
    
    public final void updateAgent(
        final PlacedUnit agent,
        final float elapsed,
        final double now)
    {
        // The agent's speed scale serves as its last update time: 0 means never updated and gives
        // delta 0, otherwise e.g. last 10.0 and now 10.25 give 0.25; now is then stored for the
        // next call.
        final float delta = (agent.getSpeedScale() == 0.0) ? 0 : ((float)(now - agent.getSpeedScale()));
        agent.dispatch(this, delta, now);
        agent.setSpeedScale(now);
    }
    
    public void removeAgentAt(
        final int index)
    {
        final PlacedUnit a = worldAgents.get(index);
        // These must be the same tests addAgent uses, so the agent leaves exactly the subsets it
        // joined; index must be valid for worldAgents.
        if (a.getDef().hasRequirements())
        {
            physicsAgents.remove(a);
        }
        if (a.getDef().hasProductionCycle())
        {
            renderAgents.remove(a);
        }
        worldAgents.removeAt(index);
    }
    
    public final PlacedUnit findAgent(
        final int id)
    {
        int i = 0;
        while (i < (worldAgents.getSize()))
        {
            final PlacedUnit unit = worldAgents.get(i);
            if ((unit.id == id))
            {
                return unit;
            }
            i++;
        }
        return null;
    }
    
    public final WorldModel withBase(
        final GameScene scene)
    {
        super.attachAndChain(scene);
        modelType = "DefaultModel";
        return this;
    }
    
    public void removeListener(
        final RouteSprite listener)
    {
        agentListener.remove(listener);
    }
    
    /**
     * worldAgents holds every agent; physicsAgents and renderAgents hold the subsets picked by
     * hasRequirements and hasProductionCycle
     */
    public void addAgent(
        final PlacedUnit agent)
    {
        worldAgents.add(agent);
        if (agent.getDef().hasRequirements())
        {
            physicsAgents.add(agent);
        }
        if (agent.getDef().hasProductionCycle())
        {
            renderAgents.add(agent);
        }
    }
    
    @Override
    public void destroy()
    {
        // Runs only once, so a second call does nothing; pathing is destroyed only when one was
        // set.
        if (!destroyed)
        {
            agentListener = null;
            questManager = null;
            worldAgents = null;
            physicsAgents = null;
            renderAgents = null;
            if ((pathing != null))
            {
                pathing.destroy();
            }
            super.destroy();
            destroyed = true;
        }
    }
    
    @Override
    public void update(
        final float delta)
    {
        // stepAgents reaches every agent each frame, whereas updateAgents with split true handles
        // only the current batch.
        stepAgents(delta);
        updateAgents(delta, true);
        checkAgentList(delta);
        if ((questManager == null))
        {
            Logger.logWarn("No 'questManager' (class DefaultQuestManager) assigned!", null);
        }
        else
        {
            questManager.updateQuests(delta);
        }
    }
    
    public void onResize(
        final int width,
        final int height)
    {
    }
    
    public void stepAgents(
        final float delta)
    {
        int i = 0;
        while (i < (worldAgents.getSize()))
        {
            worldAgents.get(i).onAdvance(this, delta);
            i++;
        }
    }
    
    public void checkAgentList(
        final float elapsed)
    {
        if ((agentListener == null))
        {
            Logger.logWarn("No 'worldAgents'-list has been created!", null);
        }
    }
    
    public final void updateAgents(
        final float delta,
        final boolean split)
    {
        // One time value is shared by every agent updated in this call.
        final double now = TimeOffset.instance.getTime();
        if (split)
        {
            // spread the agent updates over several frames, restarting once all were updated
            if ((questProgress == 1.0f))
            {
                questProgress = 0.0f;
                updateCursor = 0;
            }
            questProgress += delta;
            if ((questProgress > 1.0f))
            {
                questProgress = 1.0f;
            }
            // Batch size is 1 plus the share 2 * delta of the list: 100 agents with delta 0.016
            // give 1 + (int) 3.2 = 4, so a full sweep finishes within about half a second of
            // summed delta.
            final int end = (1 + ((int)((2.0f * delta / 1.0f) * (worldAgents.getSize())))) + updateCursor;
            final int start = updateCursor;
            while ((updateCursor < end))
            {
                if ((updateCursor >= (worldAgents.getSize())))
                {
                    // Reaching the end marks the sweep done, so the next call resets the cursor to
                    // 0.
                    questProgress = 1.0f;
                    break;
                }
                final PlacedUnit agent = worldAgents.get(updateCursor);
                updateAgent(agent, delta, now);
                updateCursor++;
            }
        }
        else
        {
            // Without split, every agent is updated in one call.
            int i = 0;
            while (i < (worldAgents.getSize()))
            {
                final PlacedUnit agent = worldAgents.get(i);
                updateAgent(agent, delta, now);
                i++;
            }
        }
    }
}
