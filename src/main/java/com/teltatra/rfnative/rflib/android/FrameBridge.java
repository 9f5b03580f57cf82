package com.teltatra.rfnative.rflib.android;

import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;

import com.teltatra.collections.Frame;
import com.teltatra.collections.Logger;
import com.teltatra.rfnative.MainActivity;
import com.teltatra.rfnative.rflib.SoundPlayer;

import java.io.IOException;

/**
 * Loads and unloads the sound behind an audio Frame as the audio list moves it: state 2 asks for
 * a load and ends in state 1 (loaded), state 3 asks for an unload and ends in state 0. Weight 0
 * sounds go into SoundPlayer's SoundPool here; weight 1 sounds are streamed when played, so only
 * their state moves.
 */
public class FrameBridge {

	public static void loadSound(Frame frame) {
		if (frame.weight == 0 && frame.value == null) {
			String name = SoundPlayer.getSoundFileName(frame.kind, frame.depth);
			try {
				AssetFileDescriptor fd = MainActivity.instance.openAssetDescriptor(name);
				SoundSample sample = new SoundSample();
				sample.id = SoundPlayer.soundPool.load(fd, 1);
				sample.duration = getDuration(fd);
				fd.close();
				frame.value = sample;
			}
			catch (IOException ex) {
				Logger.logError("Loading sound failed: " + name, "RFLib.RFSoundPool");
			}
		}
		frame.setState(1);
	}

	public static void unloadSound(Frame frame) {
		if (frame.value instanceof SoundSample) {
			SoundPlayer.soundPool.unload(((SoundSample) frame.value).id);
			frame.value = null;
		}
		frame.setState(0);
	}

	/** The sound's length in milliseconds, 0 when the file does not say. */
	static long getDuration(AssetFileDescriptor fd) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return duration == null ? 0 : Long.parseLong(duration);
		}
		catch (RuntimeException ex) {
			return 0;
		}
		finally {
			try {
				retriever.release();
			}
			catch (IOException ex) {
			}
		}
	}
}
