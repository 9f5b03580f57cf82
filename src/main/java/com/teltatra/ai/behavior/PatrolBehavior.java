/*
 * Moves a villager-flagged unit between random nearby targets and a home building. initTargets
 * gathers targets within radius 1024, picks the nearest building as home, and removes home and
 * filtered buildings from the list. getTargetUnit advances step through 0 to 4, and the chance of
 * returning home grows with each step. It records nextTarget and atHome, which issueStop and
 * onTick read later. tickSearch rebuilds the lists every searchCooldownMax ticks.
 */
package com.teltatra.ai.behavior;

import com.teltatra.collections.CombatantList;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.engine.TileMap;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.StaticUnitVariant;
import com.teltatra.unit.PlacedUnit;

public class PatrolBehavior extends UnitController
{
    public int step = 0;
    public Combatant nextTarget;
    public Combatant homeTarget;
    public CombatantList targets;
    public boolean atHome = false;
    
    
    public static PatrolBehavior create(Combatant owner, int type)
    {
        return (new PatrolBehavior()).init(owner, type);
    }
    
    @Override
    public void onTick()
    {
        // While hiding, the unit is placed at the pending target's edge. For a target at (10, 4)
        // with scale 3 by 2, the unit goes to (12, 5). The pathing tile is unmarked before the
        // move and marked after, so the map does not keep a stale tile.
        if (this.state.isHiding())
        {
            TileMap pathing = HudScreen.getInstance().getMenu().pathing;
            PlacedUnit targetListener = this.pendingTarget.getListener();
            pathing.unmarkTile(this.unit);
            this.unit.setPosition((int)((float)targetListener.x + targetListener.getScaleX() - 1.0F), (int)((float)targetListener.y + targetListener.getScaleY() / 2.0F));
            this.unit.snapToCurrent();
            pathing.markTile(this.unit);
        }
        else if (this.nextTarget == this.pendingTarget)
        {
            this.stopAndRefocus();
        }
    }
    
    @Override
    public void issueStop()
    {
        // At home, the unit is released if enemies are present; otherwise hidingFlag is set, and
        // onTick then acts on it.
        if (this.atHome)
        {
            if (!this.getState().hasNoEnemies())
            {
                this.unit.release();
            }
            else
            {
                this.unit.getController().getState().addFlags(UnitFlags.hidingFlag);
            }
        }
        else if (this.nextTarget != null && this.nextTarget.getListener() instanceof StaticUnitVariant)
        {
            int targetX = this.nextTarget.x;
            int targetY = this.nextTarget.y;
            int dx = targetX - this.unit.x;
            int dy = targetY - this.unit.y;
            
            // Face the adjacent tile's direction
            if (dx == 1 && dy == 0)
            {
                this.getUnit().setOrientation(0);
            }
            else if (dx == 0 && dy == 1)
            {
                this.getUnit().setOrientation(5);
            }
            else if (dx == -1 && dy == 0)
            {
                this.getUnit().setOrientation(7);
            }
            else if (dx == 0 && dy == -1)
            {
                this.getUnit().setOrientation(3);
            }
        }
        else if (this.nextTarget != null)
        {
            this.getUnit().aimAt(this.nextTarget);
        }
        
        super.issueStop();
    }
    
    @Override
    public Combatant findEnemyInRange()
    {
        // Always returns the home building and marks the unit as at home.
        this.atHome = true;
        return this.homeTarget;
    }
    
    @Override
    public Combatant getTargetUnit()
    {
        Combatant next = null;
        
        // A dead home building restarts the cycle at step 0.
        if (this.homeTarget != null && this.homeTarget.health <= 0)
        {
            this.step = 0;
        }
        
        this.atHome = false;
        
        if (this.targets.getSize() > 0)
        {
            // Step 0 always picks a random target. Step 1 goes home 10% of the time, and steps 2
            // and 3 go home 25% of the time. Step 4 always goes home, so a cycle has at most four
            // trips before home. Going home resets step to 0.
            switch (this.step)
            {
                case 0:
                    ++this.step;
                    next = this.targets.get(this.getUnit().getStage().randomRange(0, this.targets.getSize()));
                    break;
                    
                case 1:
                    ++this.step;
                    
                    if (LaggedFibonacciRandom.nextFloat() > 0.9F)
                    {
                        next = this.homeTarget;
                        this.step = 0;
                    }
                    else
                    {
                        next = this.targets.get(this.getUnit().getStage().randomRange(0, this.targets.getSize()));
                    }
                    
                    break;
                    
                case 2:
                case 3:
                    ++this.step;
                    
                    if (LaggedFibonacciRandom.nextFloat() > 0.75F)
                    {
                        next = this.homeTarget;
                        this.step = 0;
                    }
                    else
                    {
                        next = this.targets.get(this.getUnit().getStage().randomRange(0, this.targets.getSize()));
                    }
                    
                    break;
                    
                case 4:
                    this.step = 0;
                    next = this.homeTarget;
            }
        }
        else
        {
            // With no targets, the unit always heads home.
            next = this.homeTarget;
        }
        
        if (next == this.homeTarget)
        {
            this.atHome = true;
        }
        
        this.nextTarget = next;
        return next;
    }
    
    @Override
    public void tickSearch()
    {
        // The cooldown is decremented on every call, including the one that refreshes. With a
        // searchCooldownMax of 30, it is set to 30 and at once lowered to 29, so the next refresh
        // comes 30 calls later.
        if (this.searchCooldown <= 0)
        {
            this.initTargets();
            
            if (this.targets.getSize() > 0)
            {
                // Finding targets clears idleFlag and hidingFlag so the unit starts patrolling
                // again.
                this.unit.getController().getState().removeFlags(UnitFlags.idleFlag | UnitFlags.hidingFlag);
            }
            
            this.searchCooldown = this.searchCooldownMax;
        }
        
        --this.searchCooldown;
    }
    
    public final void initTargets()
    {
        // Home is removed from the target list so a random pick can never be home.
        this.targets = this.getUnit().getStage().collectTargetsNear(this, 1024.0F, 0, 11);
        this.homeTarget = this.getUnit().getStage().findNearestBuilding(this, 1024.0F, 10);
        this.targets.remove(this.homeTarget);
        
        // The loop runs backwards so a removal does not skip the next entry. It drops buildings
        // with buildingType 19 or with state 2 or 0. Each listener is cast to StaticUnit.
        for (int index = this.targets.getSize() - 1; index >= 0; --index)
        {
            StaticUnit building = (StaticUnit)this.targets.get(index).getListener();
            
            if (building.getUnitClass().buildingType == 19 || building.state == 2 || building.state == 0)
            {
                this.targets.remove(this.targets.get(index));
            }
        }
    }
    
    @Override
    public void destroy()
    {
        this.nextTarget = null;
        this.homeTarget = null;
        this.targets = null;
        super.destroy();
    }
    
    public final PatrolBehavior init(Combatant owner, int type)
    {
        super.initialize(owner, type);
        // Targets are gathered only after initialize, because initTargets needs the unit's stage.
        this.initTargets();
        this.state.addFlags(UnitFlags.villagerFlag);
        return this;
    }
}
