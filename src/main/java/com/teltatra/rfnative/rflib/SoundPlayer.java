/*
 * Plays game sounds through one of two Android backends, chosen per slot by
 * owner.subMessage.weight. Weight 0 uses the shared SoundPool and keeps a SoundInstance in the
 * slot's userData. Weight 1 streams an asset through a MediaPlayer kept in userData. The slot's Y
 * value is a stereo pan and Z a playback rate. init must run before any SoundPool call, because
 * soundPool stays null until then. pauseAll and resumeAll work as a pair: pausing records which
 * players it stopped and when, and resuming restarts those players and shifts SoundPool end times
 * by the pause length.
 */
package com.teltatra.rfnative.rflib;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.teltatra.collections.Logger;
import com.teltatra.collections.SoundManager;
import com.teltatra.collections.SoundSlot;
import com.teltatra.cache2.ActiveList;
import com.teltatra.net.service.NativeRequest;
import com.teltatra.rfnative.MainActivity;
import com.teltatra.rfnative.rflib.android.SoundInstance;
import com.teltatra.rfnative.rflib.android.SoundSample;

import java.io.IOException;
import java.util.ArrayList;

public class SoundPlayer {

	public static SoundPool soundPool;
	static long pauseTime;
	/**
	 * Holds only the players that were playing when pauseAll ran, so resumeAll doesn't restart
	 * ones the game had already stopped.
	 */
	private static final ArrayList<MediaPlayer> pausedPlayers = new ArrayList<MediaPlayer>();

	public static void stopSound(SoundSlot n) {
		// A slot that never started has no handle, so there is nothing to stop.
		if (n.userData == null) {
			return;
		}

		switch (n.owner.subMessage.weight) {
			case 0: {
				SoundInstance snd = (SoundInstance)n.userData;
				soundPool.stop(snd.id);
				break;
			}
			case 1: {
				MediaPlayer player = (MediaPlayer)n.userData;
				player.stop();
				player.release();
				break;
			}
		}
	}

	public static void playSound(SoundSlot n, float volume) {
		float pan = n.getY();
		float left, right;
		// Pan -0.25 gives left 1.0 and right 0.75, and pan 0.5 gives left 0.5 and right 1.0; both
		// are then scaled by volume.
		if (pan < 0.0f) {
			left = 1.0f;
			right = pan + 1.0f;
		}
		else if (pan > 0.0f) {
			left = 1.0f - pan;
			right = 1.0f;
		}
		else {
			left = right = 1.0f;
		}
		float freq = n.getZ();

		switch (n.owner.subMessage.weight) {
			case 0: {
				if (n.userData == null) {
					n.userData = new SoundInstance();
				}

				SoundSample sound = (SoundSample)n.owner.subMessage.value;
				if (sound != null) {
					SoundInstance s = (SoundInstance)n.userData;
					if (s != null) {
						// A loop count of -1 repeats until stopped and 0 plays once, with freq as
						// the rate. The returned stream id is what stopSound and setVolume use
						// later.
						s.id = soundPool.play(sound.id, left * volume, right * volume, 0, n.owner.flag ? -1 : 0, freq);
						// SoundPool gives no completion callback, so isPlaying relies on this
						// estimated end time.
						s.endTime = System.currentTimeMillis() + sound.duration;
					}
				}
				break;
			}
			case 1: {
				// An existing player only gets new volume and looping; it is not restarted.
				if (n.userData != null) {
					MediaPlayer player = (MediaPlayer)n.userData;
					player.setVolume(left * volume, right * volume);
					player.setLooping(n.owner.flag);
				}
				else {
					MediaPlayer mp = null;
					try {
						// The asset name comes from the sample's kind and depth, e.g. kind 26 with
						// depth 0 gives "0000001a.mp3" and any other depth gives ".wav".
						String strName = getSoundFileName(n.owner.subMessage.kind, n.owner.subMessage.depth);
						AssetFileDescriptor fd = MainActivity.instance.openAssetDescriptor(strName);
						mp = new MediaPlayer();
						try {
							mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
						}
						finally {
							fd.close();
						}
						mp.prepare();
						mp.setVolume(left * volume, right * volume);
						mp.setLooping(n.owner.flag);
						mp.start();
						n.userData = mp;
					}
					catch (IOException ex) {
						// On failure the half-built player is released and userData stays null, so
						// the next playSound tries again.
						if (mp != null) {
							mp.release();
						}
						Logger.logError("Playing streamed audio failed. Id: " + n.owner.id, "RFLib.RFMediaPlayer");
					}
				}
				break;
			}
		}
	}

	public static ActiveList getEngine() {
		return NativeRequest.create();
	}

	public static void setVolume(SoundSlot n, float volume) {
		if (n.userData == null) {
			return;
		}

		float pan = n.getY();
		float left, right;
		if (pan < 0.0f) {
			left = 1.0f;
			right = pan + 1.0f;
		}
		else if (pan > 0.0f) {
			left = 1.0f - pan;
			right = 1.0f;
		}
		else {
			left = right = 1.0f;
		}

		switch (n.owner.subMessage.weight) {
			case 0: {
				SoundInstance snd = (SoundInstance)n.userData;
				soundPool.setVolume(snd.id, left * volume, right * volume);
				break;
			}
			case 1: {
				((MediaPlayer)n.userData).setVolume(left * volume, right * volume);
				break;
			}
		}
	}

	public static boolean isPlaying(SoundSlot n) {
		boolean result = false;
		if (n.userData != null) {
			switch (n.owner.subMessage.weight) {
				case 0: {
					SoundInstance snd = (SoundInstance)n.userData;
					// Looping samples always count as playing; others count until the estimated
					// end time passes.
					result = n.owner.flag || snd.endTime >= System.currentTimeMillis();
					break;
				}
				case 1: {
					result = ((MediaPlayer)n.userData).isPlaying();
					break;
				}
			}
		}
		return result;
	}

	public static String getSoundFileName(int id, int format) {
		return format == 0 ? String.format("%08x.mp3", id) : String.format("%08x.wav", id);
	}

	public static void init() {
		// At most 16 streams play at once, all on the music stream.
		soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
	}

	public static void release() {
	}

	public static void pauseAll() {
		for (int i = 0; i < SoundManager.slots.length; i++) {
			if (SoundManager.slots[i].userData instanceof MediaPlayer) {
				MediaPlayer player = (MediaPlayer)SoundManager.slots[i].userData;
				if (player.isPlaying()) {
					player.pause();
					pausedPlayers.add(player);
				}
			}
		}

		// Recorded so resumeAll can measure how long playback was paused.
		pauseTime = System.currentTimeMillis();

		soundPool.autoPause();
	}

	public static void resumeAll() {
		long pause = System.currentTimeMillis() - pauseTime;
		// Clamped in case the clock moved backwards, so end times are never pulled earlier.
		if (pause < 0) {
			pause = 0;
		}

		for (int i = 0; i < SoundManager.slots.length; i++) {
			if (SoundManager.slots[i].userData instanceof MediaPlayer) {
				if (pausedPlayers.contains(SoundManager.slots[i].userData)) {
					((MediaPlayer)SoundManager.slots[i].userData).start();
				}
			}
			else if (SoundManager.slots[i].status != 0) {
				// For example, a sample due to end 3000 ms after the pause that is resumed 2000 ms
				// later gets its end time moved 2000 ms, so isPlaying still covers its remaining
				// 3000 ms.
				if (SoundManager.slots[i].userData instanceof SoundInstance) {
					((SoundInstance)SoundManager.slots[i].userData).endTime += pause;
				}
			}
		}

		// Cleared so the next pauseAll starts from an empty list.
		pausedPlayers.clear();
		soundPool.autoResume();
	}
}
