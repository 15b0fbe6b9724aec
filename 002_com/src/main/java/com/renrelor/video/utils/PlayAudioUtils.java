/*
 * Keeps at most one AudioPlayer in a static field. playAudio opens the file, stops any current
 * player and runs the new player's blocking play() on a new thread. The pause, stop and data calls
 * act on the current player, if there is one. The remaining methods forward to the VideoConvert
 * instance obtained for the given context.
 */
package com.renrelor.video.utils;

import android.content.Context;
import android.util.Log;

import com.renrelor.video.jniinterface.VideoConvert;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PlayAudioUtils {
	private static AudioPlayer player = null;
	public static void playAudio(final Context context, String dataSource) {
		FileInputStream fis;
		try {
			File file = new File(dataSource);
			// The file is opened before the old player is touched, so a missing file throws
			// FileNotFoundException and leaves the current player running.
			fis = new FileInputStream(file);
			// The previous player is stopped before being dropped, so its thread leaves its loop.
			if (player != null) {
				try {
					player.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				player = null;
			}
			Log.d("==========","playAudio, path: "+dataSource);
			player = new AudioPlayer(fis, context);
			// play() loops until stopped, so it gets its own thread and playAudio returns at once.
			new Thread(new PlayAudioRunnable(player)).start();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no current player the data is dropped.
	 */
	public static void setAudioData(byte[] data,int size){
		if(player!=null){
		player.setTrackAudioData(data, size);
		}
	}
	
	public static void pauseAudio() {
		if (player != null) {
			try {
				player.pause();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	public static void stopAudio() {
		if (player != null) {
			try {
				player.stop();
				// The field is cleared only when stop() returns normally; if it throws, the
				// reference is kept.
				player = null;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * set VideoConvert instance to add sound track while processing.
	 * 
	 * @param context
	 * @param dataSource
	 */
	public static void setAudioFile(Context context, String dataSource) {
		VideoConvert.getInstance(context).audioPlay(dataSource);
		VideoConvert.getInstance(context).audioAddSoundTrack(null);
	}
	
	/**
	 * mute sound track while processing
	 * @param context
	 * @param isMuteOpen
	 */
	public static void setMute(Context context, boolean isMuteOpen) {
		VideoConvert.getInstance(context).muteSourceVideo(isMuteOpen);
	}

	public static void addSoundTrack(Context context, String dataSource) {
		VideoConvert.getInstance(context).audioAddSoundTrack(dataSource);
	}

	public static void destroyAudioInstance(Context context) {
		VideoConvert.getInstance(context).destroyAudioInstance();
	}

	private static class PlayAudioRunnable implements Runnable {
		/**
		 * The runnable holds its own reference, so clearing the static field does not affect the
		 * thread already playing.
		 */
		private AudioPlayer player = null;

		PlayAudioRunnable(AudioPlayer player) {
			this.player = player;
		}

		@Override
		public void run() {

			try {
				player.play();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

}
