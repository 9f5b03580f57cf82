package com.teltatra.rfnative.rflib.android;

/**
 * A sound loaded into SoundPlayer's SoundPool: its SoundPool sample id and its length in ms.
 */
public class SoundSample {
	public int id;
	public long duration;
}
