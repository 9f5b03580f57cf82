/*
 * Area effect action driven by a ProjectileSettings record stored as its target. When its target
 * effect applies, every combatant within the radius gets a particle, plus a spark when
 * explosiveness is positive, and a camera shake may play. For effect type 4, tick repeats the
 * particle pass every half second until totalElapsed passes the settings' lifetime. The positive
 * and negative flag masks from the settings are kept in offsetX and offsetY and passed to each
 * radius query.
 */
package com.teltatra.unit;

import com.teltatra.engine.Camera;
import com.teltatra.engine.GameplayScene;
import com.teltatra.collections.CombatantList;
import com.teltatra.collections.DataWriter;
import com.teltatra.collections.ValueReader;
import com.teltatra.ui.hud.HudScreen;

public class Projectile extends EffectAction
{
	public float elapsed;
	public float totalElapsed;
	public int marker = -47863478;
	
	public final Projectile init()
	{
		resetAction();
		
		return this;
	}
	
	public static Projectile create()
	{
		return new Projectile().init();
	}
	
	/**
	 * Valid only once init(grp, st) has attached a ProjectileSettings as target; any other target
	 * type makes the cast throw.
	 */
	public final ProjectileSettings settings()
	{
		return (ProjectileSettings)target;
	}
	
	// initialize with deeper actions
	public final Projectile init(ProjectileSettings grp, GameplayScene st)
	{
		super.attachTo(grp, st);
		
		this.offsetX = settings().positiveFlags();
		this.offsetY = settings().negativeFlags();
				
		return this;
	}
	
	public static Projectile create(ProjectileSettings temp, GameplayScene world)
	{
		return new Projectile().init(temp, world);
	}

	public void onAdded()
	{
		// Registers this action with the options screen when it is added.
		HudScreen.getInstance().getOptions().addElement(this);
	}
	
	public void applyTargetEffect()
	{
		super.applyTargetEffect();
		
		ProjectileSettings proj = settings();
		
		// shake the camera for kind 1 with negative power
		if(proj.effectType == 1 && proj.effectValue < 0.f)
		{
			Camera.shake(0.25f, 0.06f);
		}
    	
    	// collect the units in range
    	CombatantList targets = HudScreen.getInstance().getMenu().collectInRadius(x, y, getTarget().durability, this.offsetX, this.offsetY);
    	
    	// The radius is the target's durability, and each unit found gets freshly created particle
    	// objects.
    	for (int i = 0; i < targets.getSize(); i++)
    	{	    		
    		// The spark is added before the main particle, and only when explosiveness is positive.
    		if (settings().explosiveness > 0.f)
    			targets.get(i).addEffect(settings().makeSpark(x, y, this.getTarget().durability));
    		
    		targets.get(i).addEffect(settings().makeParticle(x, y, this.getTarget().durability));
		}
	}
	
	// for each time tick, reapply kind 4 effects every half second
	public void tick(float dt)
	{
		// elapsed restarts at 0 on each pulse, dropping the overshoot: with dt 0.2 a pulse fires
		// on the third tick (0.6), and the next comes three ticks later.
		elapsed += dt;
		this.totalElapsed += dt;
		ProjectileSettings proj = settings();
		
		if (!this.isStarted && elapsed > .5f && proj.effectType == 4)
		{
			elapsed = 0;
			
			// collect the units in range
	    	CombatantList targets = HudScreen.getInstance().getMenu().collectInRadius(x, y, getTarget().durability, this.offsetX, this.offsetY);
			
			for (int i = 0; i < targets.getSize(); i++)
	    	{
    			targets.get(i).addEffect(settings().makeParticle(x, y, this.getTarget().durability));
	    	}
		}
			
		super.tick(dt);
		
		// finish once our lifetime is over
		if(this.totalElapsed > proj.lifetime)
		{
			this.isStarted = true;
		}
	}

	@Override
	public void writeHeader(DataWriter writer) {
		// Type tag, count and inherited fields only.
		writer.writeInt(0xcb93748c);
		writer.writeInt(this.countFields());
		this.writeFields(writer);
	}

	@Override
	public int countFields() {
		int baseTotal = super.countFields();
		return baseTotal;
	}

	@Override
	public void writeFields(DataWriter writer) {
		super.writeFields(writer);
	}

	@Override
	public void readField(ValueReader reader, short key) {
		super.readField(reader, key);
	}

	@Override
	public int computeSize() {
		int outSize = 0;
	    outSize += super.computeSize();
	    return outSize;
	}
}
