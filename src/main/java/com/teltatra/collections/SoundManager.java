/*
 * Plays sounds for registered objects through 32 reusable slots and reference-counts the shared
 * frames those sounds use. reset must run before create, which fills the slot array and adds the
 * player's engine to UpdateScheduler. attach maps object ids to handles and kinds to shared
 * Frames; retain and release move a frame's mode count, promoting or demoting it in audioDevice.
 * play claims a free slot, and update starts pending slots and frees finished ones.
 */
package com.teltatra.collections;

import com.teltatra.cache2.ActiveList;
import com.teltatra.rfnative.rflib.SoundPlayer;

public class SoundManager
{
    public static IntObjectHashMap handles;
    public static IntFrameHashMap objects;
    public static SoundSlot slots[];
    public static boolean enabled;
    public static float timeScale;
    public static ActiveList audioDevice;
    
    public static boolean paused;
    public static int nextSlot;
    /**
     * Does nothing unless the handle is loaded; the object's active slots are stopped, and the
     * frame is demoted once its mode count reaches 0.
     */
    public static void release(int objectID)
    {
        ProtocolMessage info = handles.get(objectID);
        if (info.loaded)
        {
            info.loaded = false;
            info.subMessage.mode--;
            stopFor(objectID);
            if (info.subMessage.mode == 0)
                audioDevice.demote(info.subMessage);
        }
    }

    public static boolean isPlaying(int slotID)
    {
        SoundSlot key = findSlot(slotID);
        if (key == null)
            return false;
        // Status 1 counts as playing without asking the player, since update has yet to start that
        // sound.
        return key.status != 1 ? SoundPlayer.isPlaying(key) : true;
    }

    public static void attachAll(ProtocolMessage objInfos[])
    {
        for(int i = 0; i < objInfos.length; i++)
            attach(objInfos[i]);

    }

    /**
     * Handles sharing a kind share one Frame. If a loaded handle switches frames, its reference
     * moves: the old frame's mode drops, with a demote at zero, and the new frame's mode rises
     * with a promote.
     */
    public static void attach(ProtocolMessage objInfo)
    {
        ProtocolMessage handle;
        if (!handles.containsKey(objInfo.id))
        {
            handle = handles.put(objInfo, objInfo.id);
        } else
        {
            handle = handles.get(objInfo.id);
            handle.kind = objInfo.kind;
            handle.depth = objInfo.depth;
            handle.flag = objInfo.flag;
            handle.weight = objInfo.weight;
        }
        Frame snd;
        if (!objects.containsKey(handle.kind))
        {
            snd = objects.put(Frame.create(), handle.kind);
            snd.weight = handle.weight;
            snd.kind = handle.kind;
            snd.depth = handle.depth;
        } else
        {
            snd = objects.get(handle.kind);
        }
        if (handle.loaded && handle.subMessage != null && handle.subMessage != snd)
        {
            handle.subMessage.mode--;
            if (handle.subMessage.mode == 0)
                audioDevice.demote(handle.subMessage);
            snd.mode++;
            audioDevice.promote(snd);
        }
        handle.subMessage = snd;
    }

    public static void loadAll(int objectIDs[])
    {
        for(int i = 0; i < objectIDs.length; i++)
            retain(objectIDs[i]);

    }

    public static void releaseAll(int objectIDs[])
    {
        for(int i = 0; i < objectIDs.length; i++)
            release(objectIDs[i]);

    }

    /**
     * attach must have set subMessage first; loaded guards the increment, so repeated retains
     * count once.
     */
    public static void retain(int objectID)
    {
        ProtocolMessage objInfo = handles.get(objectID);
        if (!objInfo.loaded)
        {
            objInfo.loaded = true;
            objInfo.subMessage.mode++;
            audioDevice.promote(objInfo.subMessage);
        }
    }

    public static float getTimeScale()
    {
        return timeScale;
    }

    public static void create()
    {
        SoundPlayer.init();
        audioDevice = SoundPlayer.getEngine();
        UpdateScheduler.add(audioDevice);
        for(int i = 0; i < slots.length; i++)
            slots[i] = SoundSlot.create();

    }

    public static void stopFor(int objectID)
    {
        ProtocolMessage info = handles.get(objectID);
        for(int i = 0; i < slots.length; i++)
            if (slots[i].status != 0 && slots[i].owner == info)
                slots[i].release();

    }

    /**
     * The slot count of 32 matches the & 31 mask used by play and findSlot.
     */
    public static void reset()
    {
        enabled = true;
        timeScale = 1.0F;
        paused = false;
        nextSlot = 0;
        handles = IntObjectHashMap.create();
        objects = IntFrameHashMap.create();
        slots = new SoundSlot[32];
    }

    /**
     * Only non-free slots get a new volume, which is getX() times the effective scale and is 0
     * while paused.
     */
    public static void applyScale()
    {
        for(int i = 0; i < slots.length; i++)
        {
            SoundSlot key = slots[i];
            if (key.status != 0)
                SoundPlayer.setVolume(key, key.getX() * getEffectiveScale());
        }
    }

    public static int play(int objectID, float x, float y, float z)
    {
        if (!enabled)
            return -1;
        ProtocolMessage handle = handles.get(objectID);
        // round-robin over the 32 slots until a free one turns up
        int key = nextSlot++ & 31;
        // At most 33 slots are probed. Each probe advances nextSlot, even when none is free and -1
        // is returned.
        for(int i = 0; i < 32 && slots[key].status != 0; i++)
            key = nextSlot++ & 31;

        SoundSlot snd = slots[key];
        if (snd.status == 0)
        {
            if (!handle.loaded)
                retain(objectID);
			
            // the low 5 bits of the id select the slot
            int id = nextSlot - 1;
            snd.owner = handle;
            snd.kind = id;
            snd.set(x, y, z);
            // Status 2 means the sound is already playing; 1 means it waits for update to start
            // it.
            snd.status = SoundPlayer.isPlaying(snd) ? 2 : 1;
            return snd.kind;
        } else
        {
            return -1;
        }
    }

    public static void suspend()
    {
        SoundPlayer.pauseAll();
    }

    public static void resume()
    {
        SoundPlayer.resumeAll();
    }

    public static void update()
    {
        for(int i = 0; i < slots.length; i++)
        {
            SoundSlot key = slots[i];
            switch(key.status)
            {
            // Waits until the owner's frame reports state 1, then starts the sound at the scaled
            // volume.
            case 1:
                if (key.owner.subMessage.getState() == 1)
                {
                    SoundPlayer.playSound(key, key.getX() * getEffectiveScale());
                    key.status = 2;
                }
                break;
            // A finished sound frees its slot for the next play.
            case 2:
                if (!SoundPlayer.isPlaying(key))
                    key.release();
                break;
            }
        }

        SoundPlayer.release();
    }

    public static void setup()
    {
    }

    public static float getEffectiveScale()
    {
        // A paused manager reports scale 0, so volumes set while paused are silent.
        return !paused ? getTimeScale() : 0.0F;
    }

    public static SoundSlot findSlot(int slotID)
    {
        if (slotID == -1)
            return null;
        SoundSlot snd = slots[slotID & 31];
        // Rejects free slots and stale ids whose slot has since been reused under a newer id.
        if (snd.status == 0 || snd.kind != slotID)
            return null;
        else
            return snd;
    }

    /**
     * Live slots are rescaled only when the scale changes; the argument is returned as given.
     */
    public static float setTimeScale(float scale)
    {
        if (scale != timeScale)
        {
            timeScale = scale;
            applyScale();
        }
        return scale;
    }

    public static void setSpeed(int slotID, float speed)
    {
        SoundSlot key = findSlot(slotID);
        if (key != null)
            key.setX(speed);
    }

    public static void stop(int slotID)
    {
        SoundSlot key = findSlot(slotID);
        if (key != null)
            key.release();
    }
}
