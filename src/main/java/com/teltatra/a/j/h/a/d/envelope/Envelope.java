/*
 * Shapes a short two-stage curve over time: a triangular bump across the attack span, then another
 * across the release span, both stretched by durationScale and multiplied by amplitude. configure
 * restarts it at zero, advance moves it on and stops at the end, and getScale and getLevel read
 * it.
 */
package com.teltatra.a.j.h.a.d.envelope;

import com.teltatra.collections.DeviceInfo;
import com.teltatra.rfnative.rflib.MathUtil;

public class Envelope {
	public float attackTime;
	public float peakScale;
	public float decayRate;
	public float elapsed;
	public float trough;
	public float releaseTime;
	public float decayDepth;
	public float peakLevel;
	public float durationScale;
	public float amplitude;
	
	public static Envelope create() {
		return new Envelope().reset();
	}
	
	public final float getLevel() {
		// Only the attack span gives a level, a negated bump; past it the level is 0.
		return elapsed>attackTime*durationScale ? 0.0f : -bell(elapsed, attackTime*durationScale)*decayRate*amplitude;
	}
	
	/**
	 * The name other views give getLevel: the vertical offset added to the drawn y.
	 */
	public final float getOffsetY() {
		return getLevel();
	}
	
	public final float getScale() {
		return scaleAt(peakLevel, decayDepth, elapsed);
	}
	
	public Envelope() {
		attackTime = 0.2f;
		decayRate = 0.01953125f*DeviceInfo.sdkVersion;
		peakLevel = 0.3f;
		trough = -0.1f;
		releaseTime = 0.1f;
		decayDepth = -0.1f;
		peakScale = 0.3f;
		durationScale = 1.0f;
		amplitude = 1.0f;
	}
	
	public final Envelope reset() {
		// Uses the unscaled sum, so with durationScale 1 this rests at the curve's end, where
		// getScale gives 1 and getLevel 0.
		elapsed = attackTime+releaseTime;
		return this;
	}
	
	public final void advance(float dt) {
		elapsed += dt;
		if (elapsed>=attackTime*durationScale+releaseTime*durationScale) {
			elapsed = attackTime*durationScale+releaseTime*durationScale;
		}
	}
	
	public final float scaleAt(float peak, float decay, float time) {
		// With the defaults, time 0.1 gives 1+0.3 = 1.3 and time 0.25 gives 1+(-0.1) = 0.9.
		return (time<=attackTime*durationScale) ? 
		bell(time, attackTime*durationScale)*peak*amplitude+1.0f : 
		bell(time-attackTime*durationScale, releaseTime*durationScale)*decay*amplitude+1.0f;
	}
	
	public final float bell(float x, float width) {
		// Triangle that is 1 at width/2 and 0 at 0 and at width; x 0.05 with width 0.2 gives 0.5.
		return 1.0f-MathUtil.absFloat(x-width/2.0f)/(width/2.0f);
	}
	
	public final void configure(float scale, float durationScale) {
		elapsed = 0.0f;
		this.durationScale = durationScale;
		this.amplitude = scale;
	}

	public final void scale(float scale, float durationScale) {
		configure(scale, durationScale);
	}
}
