/*
 * Drives ambient audio each frame: update turns the battle scene's state into a mode, and the mode
 * starts or stops a two-track music cycle, a bed sound or a loop, while setPhase crossfades the
 * primary and secondary tracks through timed levels. Two random timers add ambient one-shots, and
 * trySpawn and startSound play effects under per-slot caps, spacing, chance and an eight-sample
 * cooldown. updateEntries frees slot capacity as those sounds end. create (or init) must run
 * before update, and attachSounds loads the sound groups that detachSounds and destroy release.
 */
package com.teltatra.a.j.h.spawning;

import com.teltatra.game.hugo.ClientState;
import com.teltatra.collections.FrameTimer;
import com.teltatra.collections.IntDoubleMap;
import com.teltatra.collections.IntIntMap2;
import com.teltatra.collections.LaggedFibonacciRandom;
import com.teltatra.collections.RemovableArrayListD;
import com.teltatra.collections.SoundManager;
import com.teltatra.tlv.groups.GroupSlotsA;
import com.teltatra.tlv.groups.alpha.HugoAmbientSounds;
import com.teltatra.tlv.groups.alpha.AlphaSlotsB;
import com.teltatra.tlv.groups.alpha.ScullaAmbientSounds;
import com.teltatra.tlv.groups.beta.BetaSlotsA;
import com.teltatra.tlv.groups.beta.BetaSlotsB;
import com.teltatra.tlv.groups.gamma.delta.DeltaSlotsA;
import com.teltatra.tlv.groups.gamma.delta.DeltaSlotsB;
import com.teltatra.tlv.groups.gamma.delta.DeltaSlotsC;
import com.teltatra.tlv.groups.gamma.delta.DeltaSlotsD;
import com.teltatra.tlv.groups.gamma.delta.DeltaSlotsE;
import com.teltatra.tlv.groups.gamma.delta.DeltaSlotsF;
import com.teltatra.tlv.groups.gamma.delta.DeltaSlotsG;
import com.teltatra.tlv.groups.gamma.delta.DeltaSlotsH;
import com.teltatra.tlv.groups.gamma.delta.DeltaSlotsI;
import com.teltatra.tlv.groups.gamma.delta.DeltaSlotsJ;
import com.teltatra.tlv.groups.gamma.delta.DeltaSlotsL;
import com.teltatra.tlv.groups.gamma.delta.DeltaSlotsM;
import com.teltatra.tlv.groups.gamma.echo.EchoSlotsA;
import com.teltatra.tlv.groups.gamma.echo.EchoSlotsB;
import com.teltatra.tlv.groups.gamma.echo.EchoSlotsC;
import com.teltatra.tlv.groups.gamma.echo.EchoSlotsD;
import com.teltatra.tlv.groups.gamma.echo.EchoSlotsE;
import com.teltatra.tlv.groups.gamma.echo.EchoSlotsF;
import com.teltatra.tlv.groups.gamma.echo.EchoSlotsG;
import com.teltatra.tlv.groups.gamma.echo.EchoSlotsH;
import com.teltatra.tlv.groups.gamma.echo.EchoSlotsI;
import com.teltatra.tlv.groups.gamma.echo.EchoSlotsK;
import com.teltatra.tlv.groups.gamma.foxtrot.FoxtrotSlotsA;
import com.teltatra.tlv.groups.gamma.foxtrot.FoxtrotSlotsB;
import com.teltatra.tlv.groups.gamma.foxtrot.FoxtrotSlotsC;
import com.teltatra.tlv.groups.gamma.foxtrot.FoxtrotSlotsD;
import com.teltatra.tlv.groups.gamma.foxtrot.FoxtrotSlotsE;
import com.teltatra.tlv.groups.gamma.foxtrot.FoxtrotSlotsF;
import com.teltatra.tlv.groups.gamma.foxtrot.FoxtrotSlotsG;
import com.teltatra.tlv.groups.gamma.foxtrot.FoxtrotSlotsH;
import com.teltatra.tlv.groups.gamma.foxtrot.FoxtrotSlotsI;
import com.teltatra.tlv.groups.gamma.foxtrot.FoxtrotSlotsK;
import com.teltatra.ui.hud.HudScreen;
import com.teltatra.a.j.h.a.battle.BattleScene;
import com.teltatra.rfnative.rflib.MathUtil;

//Controls the ambient music phases and the spawning of short one-shot sounds
public class SpawnController {	
	/**
	 * Shared by every instance; updateVolumes overwrites both from ClientState on each call, so
	 * the setters below only hold until the next update.
	 */
	public static float ambientVolume;
	public static float sfxVolume;
	/**
	 * Per slot, sound id to the number of that sound's copies still tracked in entries; trySpawn
	 * adds one, updateEntries takes one away.
	 */
	public IntIntMap2[] lastTimes;
	/**
	 * Per slot, sound id to the FrameTimer.totalTime of its last spawn, used for the spacing test
	 * in trySpawn.
	 */
	public IntDoubleMap[] lastSpawnTimes;
	/**
	 * Sound id to the FrameTimer.sampleCount value until which forced plays of it are refused.
	 */
	public IntIntMap2 cooldowns;
	
	/**
	 * Per-slot rules read by trySpawn: frameRate caps concurrent copies of one sound, offset is
	 * the minimum gap between its starts, scale the chance a spawn goes ahead.
	 */
	public DisplaySettings[] profiles;
	/**
	 * Per slot, the live spawned sounds; each item keeps the playing handle in minTick and the
	 * sound id in maxTick.
	 */
	public RemovableArrayListD[] entries;
	
	/**
	 * Bounds for the random gap between ambient one-shots, so each gap lies between 12 and 27.
	 */
	public float maxInterval = 27.0f;
	public float minInterval = 12.0f;
	/**
	 * One entry per independent one-shot stream.
	 */
	public float[] nextInterval = new float[] {0,0};
	public float[] intervalTimer = new float[] {0,0};
	
	public static void resetScales() {
		sfxVolume = 1.0f;
		ambientVolume = 1.0f;
	}
	
	public static SpawnController create() {
		return new SpawnController().init();
	}
	
	/**
	 * Divides by ten, so 10 gives 1.0 and 5 gives 0.5.
	 */
	public static void setSfxVolume(int percent) {
		sfxVolume = percent/10.0f;
	}
	
	public static void setAmbientVolume(int percent) {
		ambientVolume = percent/10.0f;
	}
	
	public final SpawnController init() {
		//Init timer -- two separate streams
		for (int i=0; i<2; i++) {
			nextInterval[i] = minInterval+LaggedFibonacciRandom.nextFloat()*(maxInterval-minInterval);
			// Random start so the two streams don't fire in step; a stream can fire on its first
			// update if this already exceeds its gap.
			intervalTimer[i] = LaggedFibonacciRandom.nextFloat()*maxInterval;
		}
		
		mode = -1;
		phase = -1;
		phaseTimer = 0.0f;
		primaryLevel = 1.0f;
		primaryTarget = 1.0f;
		secondaryLevel = 1.0f;
		secondaryTarget = 1.0f;
		// These overwrite the field initializers, e.g. modeLength and alternateLength become 180
		// and modeLimit 3.
		modeLength = 180.0f;
		alternateLength = 180.0f;
		fadeInDuration = 6.0f;
		fadeOutDuration = 6.0f;
		modeLimit = 3;
		fadeOutThreshold = 0.3f;
		fadeInThreshold = 0.6f;
		phaseLimit = 1;
		slotLimit = 1;
		// Phase 0 replaces this with 30 once it starts.
		phaseDuration = modeLength;
		profiles = new DisplaySettings[16];
		lastTimes = new IntIntMap2[16];
		entries = new RemovableArrayListD[16];
		lastSpawnTimes = new IntDoubleMap[16];
		for (int i=0; i<16; i++) {
			profiles[i] = DisplaySettings.create();
			switch(i) {
			// Slots 0 to 12 allow modeLimit (3) copies of a sound at once, a chance of 1.0 and
			// 0.16 between starts; slots 13 to 15 set only the cap and keep the other values
			// DisplaySettings.create gives.
			case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12:
				profiles[i].frameRate = modeLimit;
				profiles[i].scale = 1.0f;
				profiles[i].offset = 0.16f;
				break;
			case 13: 
				profiles[i].frameRate = 1;
				break;
			case 14: profiles[i].frameRate = phaseLimit; break;
			case 15: profiles[i].frameRate = slotLimit; break;
			default: break;
			}
			lastTimes[i] = IntIntMap2.create();
			entries[i] = RemovableArrayListD.create();
			lastSpawnTimes[i] = IntDoubleMap.create();
		}
		cooldowns = IntIntMap2.create();
		
		//Pause all sounds on creation
		SoundManager.setTimeScale(0.0f);
		
		return this;
	}
	
	/**
	 * Loads the groups of one-shot sound ids that trySpawn and startSound may be asked to play;
	 * detachSounds releases the same groups.
	 */
	public final void attachSounds() {	
		SoundManager.loadAll(AlphaSlotsB.values);
		SoundManager.loadAll(GroupSlotsA.values);
		SoundManager.loadAll(BetaSlotsA.values);
		SoundManager.loadAll(BetaSlotsB.values);
		SoundManager.loadAll(DeltaSlotsA.values);
		SoundManager.loadAll(DeltaSlotsB.values);
		SoundManager.loadAll(DeltaSlotsC.values);
		SoundManager.loadAll(DeltaSlotsD.values);
		SoundManager.loadAll(DeltaSlotsE.values);
		SoundManager.loadAll(DeltaSlotsF.values);
		SoundManager.loadAll(DeltaSlotsG.values);
		SoundManager.loadAll(DeltaSlotsH.values);
		SoundManager.loadAll(DeltaSlotsI.values);
		SoundManager.loadAll(DeltaSlotsJ.values);
		SoundManager.loadAll(DeltaSlotsL.values);
		SoundManager.loadAll(DeltaSlotsM.values);
		SoundManager.loadAll(EchoSlotsA.values);
		SoundManager.loadAll(EchoSlotsB.values);
		SoundManager.loadAll(EchoSlotsC.values);
		SoundManager.loadAll(EchoSlotsD.values);
		SoundManager.loadAll(EchoSlotsE.values);
		SoundManager.loadAll(EchoSlotsF.values);
		SoundManager.loadAll(EchoSlotsG.values);
		SoundManager.loadAll(EchoSlotsH.values);
		SoundManager.loadAll(EchoSlotsI.values);
		SoundManager.loadAll(EchoSlotsK.values);
		SoundManager.loadAll(FoxtrotSlotsA.values);
		SoundManager.loadAll(FoxtrotSlotsB.values);
		SoundManager.loadAll(FoxtrotSlotsC.values);
		SoundManager.loadAll(FoxtrotSlotsD.values);
		SoundManager.loadAll(FoxtrotSlotsE.values);
		SoundManager.loadAll(FoxtrotSlotsF.values);
		SoundManager.loadAll(FoxtrotSlotsG.values);
		SoundManager.loadAll(FoxtrotSlotsH.values);
		SoundManager.loadAll(FoxtrotSlotsI.values);
		SoundManager.loadAll(FoxtrotSlotsK.values);
	}
	
	public final void detachSounds() {
		SoundManager.releaseAll(AlphaSlotsB.values);
		SoundManager.releaseAll(GroupSlotsA.values);
		SoundManager.releaseAll(BetaSlotsA.values);
		SoundManager.releaseAll(BetaSlotsB.values);
		SoundManager.releaseAll(DeltaSlotsA.values);
		SoundManager.releaseAll(DeltaSlotsB.values);
		SoundManager.releaseAll(DeltaSlotsC.values);
		SoundManager.releaseAll(DeltaSlotsD.values);
		SoundManager.releaseAll(DeltaSlotsE.values);
		SoundManager.releaseAll(DeltaSlotsF.values);
		SoundManager.releaseAll(DeltaSlotsG.values);
		SoundManager.releaseAll(DeltaSlotsH.values);
		SoundManager.releaseAll(DeltaSlotsI.values);
		SoundManager.releaseAll(DeltaSlotsJ.values);
		SoundManager.releaseAll(DeltaSlotsL.values);
		SoundManager.releaseAll(DeltaSlotsM.values);
		SoundManager.releaseAll(EchoSlotsA.values);
		SoundManager.releaseAll(EchoSlotsB.values);
		SoundManager.releaseAll(EchoSlotsC.values);
		SoundManager.releaseAll(EchoSlotsD.values);
		SoundManager.releaseAll(EchoSlotsE.values);
		SoundManager.releaseAll(EchoSlotsF.values);
		SoundManager.releaseAll(EchoSlotsG.values);
		SoundManager.releaseAll(EchoSlotsH.values);
		SoundManager.releaseAll(EchoSlotsI.values);
		SoundManager.releaseAll(EchoSlotsK.values);
		SoundManager.releaseAll(FoxtrotSlotsA.values);
		SoundManager.releaseAll(FoxtrotSlotsB.values);
		SoundManager.releaseAll(FoxtrotSlotsC.values);
		SoundManager.releaseAll(FoxtrotSlotsD.values);
		SoundManager.releaseAll(FoxtrotSlotsE.values);
		SoundManager.releaseAll(FoxtrotSlotsF.values);
		SoundManager.releaseAll(FoxtrotSlotsG.values);
		SoundManager.releaseAll(FoxtrotSlotsH.values);
		SoundManager.releaseAll(FoxtrotSlotsI.values);
		SoundManager.releaseAll(FoxtrotSlotsK.values);
	}
	
	/**
	 * Passing false is what lets sounds run after init, which leaves the time scale at 0.
	 */
	public final void setPaused(boolean pause) {
		if (pause) {
			SoundManager.setTimeScale(0.0f);
		}
		else {
			SoundManager.setTimeScale(1.0f);
		}
	}
	
	public int mode = -1;
	public int phase = -1;
	public float phaseTimer = 0.0f;
	/**
	 * Seconds a held phase lasts before update moves on; phaseTimer is reset only when it expires,
	 * so crossfade seconds count toward the phase that follows.
	 */
	public float phaseDuration = 30.0f;
	public float modeLength = 30.0f;
	public float alternateLength = 120.0f;
	/**
	 * fadeOutDuration and fadeOutTimer drive primaryLevel; fadeInDuration and fadeInTimer drive
	 * secondaryLevel.
	 */
	public float fadeOutDuration = 6.0f;
	public float fadeInDuration = 6.0f;
	public float fadeOutTimer = 0.0f;
	public float fadeInTimer = 0.0f;
	/**
	 * Handles returned by SoundManager.play; -1 means none is tracked.
	 */
	public int primarySoundId = -1;
	public float primaryTarget;
	public float secondaryTarget;
	public float primaryLevel;
	public float secondaryLevel;
	public int secondarySoundId = -1;
	/**
	 * fadeOutThreshold ends the secondary fade-out (phase 6) and fadeInThreshold the primary
	 * fade-out (phase 7), so the next track starts while the old one is still audible.
	 */
	public float fadeOutThreshold = 0.3f;
	public float fadeInThreshold = 0.6f;
	public int bedSoundId = -1;
	public int bedSoundIdAlt = -1;
	public int loopSoundId = -1;
	
	/**
	 * init sets these to 3, 1 and 1, and they become the caps of slots 0 to 12, 14 and 15.
	 */
	public int modeLimit = 2;
	public int phaseLimit = 2;
	public int slotLimit = 1;
	
	public final void startPhase() {
		setPhase(0);
	}
	
	public final float getPrimaryVolume() {
		// Crossfade level scaled by the music setting; level 0.5 with ambientVolume 0.8 gives 0.4.
		return primaryLevel*ambientVolume*1.0f;
	}
	
	public final float getSecondaryVolume() {
		return secondaryLevel*ambientVolume*1.0f;
	}
	
	/**
	 * Starts only when the tracked handle isn't playing, so re-entering a phase doesn't stack
	 * copies; the view mode picks one of two tracks.
	 */
	public final void playPrimary() {
		if (SoundManager.isPlaying(primarySoundId)) {
			//already playing
		}
		else {
			if (HudScreen.getInstance().getState().viewMode==0) {
				primarySoundId = SoundManager.play(-784249263,getPrimaryVolume(),0.0f,1.0f);
			}
			else {
				primarySoundId = SoundManager.play(-738265203,getPrimaryVolume(),0.0f,1.0f);
			}
		}
	}
	
	public final void playSecondary() {
		if (SoundManager.isPlaying(secondarySoundId)) {
			//already playing
		}
		else {
			if (HudScreen.getInstance().getState().viewMode==0) {
				secondarySoundId = SoundManager.play(2062675818,getSecondaryVolume(),0.0f,1.0f);
			}
			else {
				secondarySoundId = SoundManager.play(1318920315,getSecondaryVolume(),0.0f,1.0f);
			}
		}
	}
	
	public final void stopPhase() {
		setPhase(-1);
	}
	
	/**
	 * Clears the handle even if the sound had already ended, so the next playPrimary starts
	 * afresh.
	 */
	public final void stopPrimary() {
		if (SoundManager.isPlaying(primarySoundId)) {
			SoundManager.stop(primarySoundId);
		}
		primarySoundId = -1;
	}
	
	public final void stopSecondary() {
		if (SoundManager.isPlaying(secondarySoundId)) {
			SoundManager.stop(secondarySoundId);
		}		
		secondarySoundId = -1;
	}	

	/**
	 * Beds and loops use the secondary level, the same one the secondary track uses.
	 */
	public final void startBed() {
		if (SoundManager.isPlaying(bedSoundId)) {
			//already playing
		}
		else {
			bedSoundId = SoundManager.play(-1590786953,getSecondaryVolume(),0.0f,1.0f);
		}
	}
	
	/**
	 * Stops both the bed and the replacement bed that update starts in mode 1.
	 */
	public final void stopBed() {
		if (SoundManager.isPlaying(bedSoundId)) {
			SoundManager.stop(bedSoundId);
		}
		bedSoundId = -1;
		if (SoundManager.isPlaying(bedSoundIdAlt)) {
			SoundManager.stop(bedSoundIdAlt);
		}
		bedSoundIdAlt = -1;
	}
	
	/**
	 * Doesn't check for a playing copy; setMode calls it only when the mode changes.
	 */
	public final void startLoop() {
		loopSoundId = SoundManager.play(-1483324744,getSecondaryVolume(),0.0f,1.0f);
	}
	
	public final void stopLoop() {
		if (SoundManager.isPlaying(loopSoundId)) {
			SoundManager.stop(loopSoundId);
		}
		loopSoundId = -1;
	}
	
	/**
	 * Reads the settings before the phase test so volumes refresh even with no phase; with phase
	 * -1 both levels stay at the 1 that setPhase(-1) left.
	 */
	public final void updateVolumes() {
		this.ambientVolume = ClientState.getInstance().musicVolume/10.0f;
		this.sfxVolume = ClientState.getInstance().soundVolume/10.0f;
		
		if (phase==-1)
			return;
		
		//interpolate the levels toward their targets
		secondaryLevel = (secondaryTarget==1.0f ? 0.0f : 1.0f)+(secondaryTarget-(secondaryTarget==1.0f ? 0.0f : 1.0f))*(fadeInTimer/fadeInDuration);
		primaryLevel = (primaryTarget==1.0f ? 0.0f : 1.0f)+(primaryTarget-(primaryTarget==1.0f ? 0.0f : 1.0f))*(fadeOutTimer/fadeOutDuration);
	}
	
	/**
	 * Order matters: mode first, then timed phase switches, fade timers, level-triggered switches,
	 * then levels and sound updates; the level tests read values from the previous call, and a
	 * switch that resets a fade timer shows in the levels computed right after.
	 */
	public final void update(float dt) {		
		BattleScene state = HudScreen.getInstance().getState();
		
		// Attack type 0 gives mode 0; otherwise states 5, 4 and 6 map to modes 1, 2 and 3, and any
		// other state keeps the current mode.
		int mode = this.mode;
		if (state.attackType==0) {
			mode = 0;
		}
		else {
			if (state.getState()==5) {
				mode = 1;
			}
			if (state.getState()==4) {
				mode = 2;		
			}
			if (state.getState()==6) {
				mode = 3;
			}
		}
		if (this.mode!=mode) {
			setMode(mode);
		}
		
		phaseTimer += dt;
		// Only phases 0, 2 and 3 are timed; 0 and 3 start fading the primary out (7), 2 starts
		// fading the secondary out (6).
		if (phaseTimer>phaseDuration) {
			phaseTimer = 0.0f;
			switch(phase) {
			case 0: setPhase(7); break;
			case 2: setPhase(6); break;
			case 3: setPhase(7); break;
			default: break;
			}
		}
		
		fadeInTimer = MathUtil.clamp(fadeInTimer+dt,0.0f,fadeInDuration);
		fadeOutTimer = MathUtil.clamp(fadeOutTimer+dt,0.0f,fadeOutDuration);
				
		// Crossfade chain: 7 lowers primary until it is under 0.6 (2.4 s with 6 s fades), 4 raises
		// secondary to full, 2 holds; 6 lowers secondary until under 0.3 (4.2 s), 5 raises
		// primary, 3 holds it and stops the secondary.
		if (phase==6 && secondaryLevel<fadeOutThreshold) {
			setPhase(5);
		}
		else if (phase==7 && primaryLevel<fadeInThreshold) {
			setPhase(4);
		}
		else if (phase==5&&primaryLevel>0.9999f) {
			setPhase(3);
		}
		else if (phase==4&&secondaryLevel>0.9999f) {
			setPhase(2);
		}		
		
		updateVolumes();
		
		// In mode 1, once neither bed handle is playing, starts the other bed sound so the bed is
		// replaced when it ends.
		if (mode==1 && !SoundManager.isPlaying(this.bedSoundId) && !SoundManager.isPlaying(this.bedSoundIdAlt)) {
			this.bedSoundIdAlt = SoundManager.play(1006290853,getSecondaryVolume(),0.0f,1.0f);
		}
		
		// Pushes the current levels to the four tracked handles every frame.
		SoundManager.setSpeed(primarySoundId,getPrimaryVolume());
		SoundManager.setSpeed(secondarySoundId,getSecondaryVolume());
		SoundManager.setSpeed(bedSoundIdAlt,getSecondaryVolume());
		SoundManager.setSpeed(loopSoundId,getSecondaryVolume());
		
		// One-shot timers and slot cleanup run last, after the levels they use are up to date.
		updateSpawnTimers(dt);
		updateEntries(dt);
	}
	
	public final void updateSpawnTimers(float dt) {
		BattleScene state = HudScreen.getInstance().getState();
		// Each stream fires once its timer passes its gap, then draws a new gap of 12 to 27 and
		// restarts, whether or not a sound played.
		for (int i=0; i<2; i++) {
			intervalTimer[i] += dt;
			if (intervalTimer[i]>nextInterval[i]) {
				// Ambient one-shots play only in mode 0 and not while phase 2 holds the secondary
				// track; the view mode picks the set, and they use the primary level.
				if (mode==0 && phase!=2) {
					int[] values;
					if (state.viewMode==0) {
						values = HugoAmbientSounds.values;
					}
					else {
						values = ScullaAmbientSounds.values;
					}
					SoundManager.play(values[LaggedFibonacciRandom.nextIntInRange(0,values.length)],getPrimaryVolume(),0.0f,1.0f);
				}
				
				nextInterval[i] = minInterval+LaggedFibonacciRandom.nextFloat()*(maxInterval-minInterval);
				intervalTimer[i] = 0.0f;
			}
		}
	}
	
	public final void updateEntries(float dt) {
		RemovableArrayListD entries;
		IntIntMap2 lastTimes;
		for (int i=0; i<16; i++) {
			entries = this.entries[i];
			lastTimes = this.lastTimes[i];
			// Walks backwards so removeAt doesn't shift entries still to be visited.
			for (int j=entries.getSize()-1; j>=0; j--) {
				if (!SoundManager.isPlaying(entries.get(j).minTick)) {
					// Gives the slot back one unit of the per-sound cap, keyed by the sound id in
					// maxTick, now that this copy has ended.
					lastTimes.putReturnValue(lastTimes.get(entries.get(j).maxTick)-1, entries.get(j).maxTick);
					entries.removeAt(j);
				}
			}
		}
	}
	
	/**
	 * Stops music, beds and loop, then releases the loaded groups; mode keeps its value, so a
	 * later update calls setMode only if the scene's mode differs.
	 */
	public final void destroy() {
		stopPhase();
		stopBed();
		stopLoop();
		detachSounds();
	}
	
	/**
	 * Plays soundId in a slot only if every gate passes: nonzero id, cooldown reached, fewer than
	 * the slot's frameRate copies of it and under 24 entries in the slot, at least offset since
	 * its last start there, and a random draw below scale. Returns the handle or -1; in slots 0 to
	 * 12 at most three copies of one sound run at once.
	 */
	public final int trySpawn(int soundId, int slot) {
		int playing = -1;
		if (soundId!=0 && cooldowns.getOrDefault(soundId,0)<=FrameTimer.sampleCount) {
			
			// A sound's first use in a slot starts its count at 0 and its last spawn at time 0.
			if (!lastTimes[slot].containsKey(soundId)) {
				lastTimes[slot].put(soundId,0);
			}
			
			if (!lastSpawnTimes[slot].containsKey(soundId)) {
				lastSpawnTimes[slot].put(soundId,0.0);
			}
			
			if (lastTimes[slot].get(soundId)<profiles[slot].frameRate && entries[slot].getSize()<24) {
				if (FrameTimer.totalTime - lastSpawnTimes[slot].get(soundId)>=profiles[slot].offset) {
					if (LaggedFibonacciRandom.nextFloat()<profiles[slot].scale) {
						// Forced, so a successful start also sets the eight-sample cooldown.
						int started = startSound(soundId,true);
						if (started>-1) {
							MatchSettings item = MatchSettings.create();
							item.minTick = started;
							item.maxTick = soundId;
							entries[slot].add(item);
							// putReturnValue takes the value first and the key second.
							lastTimes[slot].putReturnValue(lastTimes[slot].get(soundId)+1, soundId);
							lastSpawnTimes[slot].putReturnValue(FrameTimer.totalTime, soundId);
							playing = started;
						}
					}
				}
			}
		}
		return playing;
	}
	
	/**
	 * Each switch tears down what other modes use before starting its own sound: 0 runs the phase
	 * cycle, 1 the bed, 2 and 4 the loop; 3 stops bed and loop but leaves a running phase; -1
	 * stops all. update never yields 4, so it comes only from a direct call.
	 */
	public final void setMode(int mode) {
		// Same-mode calls do nothing, so repeating a mode never restarts its sounds.
		if (mode==this.mode) {
			return;
		}

		this.mode = mode;

		switch(this.mode) {
		case -1: 
			stopBed();
			stopLoop();
			stopPhase();
			break;
		case 0:  
			stopBed();
			stopLoop();
			startPhase();
			break;
		case 1: 
			stopPhase(); 
			startBed(); 
			break;
		case 2: case 4: 
			stopPhase();
			stopBed();
			startLoop(); 
			break;
		case 3: 
			stopLoop();
			stopBed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fade phases 4 to 7 reset the timer they ramp; held phases 0, 2 and 3 set phaseDuration for
	 * update's timed switch.
	 */
	public final void setPhase(int phase) {
		if (phase==this.phase)
			return;
		
		this.phase = phase;
		
		switch(this.phase) {
		case -1: 
			stopPrimary();
			stopSecondary();
			// Both levels return to 1 so volumes read full until a phase sets new targets.
			primaryLevel = 1.0f;
			secondaryLevel = 1.0f;
			break;
		case 0:
			playPrimary();
			// primaryLevel follows fadeOutTimer from 0 toward 1, so it rises over fadeOutDuration
			// if that timer is low and is full at once if the timer already sits at its clamped
			// maximum.
			secondaryLevel = 0.0f;
			primaryTarget = 1.0f;
			phaseDuration = 30.0f;
			break;
		case 2: 
			playSecondary();
			primaryTarget = 0.0f;
			secondaryTarget = 1.0f;
			phaseDuration = modeLength;
			break;
		case 3: 
			playPrimary();
			// Stops the secondary that phase 6 has already faded out and zeroes its level.
			stopSecondary();
			secondaryLevel = 0.0f;
			primaryTarget = 1.0f;
			phaseDuration = alternateLength;
			break;
		case 4:
			playSecondary();
			secondaryTarget = 1.0f;
			fadeInTimer = 0.0f;
			break;
		case 5:
			playPrimary();
			primaryTarget = 1.0f;
			fadeOutTimer = 0.0f;
			break;
		case 6: 
			secondaryTarget = 0.0f;
			fadeInTimer = 0.0f;
			break;
		case 7: 
			primaryTarget = 0.0f;
			fadeOutTimer = 0.0f;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Non-forced plays skip the cooldown and don't set it; forced plays are refused unless the
	 * stored cooldown is below sampleCount and, when they start, store sampleCount+8, so a start
	 * at 100 blocks the sound until sampleCount reaches 109.
	 */
	public final int startSound(int soundId, boolean force) {
		int soundIdPlaying = -1;
		
		if (soundId!=0) {
				if (!force) {
					soundIdPlaying = SoundManager.play(soundId,sfxVolume,0.0f,1.0f);
				}
				else {
					if (cooldowns.getOrDefault(soundId,0)<FrameTimer.sampleCount) {
						soundIdPlaying = SoundManager.play(soundId,sfxVolume,0.0f,1.0f);
					}
					else {
						return -1;
					}
					if (soundIdPlaying!=-1) {
						//block this sound for the next 8 samples
						int value = 8+FrameTimer.sampleCount;
						if (!cooldowns.containsKey(soundId)) {
							this.cooldowns.put(soundId,value);
						}
						else {
							this.cooldowns.putReturnValue(value, soundId);
						}
					}
				}
		}
		
		return soundIdPlaying;
	}

	/**
	 * Aliases: boolean overloads go to startSound and int-slot overloads to trySpawn, so the
	 * second argument's type picks the path.
	 */
	public final int play(int soundId, boolean force) {
		return startSound(soundId, force);
	}

	public final int playSound(int soundId, boolean force) {
		return startSound(soundId, force);
	}

	public final int trigger(int soundId, boolean force) {
		return startSound(soundId, force);
	}

	public final int fire(int soundId, boolean force) {
		return startSound(soundId, force);
	}

	public final int play(int soundId, int slot) {
		return trySpawn(soundId, slot);
	}

	public final int playSound(int soundId, int slot) {
		return trySpawn(soundId, slot);
	}
}
