package com.teltatra.rfnative.rflib.android;

/**
 * One playing SoundPool sound: its stream id and the time (ms) it is expected to end.
 */
public class SoundInstance {
	public int id;
	public long endTime;
}
