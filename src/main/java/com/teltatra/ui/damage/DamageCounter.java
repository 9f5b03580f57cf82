/*
 * Holds a damage amount, a mode and an x/y offset; configure sets all three, writes the offset
 * into the transform made by the constructor, and returns the same object.
 */
package com.teltatra.ui.damage;

import com.teltatra.engine.Vec22;

public class DamageCounter
{
	
   
	public Vec22 transform ;
	public int damage;
	public int mode;


	public DamageCounter(){

		transform  = Vec22.zero();

	}


	public static DamageCounter create(int damage, int mode, float x, float y) {
		
		DamageCounter instance = new DamageCounter();
		
		instance.configure( damage,  mode,  x,  y);
		return instance;
	}


	public final DamageCounter configure(int argSECONDS, int argmode, float argx, float argy) {
		transform.assignXY(argx, argy);
		damage = argSECONDS;
		mode = argmode;
		return this;
	}
}
