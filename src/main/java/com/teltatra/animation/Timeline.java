/*
 * Plays one state of a driver over time. advance accumulates seconds, wraps or stops at the
 * state's stop time, and seeks the driver; draw forwards to the driver. A spec loaded through a
 * task arrives in onBound. Until then driver is null and play requests wait in the pending fields,
 * which onBound replays and clears. setSpec picks the driver by spec type and caches its names,
 * stop times and flags, whose positions are the state indices used throughout.
 */
package com.teltatra.animation;

import com.teltatra.engine.ConfigValues;
import com.teltatra.collections.DataRegistry;
import com.teltatra.core.tasks.CountStep3;
import com.teltatra.core.tasks.BindingMessage;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Screen;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class Timeline implements com.teltatra.core.tasks.BindingListener {
	public static boolean debugDraw;
	
	public String[] names;
	/**
	 * Per-state end times in seconds, from getFrameTimes.
	 */
	public float[] stops;
	/**
	 * Per-state starting value for reversed, from the driver's getFlags.
	 */
	public boolean[] reverseFlags;
	public int currentIndex;
	public boolean reversed;
	public int resourceId;
	public Animation driver;
	
	public float elapsed;
	public boolean running;
	public String pendingName;
	public int pendingIndex = -1;
	// -1: play without a requested direction, 0/1: requested reverse flag
	public int pendingMode;
	public boolean paused;
	public float startX;
	public float startY;
	public float endX;
	public float endY;
	
	public static void initDebug() {
		debugDraw = false;
	}
	
	public static Timeline createFromResource(CountStep3 res) {
		return new Timeline ( ).loadResource(res);
	}
	
	public static Timeline createFromSpec(TokenIndexData spec) {
		return new Timeline ( ).loadSpec(spec);
	}
	
	public static Timeline createById(int id) {
		return new Timeline ( ).loadById(id);
	}
	
	/**
	 * Runs while playing and not paused, or whenever dt is not positive, so advance(0) refreshes
	 * the pose even while paused. With reversed set, time wraps: stop 1.0 and elapsed 2.3 give
	 * 0.3. Otherwise playback stops at the stop time. A non-positive stop with reversed set clamps
	 * instead of looping.
	 */
	public final void advance(float dt) {
		if ( !this . paused && this . running || !( dt > 0 ) ) {
			this . elapsed += dt;
			if ( this . driver != null ) {
				while ( this . elapsed > this . stops[this . currentIndex] ) {
					if ( this . reversed && !( this . stops[this . currentIndex] > 0 ) ) {
						this . elapsed = this . stops[this . currentIndex];
						break;
					}
					this . elapsed -= this . stops[this . currentIndex];
					if ( !this . reversed ) {
						this . running = false;
						this . elapsed = this . stops[this . currentIndex];
						break;
						
					}
				}
				this . driver . seek(this . currentIndex, this . elapsed, this . reversed);
			}
		}
	}
	
	public final Timeline loadResource(CountStep3 res) {
		this . clearState();
		this . resourceId = res . count;
		res . bind(this, null) . start();
		return this;
	}
	
	public final Timeline loadSpec(TokenIndexData spec) {
		this . clearState();
		this . setSpec(spec);
		return this;
	}
	
	public final void draw(float posX, float posY, float posZ, float alpha, float scale, boolean mirrored) {
		if ( ( this . driver == null ) || ( this . currentIndex < 0 ) ) {
			return ;
			
		}
		this . driver . draw(posX, posY, posZ, alpha, scale, mirrored);
		if ( debugDraw ) {
			float arm;
			Screen . setColor(0xFF00FF);
			arm = 40 * posZ * ConfigValues . uiScale;
			Screen . drawLine(posX - arm, posY, posX + arm, posY);
			Screen . drawLine(posX, posY - arm, posX, posY + arm);
			Screen . setColor(0x00FF00);
			Screen . drawRect(posX + this . startX, posY + this . endX, this . getBoundsWidth(), this . getBoundsHeight());
		}
	}
	
	/**
	 * Applies the spec and stops playback if the index is out of range. It then replays a pending
	 * name or index with its mode and clears both.
	 */
	@Override
	public void onBound(BindingMessage msg) {
		this . setSpec((TokenIndexData)msg . mix);
		if ( this . running && ( this . currentIndex >= this . names . length ) ) {
			this . running = false;
		}
		if ( !StringUtils . isEmpty(this . pendingName) ) {
			if ( this . pendingMode >= 0 ) {
				this . playByName(this . pendingName, this . pendingMode == 1);
				
			}
			else {
				this . queueByName(this . pendingName);
			}
		}
		if ( this . pendingIndex >= 0 ) {
			if ( this . pendingMode >= 0 ) {
				this . playIndexReversed(this . pendingIndex, this . pendingMode == 1);
				
			}
			else {
				this . playIndex(this . pendingIndex);
			}
		}
		this . pendingName = null;
		this . pendingIndex = -1;
	}
	
	public final int getCount() {
		return this . names . length;
	}
	
	public final void pause() {
		this . paused = true;
	}
	
	public final void resume() {
		this . paused = false;
	}
	
	public final void reset() {
		if ( this . driver != null ) {
			this . driver . release();
		}
	}
	
	/**
	 * advance(0) makes the driver seek first, because bones exist only after seek.
	 */
	public final void syncBounds() {
		float[] b;
		if ( this . driver != null ) {
			this . advance(0);
			b = this . driver . getBounds();
			this . startX = b[0];
			this . startY = b[1];
			this . endX = b[2];
			this . endY = b[3];
		}
	}
	
	public final boolean hasDriver() {
		return this . driver != null;
	}
	
	public final void bindListener(String key, SpriteRenderer listener) {
		if ( this . driver != null ) {
			this . driver . setListener(key, listener);
		}
	}
	
	/**
	 * Caches the lists, releases through reset and refreshes bounds, so names, stops and
	 * reverseFlags match the new driver.
	 */
	public final void setSpec(TokenIndexData spec) {
		if ( spec instanceof Group ) {
			this . driver = KeyframeDriver . create((Group)spec);
		}
		else if ( spec instanceof Region ) {
			this . driver = AnimationPlayer . create((Region)spec);
		}
		this . names = this . driver . getTextureNames();
		this . stops = this . driver . getFrameTimes();
		this . reverseFlags = this . driver . getFlags();
		this . reset();
		this . syncBounds();
	}
	
	public final boolean playAnimation(String name, boolean reverse) {
		return this . playByName(name, reverse);
	}
	
	/**
	 * Without a driver the request is stored with mode 0 or 1 and false is returned; an unknown
	 * name gives index -1 and also false.
	 */
	public final boolean playByName(String name, boolean reverse) {
		int index;
		boolean ok;
		ok = false;
		if ( this . driver == null ) {
			this . pendingName = name;
			this . pendingIndex = -1;
			this . pendingMode = reverse ? 1 : 0;
			this . elapsed = 0;
			this . running = true;
			this . paused = false;
		}
		else {
			index = this . indexOf(name);
			ok = this . playIndexReversed(index, reverse);
			
		}
		return ok;
	}
	
	public final int indexOf(String name) {
		int i;
		for ( i = 0;  i < this . names . length;  ++i ) {
			if ( StringUtils . areEqual(this . names[i], name) ) {
				return i;
				
			}
		}
		return -1;
	}
	
	/**
	 * Keeps the state's own reverse flag, stored as mode -1 when there is no driver.
	 */
	public final boolean queueByName(String name) {
		int index;
		boolean queued;
		queued = false;
		if ( this . driver == null ) {
			this . pendingName = name;
			this . pendingIndex = -1;
			this . pendingMode = -1;
			this . elapsed = 0;
			this . running = true;
			this . paused = false;
		}
		else {
			index = this . indexOf(name);
			queued = this . playIndex(index);
		}
		return queued;
	}
	
	/**
	 * This timeline is the task's listener, so the spec arrives through onBound.
	 */
	public final Timeline loadById(int id) {
		this . clearState();
		this . resourceId = id;
		DataRegistry . createItemTask(id) . bind(this, null) . start();
		return this;
	}
	
	/** The name RearmAllTrapsCommand gives playIndex. */
	public final boolean setFrame(int index) {
		return playIndex(index);
	}
	
	/**
	 * A negative index changes nothing. With a driver, reversed comes from reverseFlags and the
	 * pose is set at time 0; without one, the index is stored as pending and false is returned.
	 */
	public final boolean playIndex(int index) {
		boolean ok;
		ok = false;
		if ( index >= 0 ) {
			this . elapsed = 0;
			this . running = true;
			this . paused = false;
			if ( this . driver == null ) {
				this . pendingIndex = index;
				this . pendingName = null;
				this . pendingMode = -1;
			}
			else {
				this . reversed = this . reverseFlags[index];
				this . currentIndex = index;
				this . advance(0);
				ok = true;
			}
		}
		return ok;
	}
	
	/**
	 * names and stops become empty, so getCount is 0 until a spec arrives; driver is untouched.
	 */
	public final void clearState() {
		this . names = new String[0];
		this . stops = new float[0];
		this . currentIndex = 0;
		this . running = false;
		this . paused = false;
	}
	
	public final float getBoundsWidth() {
		return MathUtil . absFloat(this . startY - this . startX);
	}
	
	public final float getBoundsHeight() {
		return MathUtil . absFloat(this . endY - this . endX);
	}
	
	/**
	 * playIndex runs first and sets reversed or pendingMode; reverse then overrides that value.
	 */
	public final boolean playIndexReversed(int index, boolean reverse) {
		boolean ok;
		ok = false;
		if ( index >= 0 ) {
			this . playIndex(index);
			if ( this . driver == null ) {
				this . pendingMode = reverse ? 1 : 0;
				
			}
			else {
				this . reversed = reverse;
				ok = true;
			}
		}
		return ok;
	}
}
