package com.velrivel;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * The game's background music: one looping track at a time.
 */
public class PRMP3Player {
	static MediaPlayer mPlayer = null;
	private static float mVolume = 1.0f;

	/**
	 * Stops the track playing, then plays the new one. An absolute path is a file, any other path
	 * an asset; an empty path only stops.
	 */
	public static void Play(String path) {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
		if (path == null || path.length() <= 0) return;

		try {
			MediaPlayer player = new MediaPlayer();
			if (path.startsWith("/")) {
				player.setDataSource(path);
			} else {
				AssetFileDescriptor fd = VelriVel.getInstance().getMainActivity().getAssets().openFd(path);
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				fd.close();
			}
			player.setLooping(true);
			player.setVolume(mVolume, mVolume);
			player.prepare();
			player.start();
			mPlayer = player;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void SetVolume(float volume) {
		mVolume = volume;
		if (mPlayer != null) mPlayer.setVolume(volume, volume);
	}
}
