/*
 * Controls a turret unit; every method that casts the unit to Turret requires the owner to be one.
 * Without a valid target, updateUnit sweeps the orientation at random intervals. updateOrders
 * searches for a target on a cooldown while the unit is a defender. hasTargetInRange accepts only
 * targets in the ring between the inner and outer ranges, and attackTarget fires only when the
 * turret faces its target.
 */
package com.teltatra.ai.behavior;

import com.teltatra.collections.CombatantList;
import com.teltatra.engine.Vec22;
import com.teltatra.unit.Combatant;
import com.teltatra.unit.RouteSprite;

public class ShooterBehavior extends UnitController
{
    public int moveTimer = 0;
    public int moveDirection = 0;
    public int fireCooldown = 0;
    public int fireDelay = 5;
    
    /**
     * Reused across searches, but replaced by the list collectInRadius returns whenever the inner
     * range is positive.
     */
    public CombatantList candidates = CombatantList.withCapacity(20);
    
    
    public static ShooterBehavior create(Combatant owner, int type)
    {
        return (new ShooterBehavior()).init(owner, type);
    }
    
    @Override
    public void updateOrders()
    {
        // A search runs only without a valid target, in defender state, and when the cooldown has
        // reached zero or below.
        if (!this.getUnit().hasValidTarget() && this.state.isDefender() && this.fireCooldown <= 0)
        {
            Combatant target = this.findMoveTarget();
            
            // After a failed search, the cooldown of 5 followed by the decrement below allows the
            // next search 5 calls later. After a success the cooldown is 0, and it keeps dropping,
            // so a search runs as soon as the target is lost.
            this.fireCooldown = this.fireDelay;
            
            if (target != null)
            {
                this.getUnit().setTarget(target);
                this.onOtherCommand(target.getController());
                this.fireCooldown = 0;
            }
            else
            {
                this.unit.getController().getState().addFlags(UnitFlags.brainSearchingFlag);
                this.fireCooldown = this.fireDelay;
            }
        }
        
        // Runs on every call, even when no search happened.
        fireCooldown--;
    }
    
    @Override
    public Combatant findMoveTarget()
    {
        // attackRange is the main search radius and attackRangeInner the secondary one.
        float range = this.unit.attackRange;
        float secondaryRange = this.unit.attackRangeInner;
        Vec22 origin = this.getTargetPos();
        this.candidates.clear();
        
        if (secondaryRange > 0.0F)
        {
            // Units within the inner radius are collected only when attackRangeInner is positive,
            // then passed to findNearestTarget.
            this.candidates = this.getUnit().getStage().collectInRadius(origin.x, origin.y, secondaryRange, this.getMoveFlags(), 0);
        }
        
        Combatant target = this.getUnit().getStage().findNearestTarget(origin.x, origin.y, range, this.getMoveFlags(), this.getSearchFlags(), null, this.candidates);
        
        // For buildingType 15, searching also sets the projectile speed as a side effect.
        if (this.unit.getListener().getDef().buildingType == 15)
        {
            this.projectileSpeed = 0.245F;
        }
        
        return target;
    }
    
    @Override
    public boolean hasTargetInRange()
    {
        RouteSprite target = this.unit.getTarget();
        
        if (target != null)
        {
            Vec22 offset = target.getCell();
            offset.subtractInPlace(this.targetPos);
            // The squared distance must lie strictly between the inner and outer squared ranges.
            // With range 5 and inner 2, a squared distance of 9 passes, while 4 and 25 fail.
            return offset.lengthSquared() < this.getRangeSquared() && offset.lengthSquared() > this.getInnerRangeSquared();
        }
        else
        {
            return false;
        }
    }
    
    @Override
    public void updateUnit(float delta)
    {
        if (!this.unit.hasValidTarget())
        {
            --this.moveTimer;
            
            if (this.moveTimer <= 0)
            {
                // When randomRange(0, 3) returns 1, the direction is re-rolled to -1 or 1;
                // otherwise the previous direction is kept. moveDirection starts at 0, so sweeps
                // do not turn until the first re-roll.
                if (this.unit.getStage().randomRange(0, 3) == 1)
                {
                    if (this.unit.getStage().randomRange(0, 2) == 1)
                    {
                        this.moveDirection = -1;
                    }
                    else
                    {
                        this.moveDirection = 1;
                    }
                }
                
                // Idle sweep: turn by a random step of up to a quarter turn
                this.unit.setOrientation((int)((Turret)this.unit).currentAngle + this.unit.getStage().randomRange(1, ((Turret)this.unit).getSteps() / 4) * this.moveDirection);
                // The next sweep waits between 10 and 25 ticks, as chosen by randomRange.
                this.moveTimer = this.unit.getStage().randomRange(10, 25);
            }
        }
        
        super.updateUnit(delta);
    }
    
    @Override
    public void attackTarget(float delta, Combatant target, int damage)
    {
        // Damage is dealt only once the turret faces its target; otherwise this call does nothing.
        if (((Turret)this.unit).isFacingTarget())
        {
            super.attackTarget(delta, target, damage);
        }
    }
    
    @Override
    public void destroy()
    {
        this.candidates = null;
        super.destroy();
    }
    
    public final ShooterBehavior init(Combatant owner, int type)
    {
        super.initialize(owner, type);
        // A random first timer staggers the first sweep of turrets created at the same time.
        this.moveTimer = this.unit.getStage().randomRange(0, 15);
        return this;
    }
}
