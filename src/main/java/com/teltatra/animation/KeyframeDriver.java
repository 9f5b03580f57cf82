/*
 * Poses and draws a bone-based animation from a Group spec. seek turns a time in seconds into
 * milliseconds, moves the current key index forward, and rebuilds a pooled list of Bone poses by
 * interpolating each tile's track keys. draw and getBounds walk those poses in build order,
 * combine each bone with its parent, and then restore every bone so the stored poses survive
 * repeated calls. The getters give Timeline per-state names, durations and flags. Until seek has
 * built poses, draw draws nothing and getBounds returns zeros.
 */
package com.teltatra.animation;

import com.teltatra.engine.ConfigValues;
import com.teltatra.collections.BoneList;
import com.teltatra.collections.Sprite;
import com.teltatra.collections.SpriteManager;
import com.teltatra.collections.StringSpriteRendererMap;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Screen;

public class KeyframeDriver implements Animation {
	/**
	 * Bones built from speed-1 tiles during the current seek, in build order; a tile's defense
	 * value indexes this list to find its parent.
	 */
	public BoneList timelineA;
	/**
	 * Pool of Bone objects reused across seeks; only the first frameCount entries are live, and
	 * the list never shrinks.
	 */
	public BoneList frames;
	public int frameCount;
	public Group spec;
	public StringSpriteRendererMap listeners;
	/**
	 * Current key index in the state's keyframes, reset to 0 when the state changes or time moves
	 * backward.
	 */
	public int frameIndex;
	public int stateIndex;
	public float elapsed;
	/**
	 * Root bone with unit scale, used as parent for tiles that have no parent index and a speed
	 * other than 1; draw writes the caller's angle into it.
	 */
	public Bone defaultFrame;
	
	public static KeyframeDriver create(Group spec) {
		KeyframeDriver created;
		created = new KeyframeDriver ( );
		return created . init(spec);
	}
	
	/**
	 * t is not clamped; for example lerp(2, 6, 0.25) = 4 * 0.25 + 2 = 3.
	 */
	public static float lerp(float a, float b, float t) {
		return ( b - a ) * t + a;
	}
	
	/**
	 * Gives the fraction of the way elapsed lies between two key times: with widths 100 and 300
	 * and elapsed 150 it is 50/200 = 0.25. When stop is not later than start, the span runs to the
	 * state duration instead: duration 500, start 300 and elapsed 400 give 0.5. A non-positive
	 * span gives 0.
	 */
	public final float progress(Level start, Level stop) {
		float duration;
		float timeSinceStart;
		float fraction;
		fraction = 0.000000f;
		if ( stop . width > start . width ) {
			fraction = ( this . elapsed - start . width ) / ( stop . width - start . width );
			
		}
		else {
			duration = this . currentState ( ) . frames[this . stateIndex] . duration - start . width;
			if ( duration > 0 ) {
				timeSinceStart = this . elapsed - start . width;
				fraction = timeSinceStart / duration;
			}
		}
		return fraction;
	}
	
	public final KeyframeDriver init(Group spec) {
		this . spec = spec;
		this . timelineA = BoneList . create();
		this . defaultFrame = Bone . create(null, 0, Vec2 . of(0, 0), Vec2 . of(1, 1), Vec2 . of(0, 0), 0, -1);
		this . frames = BoneList . create();
		this . listeners = StringSpriteRendererMap . create();
		return this;
	}
	
	/**
	 * Fills a pooled bone for one tile by interpolating entities[0] of its track key and of the
	 * following key at the fraction from progress. Parent, listener, blend mode and zOrder are set
	 * without interpolation.
	 */
	public final Bone buildFrame(Bone parent, Tile keyframe, boolean reverse) {
		float speed;
		float rotation;
		float x;
		float y;
		Bone frame;
		Level start;
		Level stop;
		ImageInfo tag;
		int blend;
		float endRotation;
		float scaleX;
		float scaleY;
		float shearX;
		float shearY;
		float elapsed;
		Entity startChild;
		Entity stopChild;
		// Key keyIndex on track trackIndex and the one after; with none after, the start key is held.
		start = this . findKeyframe(keyframe . trackIndex, keyframe . keyIndex, reverse);
		stop = this . findKeyframe(keyframe . trackIndex, keyframe . keyIndex + 1, reverse);
		if ( stop == null ) {
			stop = start;
		}
		startChild = start . entities[0];
		stopChild = stop . entities[0];
		elapsed = this . progress(start, stop);
		x = this . lerp(startChild . offsetX, stopChild . offsetX, elapsed);
		y = this . lerp(startChild . offsetY, stopChild . offsetY, elapsed);
		speed = this . lerp(startChild . speed, stopChild . speed, elapsed);
		rotation = startChild . offsetZ;
		endRotation = stopChild . offsetZ;
		// shift the end rotation by a full turn so it follows the keyframe's spin direction
		if ( ( start . height < 0 ) && ( endRotation - rotation < 0 ) ) {
			// Rotations are in turns: with negative height, rotation 0.9 and end 0.1, the end
			// becomes 1.1, so the halfway point is 1.0 rather than 0.5.
			++endRotation;
			
		}
		else if ( ( start . height > 0 ) && ( endRotation - rotation > 0 ) ) {
			--endRotation;
			
		}
		rotation = this . lerp(rotation, endRotation, elapsed);
		scaleX = this . lerp(startChild . rotation, stopChild . rotation, elapsed);
		scaleY = this . lerp(startChild . opacity, stopChild . opacity, elapsed);
		shearX = this . lerp(startChild . scaleX, stopChild . scaleX, elapsed);
		shearY = this . lerp(startChild . scaleY, stopChild . scaleY, elapsed);
		// The bone is taken from the pool only after interpolation, and each call appends one live
		// bone, so draw order follows tile order.
		frame = this . obtainFrame();
		frame . parent = parent;
		tag = this . spec . children[0] . frames[this . stateIndex] . tracks[keyframe . trackIndex] . header;
		frame . listener = this . findListener(tag . path);
		frame . rotation = rotation;
		frame . position . set(x, y);
		frame . scale . set(scaleX, scaleY);
		frame . shear . set(shearX, shearY);
		// Blend mode and zOrder come from the start key alone, so they switch at key boundaries
		// instead of blending.
		blend = start . height;
		frame . blendMode = blend;
		frame . zOrder = startChild . flags;
		frame . alpha = speed;
		return frame;
	}
	
	/**
	 * Skips everything when alpha is at most 0.001. Each bone is saved, combined with its parent
	 * and drawn. Restores happen only after all bones are drawn, so a child reads its parent's
	 * combined transform.
	 */
	@Override
	public void draw(float x, float y, float scale, float alpha, float angle, boolean reverse) {
		int i;
		int total;
		float px;
		float py;
		float rot;
		Bone frame;
		boolean swapped;
		float oldX;
		float oldY;
		float index;
		Sprite piece;
		final float fudge = 0.001f;
		if ( alpha <= fudge ) {
			return ;
			
		}
		this . defaultFrame . rotation = angle;
		total = this . frameCount;
		for ( i = 0;  i < total;  ++i ) {
			frame = this . frames . get(i);
			frame . save();
			// Root children inherit the angle through applyParent; the first bone otherwise gets
			// it added directly.
			if ( ( i == 0 ) && ( frame . parent != this . defaultFrame ) ) {
				frame . rotation += angle;
			}
			frame . applyParent(frame . parent);
			// The bone was already saved, so the restore loop still covers a skipped bone.
			if ( ( frame . zOrder == 0 ) || !( frame . alpha > 0.000000f ) ) {
				continue;
				
			}
			swapped = false;
			// scale multiplies positions and sizes; reverse mirrors x and, below, the rotation.
			px = x + ( ( reverse ? -1 : 1 ) * ( frame . position . coordX * scale ) );
			py = y + frame . position . coordY * scale;
			piece = SpriteManager . getSprite(frame . zOrder);
			// The sprite's offset is replaced by the bone's shear pair for this draw only and is
			// put back afterward.
			oldX = piece . offsetX;
			oldY = piece . offsetY;
			if ( ( oldX != frame . shear . coordX ) || ( oldY != frame . shear . coordY ) ) {
				SpriteManager . setOffset(frame . zOrder, frame . shear . coordX, frame . shear . coordY);
				swapped = true;
				
			}
			rot = frame . rotation;
			if ( reverse ) {
				rot = -rot;
				
			}
			// A renderer bound on the bone replaces the plain sprite draw.
			if ( frame . listener == null ) {
				SpriteManager . drawSprite(frame . zOrder, px, py, reverse, rot, frame . alpha * alpha, frame . scale . coordX * scale, frame . scale . coordY * scale);
				
			}
			else {
				frame . listener . render(frame . zOrder, px, py, reverse, rot, frame . alpha * alpha, frame . scale . coordX * scale, frame . scale . coordY * scale, frame . shear . coordX, frame . shear . coordY);
			}
			if ( swapped ) {
				SpriteManager . setOffset(frame . zOrder, oldX, oldY);
				
			}
			if ( Timeline . debugDraw ) {
				Screen . setColor(0xFF00FF);
				index = 10 * scale * ConfigValues . uiScale;
				Screen . drawLine(px - index, py, px + index, py);
				Screen . drawLine(px, py - index, px, py + index);
			}
		}
		total = this . frameCount;
		// Restores every saved bone, skipped ones included, so the next draw or getBounds starts
		// from the poses seek built.
		for ( i = 0;  i < total;  ++i ) {
			frame = this . frames . get(i);
			frame . restore();
			
		}
	}
	
	@Override
	public void release() {
		int total;
		int i;
		total = this . spec . indices . length;
		for ( i = 0;  i < total;  ++i ) {
			SpriteManager . activate(this . spec . indices[i]);
		}
	}
	
	/**
	 * Always the spec's first child; stateIndex then picks a FrameData within it.
	 */
	public final FrameSetData currentState() {
		return this . spec . children[0];
	}
	
	/**
	 * One name per FrameData, in order; Timeline uses each position as the state index it passes
	 * to seek.
	 */
	@Override
	public String[] getTextureNames() {
		int total;
		int i;
		FrameData f;
		FrameData[] frames;
		String[] out;
		frames = this . currentState() . frames;
		out = new String[frames . length];
		total = out . length;
		for ( i = 0;  i < total;  ++i ) {
			f = frames[i];
			out[i] = f . name;
		}
		return out;
	}
	
	/**
	 * Factor 0.001 undoes seek's factor of 1000, e.g. 1500 becomes 1.5.
	 */
	@Override
	public float[] getFrameTimes() {
		int total;
		int i;
		FrameData f;
		FrameData[] frames;
		float[] out;
		frames = this . currentState() . frames;
		out = new float[frames . length];
		total = out . length;
		for ( i = 0;  i < total;  ++i ) {
			f = frames[i];
			out[i] = 0.001000f * f . duration;
		}
		return out;
	}
	
	@Override
	public boolean[] getFlags() {
		int total;
		int i;
		FrameData f;
		FrameData[] frames;
		boolean[] out;
		frames = this . currentState() . frames;
		out = new boolean[frames . length];
		total = out . length;
		for ( i = 0;  i < total;  ++i ) {
			f = frames[i];
			out[i] = f . looping;
		}
		return out;
	}
	
	/**
	 * Creates and appends a bone only when the pool is used up: with 3 pooled and frameCount 3, a
	 * fourth is added. Reused bones keep the previous seek's values, so callers must overwrite
	 * every field.
	 */
	public final Bone obtainFrame() {
		Bone frame;
		if ( this . frameCount >= this . frames . getSize() ) {
			frame = Bone . create(null, 0, Vec2 . of(0, 0), Vec2 . of(0, 0), Vec2 . of(0, 0), 0, 0);
			this . frames . add(frame);
			
		}
		else {
			frame = this . frames . get(this . frameCount);
		}
		this . frameCount += 1;
		return frame;
	}
	
	/**
	 * Uses the same save, applyParent and restore steps as draw. Shear acts as a pivot fraction:
	 * width 100, shear x 0.5 and scale 1 span −50 to 50. These are rotated by the bone's rotation
	 * in turns, and each corner goes to BoundsMath.include.
	 */
	@Override
	public float[] getBounds() {
		int i;
		Bone frame;
		float spriteWidth;
		float spriteHeight;
		float xL;
		float xR;
		float yT;
		float yB;
		float cos;
		float sin;
		float[] bounds;
		bounds = new float[] { Float . MAX_VALUE , - Float . MAX_VALUE , Float . MAX_VALUE , - Float . MAX_VALUE };
		// With no bones the result is four zeros. If bones exist but all are skipped, the starting
		// extremes are returned as they are.
		if ( this . frameCount <= 0 ) {
			return new float[4];
			
		}
		for ( i = 0;  i < this . frameCount;  ++i ) {
			frame = this . frames . get(i);
			frame . save();
			frame . applyParent(frame . parent);
			if ( ( frame . zOrder == 0 ) || !( frame . alpha > 0.000000f ) ) {
				continue;
				
			}
			spriteWidth = SpriteManager . getWidth(frame . zOrder);
			spriteHeight = SpriteManager . getHeight(frame . zOrder);
			xL = -( spriteWidth * frame . shear . coordX ) * frame . scale . coordX;
			xR = ( ( spriteWidth * ( 1 - frame . shear . coordX ) ) * frame . scale . coordX );
			yT = -( spriteHeight * frame . shear . coordY ) * frame . scale . coordY;
			yB = ( ( spriteHeight * ( 1 - frame . shear . coordY ) ) * frame . scale . coordY );
			cos = MathUtil . cosTurnsFloat(frame . rotation);
			sin = MathUtil . sinTurnsFloat(frame . rotation);
			BoundsMath . include(bounds, frame . position . coordX + ( BoundsMath . rotateX(xL, yT, cos, sin) ), frame . position . coordY + ( BoundsMath . rotateY(xL, yT, cos, sin) ));
			BoundsMath . include(bounds, frame . position . coordX + ( BoundsMath . rotateX(xR, yT, cos, sin) ), frame . position . coordY + ( BoundsMath . rotateY(xR, yT, cos, sin) ));
			BoundsMath . include(bounds, frame . position . coordX + ( BoundsMath . rotateX(xL, yB, cos, sin) ), frame . position . coordY + ( BoundsMath . rotateY(xL, yB, cos, sin) ));
			BoundsMath . include(bounds, frame . position . coordX + ( BoundsMath . rotateX(xR, yB, cos, sin) ), frame . position . coordY + ( BoundsMath . rotateY(xR, yB, cos, sin) ));
		}
		for ( i = 0;  i < this . frameCount;  ++i ) {
			frame = this . frames . get(i);
			frame . restore();
			
		}
		return bounds;
	}
	
	/**
	 * Bones are built with frameIndex as it stands on entry; the loop afterward only moves
	 * frameIndex forward for later calls.
	 */
	@Override
	public void seek(int stateIndex, float time, boolean reverse) {
		int i;
		int keyCount;
		float timeMillis;
		float stateDuration;
		boolean sameState;
		FrameData frame;
		FrameSetData state;
		Tile keyframe;
		Bone parent;
		Bone current;
		Level nextKeyframe;
		Level current2;
		timeMillis = 1000 * time;
		sameState = true;
		if ( stateIndex != this . stateIndex ) {
			sameState = false;
			
		}
		else if ( timeMillis < this . elapsed ) {
			sameState = false;
			
		}
		// The key search below only moves forward, so a state change or a backward seek restarts
		// it from 0.
		if ( !sameState ) {
			this . frameIndex = 0;
			
		}
		this . stateIndex = stateIndex;
		this . elapsed = timeMillis;
		state = this . currentState();
		frame = state . frames[this . stateIndex];
		// A key without tiles leaves the previous pose and frameCount in place.
		if ( frame . keyframes[this . frameIndex] . tiles != null ) {
			this . timelineA . clear();
			this . frameCount = 0;
			keyCount = frame . keyframes[this . frameIndex] . tiles . length;
			for ( i = 0;  i < keyCount;  ++i ) {
				keyframe = this . getKeyframe(this . frameIndex, i);
				parent = null;
				// A defense other than -1 picks a bone built earlier in this pass. Without one, a
				// speed other than 1 hangs the bone from the root; otherwise it has no parent.
				if ( keyframe . defense != -1 ) {
					parent = this . timelineA . get(keyframe . defense);
					
				}
				else if ( keyframe . speed != 1 ) {
					parent = this . defaultFrame;
					
				}
				current = this . buildFrame(parent, keyframe, reverse);
				// Only speed-1 bones become parents, so defense counts only those: defense 1 is
				// the second speed-1 bone.
				if ( keyframe . speed == 1 ) {
					this . timelineA . add(current);
				}
			}
		}
		stateDuration = state . frames[this . stateIndex] . duration;
		keyCount = state . frames[this . stateIndex] . keyframes . length;
		current2 = this . findFrame(this . frameIndex, reverse);
		nextKeyframe = this . findFrame(this . frameIndex + 1, reverse);
		if ( nextKeyframe != null ) {
			current2 = nextKeyframe;
			
		}
		// With keys at 0, 100, 200 and 300 and elapsed 250.7, starting from index 0, the loop
		// stops at frameIndex 2.
		while ( (int) this . elapsed > current2 . width ) {
			++this . frameIndex;
			// Past the last key, the index stays on the last key unless the state's duration is
			// over in reverse, where it wraps to 0. Every branch returns.
			if ( this . frameIndex > ( keyCount - 1 ) ) {
				if ( this . elapsed < stateDuration ) {
					this . frameIndex = keyCount - 1;
					current2 = this . findFrame(this . frameIndex, reverse);
					if ( this . findFrame(this . frameIndex + 1, reverse) == null ) {
						return ;
						
						
					}
					else {
						return ;
						
					}
				}
				if ( !reverse ) {
					this . frameIndex = keyCount - 1;
					return ;
					
				}
				this . frameIndex = 0;
				return ;
			}
			current2 = this . findFrame(this . frameIndex, reverse);
			nextKeyframe = this . findFrame(this . frameIndex + 1, reverse);
			if ( nextKeyframe != null ) {
				current2 = nextKeyframe;
				
			}
			if ( ( keyCount == 1 ) && ( current2 . width == 0 ) ) {
				break;
				
			}
		}
	}
	
	/**
	 * buildFrame looks renderers up by track header path on the next seek.
	 */
	@Override
	public void setListener(String key, SpriteRenderer listener) {
		if ( this . listeners . containsKey(key) ) {
			this . listeners . putReturn(listener, key);
		}
		else {
			this . listeners . put(key, listener);
		}
	}
	
	public final Tile getKeyframe(int keyframe, int tile) {
		Tile out;
		FrameData frame;
		Level set;
		out = null;
		frame = this . spec . children[0] . frames[this . stateIndex];
		if ( frame . keyframes . length <= keyframe ) {
			return out;
			
		}
		set = frame . keyframes[keyframe];
		if ( set . tiles . length > tile ) {
			out = set . tiles[tile];
		}
		return out;
	}
	
	public final SpriteRenderer findListener(String key) {
		if ( this . listeners . containsKey(key) ) {
			return this . listeners . get(key);
		}
		return null;
	}
	
	/**
	 * Past the end this gives null, but in reverse it gives level 0, so the last key interpolates
	 * toward the first.
	 */
	public final Level findKeyframe(int pos, int offset, boolean reverse) {
		Level[] tracks;
		Level res;
		res = null;
		tracks = this . spec . children[0] . frames[this . stateIndex] . tracks[pos] . levels;
		if ( tracks . length > offset ) {
			res = tracks[offset];
			
		}
		else if ( reverse ) {
			res = tracks[0];
			
		}
		return res;
	}
	
	/**
	 * Same lookup over the state's keyframes: out of range gives null, or keyframe 0 in reverse.
	 */
	public final Level findFrame(int frameIndex, boolean reverse) {
		Level[] frames;
		Level frame;
		frame = null;
		frames = this . spec . children[0] . frames[this . stateIndex] . keyframes;
		if ( frames . length > frameIndex ) {
			frame = frames[frameIndex];
			
		}
		else if ( reverse ) {
			frame = frames[0];
			
		}
		return frame;
	}
}
