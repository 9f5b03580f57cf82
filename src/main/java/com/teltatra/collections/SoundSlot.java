/*
 * Holds a position in x, y and z and hands it to SoundPlayer, scaling x by
 * SoundManager.getEffectiveScale() each time. set stores all three values and starts playback with
 * the scaled x, setX changes x and updates the volume, and release stops playback and clears
 * userData and status.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.SoundPlayer;

public class SoundSlot {
    public ProtocolMessage owner;
    public float x;
    public float y;
    public float z;
    public Object userData;
    public int kind;
    public int status;
    public static SoundSlot create() {
        return (new SoundSlot()).reset();
    }
    public final float setX(float value) {
        // Skips the SoundPlayer call when x is unchanged, so repeated equal values cause no
        // update.
        if(this.x != value)
        {
            this.x  = value;
            SoundPlayer.setVolume(this, this.x * SoundManager.getEffectiveScale());
        }
        return value;
    }
    public final void release() {
        SoundPlayer.stopSound(this);
        userData = null;
        status = 0;
    }
    /**
     * Returns the slot as it is, changing no field.
     */
    public final SoundSlot reset() {
        return this;
    }
    public final float getX(){
        return x;
    }
    public final float getY(){
        return y;
    }
    public final float getZ(){
        return z;
    }
    public final void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        // Only x, scaled, is passed on here; y and z are only stored.
        SoundPlayer.playSound(this, SoundManager.getEffectiveScale() * x);
    }
}
