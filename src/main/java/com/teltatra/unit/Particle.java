/*
 * Short-lived effect that acts on a Combatant owner held through an ObjectRef. While not finished,
 * update first applies the effect for its type to the owner. It then decides whether the particle
 * is finished: types 0 and 5 after one update, type 4 when it shrinks away or the owner leaves its
 * radius, type 2 only through kill, and other types when scale reaches zero. update returns
 * finished so the caller can drop it.
 */
package com.teltatra.unit;

import com.teltatra.rfnative.rflib.ObjectRef;
import com.teltatra.rfnative.rflib.Renderer;

public class Particle {
	public ObjectRef ownerRef;
	public final Combatant owner()
	{
		return ((Combatant)ownerRef.get()); 
	}
	
	public int type;
	public float value;
	public boolean finished;
	public int originX, originY;
	public float radius;
	public float scale;
	public float startScale;
	public int spriteId;
	public int savedState;
	/**
	 * Fractional type 1 damage left over from earlier updates.
	 */
	private float damageCarry;
	
	public Particle() {
		value = 0.f;
		scale = 1.f;
		finished = false;
		radius = 0.f;
		ownerRef = ObjectRef.create();
		
		startScale = 1.f;
		originX = 0;
		originY = 0;
	}
	
	/**
	 * Swaps the renderer tint for spriteId; restoreState must follow to put the saved tint back.
	 */
	public final void saveState()
	{
		savedState = Renderer.getTint();
		Renderer.setTint(spriteId);
	}
	
	public final void restoreState()
	{
		Renderer.setTint(savedState);
	}
	
	public final Combatant setOwner(Combatant t)
	{
		ownerRef.set(t);
		return t;
	}
	
	public final void kill()
	{
		finished = true;
	}
	
	public final Particle init(float value2, float scale2, int type2, int xx, int yy, float radius2, int spriteId2, Combatant owner_)
	{	
		value = value2;
		damageCarry = 0.f;
		
		type = type2;
		
		scale = scale2;
		startScale = scale2;
		
		spriteId = spriteId2;
		
		// save the target, we need this to apply later
		setOwner(owner_);
		
		// remember where we were created
		originX = xx;
		originY = yy;
		
		radius = radius2;
		
		// type 4 always starts at half scale
		if(type2 == 4)
		{
			scale = 0.5f;
			startScale = 0.5f;
		}
		return this;
	}

	public final static Particle create(float value, float scale, int type, int xx, int yy, float radius2, int spriteId, Combatant owner_) {
		return new Particle().init(value, scale, type, xx, yy, radius2, spriteId, owner_);
	}
	
	public final boolean update(float dt)
	{
		// perform a particle update
		if (!finished) {
			
			switch (type) {
			case 0:
				// value is truncated and applied once: 7.9 lowers pendingDamage by 7.
				this.owner().pendingDamage -= ((int)value);
				break;
			case 1:
				// Fractions carry over between calls: value 10 with dt 0.016 removes 1 about every 6 updates.
				damageCarry += value*dt;
				int wholeDamage = (int)damageCarry;
				damageCarry -= wholeDamage;
				this.owner().pendingDamage -= wholeDamage;
				break;
			case 2:
			case 3:
			case 4:
				// Adds pathSpeed times value to pathStep on each update, with no dt factor.
				this.owner().pathStep += ((this.owner().pathSpeed*value));
				break;
			case 5:
				this.owner().updateRenderer(value);
				break;
			}
		}
		
		switch (type) {
		case 0: // we simply apply our effect
			finished = true;
			break;
			
		case 2:
			break;
			
		case 5:
			finished = true;
			break;
			
		case 4:
			// stop once the owner has left our radius
			int distX = owner().x - originX;
			int distY = owner().y - originY;
			boolean powerOut = false;
						
			// Compares squared distances: origin (0,0), owner at (3,4) and radius 5 give 25, which
			// is not over 25, so the particle continues.
			if (distX*distX + distY*distY > radius*radius) 
			{
				powerOut = true;
			}
			
			scale -= dt; // shrink over time	
			
			if (scale <= 0.f || powerOut)
			{
				finished = true;
			}
						
			break;
			
		default:
			// Types 1 and 3 and any unlisted type end up here: scale 2 with dt 0.5 finishes on the
			// fourth update.
			scale -= dt;
			
			if (scale <= 0.f)
			{
				finished = true;
			}
			
			break;
		}
		
		if (finished)
		{
			switch (type) {
			default:
				break;
			}
		}
		
		return finished;
		
	}
			


}
