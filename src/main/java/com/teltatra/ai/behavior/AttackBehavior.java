/*
 * Picks a target for an attacking unit and resolves an attack that also damages the attacker
 * itself. findTargetInRoutes tries three sources in turn. First it takes order units with positive
 * facing that lie within 44 of the target position. Next, unless extraFlags is set, it scans the
 * stage's targets, weighting them by how many pendingFlags bits are set. Last, it falls back to
 * the superclass search. attackTarget spreads splash damage around some building types, then
 * damages its own unit and plays a sound and camera shake. init must run before any search, since
 * it creates both lists, and destroy clears them.
 */
package com.teltatra.ai.behavior;

import com.teltatra.a.j.h.pathing.TileGeometry;
import com.teltatra.app.util.MathUtils;
import com.teltatra.collections.CombatantList;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.PlacedUnitList;
import com.teltatra.collections.RouteSpriteList;
import com.teltatra.engine.Camera;
import com.teltatra.engine.GameplayScene;
import com.teltatra.engine.Vec22;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.ItemDefinition;
import com.teltatra.unit.Mover;
import com.teltatra.unit.StaticUnit;
import com.teltatra.unit.PlacedUnit;

public class AttackBehavior extends UnitController
{
    public RouteSpriteList nearbyList;
    public CombatantList candidateList;
    /**
     * Static, so every AttackBehavior shares one value. It is compared against squared distances:
     * with the value 10 set by resetTargetRange, a target 3 cells away (9) qualifies and one 4
     * cells away (16) does not.
     */
    public static int targetRange;
    
    
    public static void resetTargetRange()
    {
        targetRange = 10;
    }
    
    public static AttackBehavior create(Combatant owner, int type)
    {
        return (new AttackBehavior()).init(owner, type);
    }
    
    @Override
    public Combatant findTargetInRoutes()
    {
        float bestPriorityDistance = Float.MAX_VALUE;
        float distance = Float.MAX_VALUE;
        Combatant priorityTarget = null;
        Combatant nearestTarget = null;
        Combatant result = null;
        // Order candidates are measured from this target position, while the stage-target scan
        // below measures from the unit's own cell.
        Vec22 origin = this.getTargetPos();
        Vec22 offset = Vec22.zero();
        GameplayScene stage = this.unit.getStage();
        PlacedUnitList orders = stage.getOrders();
        // The list is reused between calls, so old candidates must be dropped first.
        this.candidateList.clear();
        
        for (int index = 0; index < orders.getSize(); ++index)
        {
            // Every order with positive facing is cast to StaticUnit, so such orders must be
            // StaticUnit instances.
            if (orders.get(index).getFacing() > 0)
            {
                this.candidateList.add(((StaticUnit)orders.get(index)).getRenderedUnit());
            }
        }
        
        if (this.candidateList.getSize() != 0)
        {
            // sortByDistance returns the list that replaces the field. The loop below returns the
            // first entry that passes the distance test, so this order decides which candidate
            // wins.
            this.candidateList = stage.sortByDistance(origin, this.candidateList);
        }
        
        for (int index = 0; index < this.candidateList.getSize(); ++index)
        {
            // offset is reset to origin on each pass, because subtractInPlace overwrites it.
            offset.assign(origin);
            offset.subtractInPlace(this.candidateList.get(index).getListener().getCell());
            
            // True length, not squared, is compared here, unlike the scan below.
            if (offset.length() < 44.0F)
            {
                this.candidateList.get(index);
                result = this.candidateList.get(index);
                return result;
            }
        }
        
        // Any nonzero extraFlags skips the stage-target scan and goes straight to the superclass
        // search.
        if (this.extraFlags == 0)
        {
            this.nearbyList = stage.getTargets();
            Vec22 delta = Vec22.zero();
            Vec22 cell = this.getUnit().getCell();
            float bestDistance = Float.MAX_VALUE;
            
            // Targets with more than two pending flags win if within targetRange; otherwise take the nearest of the rest
            for (int index = 0; index < this.nearbyList.getSize(); ++index)
            {
                // Each listener in the stage's target list is cast to Mover.
                Mover mover = (Mover)this.nearbyList.get(index).getListener();
                delta.assignXY((float)mover.x, (float)mover.y);
                delta.subtractInPlace(cell);
                // Squared length avoids a square root; bestDistance and bestPriorityDistance are
                // squared values too.
                distance = delta.lengthSquared();
                
                if (MathUtils.countBits(mover.pendingFlags) > 2)
                {
                    if (distance < bestPriorityDistance && distance < (float)targetRange)
                    {
                        bestPriorityDistance = distance;
                        priorityTarget = mover.getRenderedUnit();
                    }
                }
                else if (MathUtils.countBits(mover.pendingFlags) > 1)
                {
                    if (distance < bestDistance)
                    {
                        bestDistance = distance;
                        nearestTarget = mover.getRenderedUnit();
                    }
                }
                else if (distance < bestDistance)
                {
                    bestDistance = distance;
                    nearestTarget = mover.getRenderedUnit();
                }
            }
            
            // A priority target is returned even when a non-priority target is closer.
            if (priorityTarget != null)
            {
                result = priorityTarget;
            }
            else if (nearestTarget != null)
            {
                result = nearestTarget;
            }
            
            if (result != null)
            {
                Combatant found = result;
                return found;
            }
        }
        
        // Reached when no order candidate is close enough, when the scan is skipped, or when the
        // scan finds nothing.
        result = super.findTargetInRoutes();
        return result;
    }
    
    @Override
    public void updateUnit(float delta)
    {
        super.updateUnit(delta);
    }
    
    @Override
    public void attackTarget(float delta, Combatant target, int damage)
    {
        // The chosen target always takes the full damage first, whatever its building type.
        target.applyDamage(damage);
        PlacedUnit listener = target.getListener();
        
        if (listener != null)
        {
            ItemDefinition def = listener.getDef();
            
            // Splash damage applies only when the target's listener definition has buildingType 11
            // or 19.
            if (def != null && (def.buildingType == 11 || def.buildingType == 19))
            {
                // Units within radius 4 of the listener's tile centre take half damage; the shift
                // turns 25 into 12.
                RouteSpriteList nearby = this.getUnit().getStage().unitsInRadius(TileGeometry.centerX(listener), TileGeometry.centerY(listener), 4.0F);
                
                for (int index = 0; index < nearby.getSize(); ++index)
                {
                    // The main target is skipped so it is not hit a second time.
                    if (nearby.get(index) == target)
                    {
                        ;
                    }
                    else
                    {
                        Combatant neighbour = (Combatant)nearby.get(index);
                        ((Combatant)nearby.get(index)).applyDamage(damage >> 1);
                    }
                }
                
                // A second splash pass scales the unit's own damage per victim through
                // getDamageScale. A unit returned by both queries takes damage from each pass.
                CombatantList nearTargets = this.getUnit().getStage().collectTargetsNear(this, 4.0F, 19, 0);
                
                for (int index = 0; index < nearTargets.getSize(); ++index)
                {
                    if (nearTargets.get(index) == target)
                    {
                        ;
                    }
                    else
                    {
                        nearTargets.get(index).applyDamage(this.getDamageScale(nearTargets.get(index), this.unit.getDamage()));
                    }
                }
            }
        }
        
        Combatant self = this.unit;
        // The attacker damages itself by ten times its current health, for example 300 when health
        // is 30.
        self.applyDamage(self.health * 10);
        this.unit.hitEffectType = -1546510121;
        // The sound is one of the unit's attackSoundIds, chosen at random.
        HudScreen.getInstance().getMenu().soundSystem.playSound(this.unit.attackSoundIds[LaggedFibonacciRandom.nextIntInRange(0, this.unit.attackSoundIds.length)], 13);
        // The camera shakes after every attack, whether or not splash damage applied.
        Camera.shake(0.7F, 4.0F);
    }
    
    @Override
    public void destroy()
    {
        // After destroy, findTargetInRoutes would fail at candidateList.clear, so no search may
        // follow it.
        this.nearbyList = null;
        this.candidateList = null;
        super.destroy();
    }
    
    public final AttackBehavior init(Combatant owner, int type)
    {
        // The base controller is set up first; the lists are created afterwards, and this is
        // returned so create can chain the call.
        super.initialize(owner, type);
        this.nearbyList = RouteSpriteList.create();
        this.candidateList = CombatantList.create();
        return this;
    }
}
