/*
 * A lazily created shared holder of six Spriter timelines and four ids. getInstance starts each
 * timeline at index 0 on first creation. advanceAll steps all six, so every shot using a timeline
 * shares its playback. advanceAll reads instance directly, so getInstance must run first.
 */
package com.teltatra.ai.behavior;

import com.teltatra.animation.Timeline;
import com.teltatra.spriter.SpriterCache;

public class ShotTypes {
	static public ShotTypes getInstance() {
		if (instance == null) {
			instance = create();
			instance.straightAnim.playIndex(0);
			instance.arcAnim.playIndex(0);
			instance.heavyAnim.playIndex(0);
			instance.splitAnim.playIndex(0);
			instance.flashAnim.playIndex(0);
			instance.burstAnim.playIndex(0);
		}

		return instance;
	}

	static public ShotTypes create() {
		ShotTypes anInstance = new ShotTypes();

		return anInstance.configure();
	}

	static public void advanceAll(float timeStep) {
		instance.straightAnim.advance(timeStep);
		instance.arcAnim.advance(timeStep);
		instance.heavyAnim.advance(timeStep);
		instance.splitAnim.advance(timeStep);
		instance.flashAnim.advance(timeStep);
		instance.burstAnim.advance(timeStep);
	}

	static public void preload() {
	}

	public static ShotTypes instance;

	public int typeSeedA = 1275915163;
	/**
	 * Used as the sprite resId by shot type 1 in Projectile.
	 */
	public int typeSeedB = -1109531213;
	public int typeSeedC = 1528376674;
	public int typeSeedD = -218435523;

	/**
	 * These load when the instance is constructed, before getInstance starts playback.
	 */
	public Timeline straightAnim		= SpriterCache.loadSpriter(-1286120212);
	public Timeline arcAnim				= SpriterCache.loadSpriter(-1164526484);
	public Timeline heavyAnim			= SpriterCache.loadSpriter(-1905384682);
	public Timeline splitAnim			= SpriterCache.loadSpriter(-745847657);
	public Timeline flashAnim			= SpriterCache.loadSpriter(1004564625);
	public Timeline burstAnim			= SpriterCache.loadSpriter(-1150380653);

	public final ShotTypes configure() {
		return this;
	}
}
