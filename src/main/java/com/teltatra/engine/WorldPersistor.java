/*
 * Creates, replaces and removes placed agents, keeping the world model's agent lists, pathing
 * grid, event context and the agents' cell sprites consistent. The world model is reached as the
 * background of the attached scene. cloneAgent resolves a chain of the old definition and hands
 * the old agent's cell and slots to a new agent built by createAgentAt. destroyAgent undoes what
 * createAgentAt registered, and restoreAgent charges an agent's cost only when every part of it
 * can be paid.
 */
package com.teltatra.engine;

import com.teltatra.collections.ResourceAmountList;
import com.teltatra.spriter.game.quest.system.ComponentBase;
import com.teltatra.a.view.unit.RangeIndicator;
import com.teltatra.unit.Chain;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.RouteSprite;
import com.teltatra.unit.ResourceAmount;
import com.teltatra.unit.SpriteStats;
import com.teltatra.unit.PlacedUnit;

public class WorldPersistor
    extends RezPersistor
{
    public static void registerDefaults()
    {
    }
    
    public final PlacedUnit cloneAgent(
        final PlacedUnit oldAgent,
        final int newId)
    {
        // Any negative newId picks the first chain; otherwise newId indexes chains directly and
        // must be in range.
        if ((newId < 0))
        {
            return cloneAgentWith(oldAgent, oldAgent.getDef().chains[0]);
        }
        return cloneAgentWith(oldAgent, oldAgent.getDef().chains[newId]);
    }
    
    public PlacedUnit cloneAgentWith(
        final PlacedUnit oldAgent,
        final Chain newDef)
    {
        final ResourceAmountList slotList = oldAgent.slots;
        // The old agent's cell is detached here and passed to createAgentAt, which binds it to the
        // new agent instead of adding a fresh unit to the secondary layer.
        final Sprite cell = oldAgent.cell;
        ((RangeIndicator) cell).onExit();
        cell.setFrame(null);
        oldAgent.cell = null;
        final ItemDefinition nextDef = (ItemDefinition) newDef.resolve(oldAgent.getDef());
        final PlacedUnit newAgent = createAgentAt(nextDef, oldAgent.x, oldAgent.y, cell);
        newAgent.computeOccupancy();
        // destroyAgent replays an agent's slots only when pendingReset is set; it is cleared here
        // before the old agent's destruction is requested.
        oldAgent.pendingReset = false;
        oldAgent.requestDestroy(true);
        newAgent.finished = false;
        // The old agent's slot list moves to the new agent.
        newAgent.slots = slotList;
        getWorldModel().eventContext.rebuild();
        newAgent.cell.setSelected(false);
        ((RangeIndicator) newAgent.cell).onEnter();
        return newAgent;
    }
    
    public PlacedUnit createAgent(
        final ItemDefinition newAgentDef,
        final int count)
    {
        return PlacedUnit.create(newAgentDef, getWorldModel(), count);
    }
    
    public PlacedUnit createAgentAt(
        final ItemDefinition agentDef,
        final int sx,
        final int sy,
        final Sprite cell)
    {
        // x and y come from the Rect built with the definition's iconId and gridHeight, not
        // straight from sx and sy
        final Rect r = Rect.of(sx, sy, agentDef.iconId, agentDef.gridHeight);
        // Created with count 0, then positioned from the Rect.
        final PlacedUnit agent = createAgent(agentDef, 0);
        agent.x = r.getIntX();
        agent.y = r.getIntY();
        // A given cell is reused and pointed at the agent; with none, the agent is added to the
        // base scene's secondary layer.
        if (cell != null)
        {
            agent.cell = cell;
            agent.cell.setFrame(agent);
        }
        else
        {
            getBase().getSecondaryLayer().addUnit(agent);
        }
        getWorldModel().addAgent(agent);
        getWorldModel().pathing.placeObject(agent);
        // Agents whose definition has requirements also join event context source 0, and the
        // context is rebuilt to include them.
        if (agent.getDef().hasRequirements())
        {
            getWorldModel().eventContext.getSource(0).addNode(agent);
            getWorldModel().eventContext.rebuild();
        }
        return agent;
    }
    
    public RouteSprite createObject(
        final SpriteStats unitClass)
    {
        return RouteSprite.create(unitClass, getWorldModel(), null);
    }
    
    public final WorldPersistor withBase(
        final GameScene scene)
    {
        super.attachAndChain(scene);
        persistorType = "DefaultPersistor";
        return this;
    }
    
    public void onAgentUpdate(
        final PlacedUnit agent)
    {
        // Sets blocked for a selected agent; nothing here clears it again.
        if (agent.selected)
        {
            agent.blocked = true;
        }
    }
    
    public void onAgentReset(
        final PlacedUnit agent)
    {
        agent.finished = false;
    }
    
    public void onAgentRemove(
        final PlacedUnit agent)
    {
        destroyAgent(agent);
    }
    
    public void destroyAgent(
        final PlacedUnit agent)
    {
        // Slots are read before the agent leaves the world, for the replay at the end.
        final ResourceAmountList slots = agent.slots;
        int i = 0;
        // Finds the agent by identity and removes only its first occurrence, which also drops it
        // from the physics and render subsets.
        while (i < getWorldModel().worldAgents.getSize())
        {
            if ((getWorldModel().worldAgents.get(i) == agent))
            {
                getWorldModel().removeAgentAt(i);
                break;
            }
            i++;
        }
        if ((agent.cell != null) && (agent.cell.getNodeAlias() != null))
        {
            ((SelectionView) agent.cell.getNodeAlias()).onUnitDeselected(agent);
        }
        agent.setState(0);
        int j = 0;
        while (j < (agent.components.getSize()))
        {
            final StateTracker tracker = agent.components.get(j);
            int k = 0;
            while (k < (tracker.getNodeCount()))
            {
                // After removeNode, the next node shifts into slot k, so k-- re-checks that slot;
                // each removal is followed by a rebuild.
                if ((tracker.getNode(k) == agent))
                {
                    tracker.removeNode(k);
                    tracker.rebuild();
                    k--;
                }
                k++;
            }
            j++;
        }
        if (agent.getDef().hasRequirements())
        {
            getWorldModel().eventContext.rebuild();
        }
        // Slot replay is skipped once the scene itself is destroyed, and otherwise runs only for
        // agents with pendingReset set. Each slot goes through computeOffset with 1 and false,
        // where restoreAgent's apply loop passes -1.
        if (!GameScene.getInstance().destroyed)
        {
            if ((agent.pendingReset))
            {
                int q = 0;
                while (q < slots.getSize())
                {
                    final ResourceAmount ev = slots.get(q);
                    getWorldModel().eventContext.computeOffset(ev.getResource(), ev.getAmount(), 1, false);
                    q++;
                }
                if (agent.getDef().hasRequirements())
                {
                    getWorldModel().eventContext.rebuild();
                }
            }
        }
    }
    
    /**
     * any non-zero result in the check pass stops before the apply loop, so nothing is applied;
     * upgradeImmediateCostResources holds agent ids and upgradeImmediateCosts the matching amounts, so upgradeImmediateCosts must
     * be at least as long
     */
    public boolean restoreAgent(
        final PlacedUnit agent)
    {
        // With no cost entries, nothing is checked or charged, the cooldown is still set and the
        // result is true; on a failed check, cooldownStart is left unchanged and false is
        // returned.
        boolean result = false;
        // Cost ids are looked up in the shared registry of ComponentBase.
        final ObjectRegistry registry = ComponentBase.getInstance().store;
        boolean failed = false;
        final ItemDefinition def = agent.getDef();
        int i = 0;
        // first check every requirement, only then apply them all
        while (i < (def.upgradeImmediateCostResources.length))
        {
            int shortfall = getWorldModel().
                 eventContext.computeOffset(
                    registry.findAgent(def.upgradeImmediateCostResources[i]),
                    def.upgradeImmediateCosts[i],
                    -1,
                    true);
            if ((shortfall != 0))
            {
                failed = true;
                break;
            }
            i++;
        }
        if (!failed)
        {
            int j = 0;
            while (j < (def.upgradeImmediateCostResources.length))
            {
                getWorldModel().
                     eventContext.computeOffset(
                        registry.findAgent(def.upgradeImmediateCostResources[j]),
                        def.upgradeImmediateCosts[j],
                        -1,
                        false);
                j++;
            }
            // e.g. a current time of 100 and upgradeTimeInSeconds 30 give cooldownStart 70
            agent.cooldownStart = (GameScene.getInstance().getController().getElapsedTime())
                - agent.getDef().upgradeTimeInSeconds;
            result = true;
        }
        return result;
    }
    
    /**
     * cloneAgent under the name an upgraded building uses.
     */
    public final PlacedUnit spawnUpgrade(
        final PlacedUnit oldAgent,
        final int newId)
    {
        return cloneAgent(oldAgent, newId);
    }
    
    /**
     * Adds a newly placed agent to the world model, unless it is there already (createAgentAt,
     * which places a bought building, added it).
     */
    public final void addUnit(
        final PlacedUnit agent)
    {
        if (getWorldModel().worldAgents.indexOf(agent, 0) == -1)
        {
            getWorldModel().addAgent(agent);
        }
    }
    
    /**
     * onAgentRemove under the name a destroyed building uses.
     */
    public final void release(
        final PlacedUnit agent)
    {
        onAgentRemove(agent);
    }
    
    public final WorldModel getWorldModel()
    {
        // The world model is the attached scene's background, cast without a check.
        return (WorldModel) getAttached().getBackground();
    }
    
    public final GameplayScene getScene()
    {
        // Casts the world model itself to GameplayScene, so the model object must also be one.
        return (GameplayScene) getWorldModel();
    }

    /**
     * getScene under the name the build, purchase and debug commands use: the world model whose
     * agents and event context they reach.
     */
    public final GameplayScene getOverlay()
    {
        return getScene();
    }
    
    public final GameScene getBase()
    {
        return (GameScene) this.getAttached();
    }
}
