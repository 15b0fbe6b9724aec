/*
 * Builds directory paths below a "resource" folder in the account's external storage directory,
 * creating each missing level on demand before returning its path string. The video folder also
 * gets an empty .nomedia marker file. Failures from mkdirs are ignored and a failed marker
 * creation is only printed, so callers still receive the path either way. The last helper asks
 * music playback to pause through a broadcast.
 */
package com.obvalin.circles.video.record;

import android.content.Context;
import android.content.Intent;

import com.obvalin.circles.utils.Account;

import java.io.File;
import java.io.IOException;

public class VideoUtil {

    /**
     * Runs the existence checks on every call, so a deleted folder or marker file is recreated the
     * next time the path is requested.
     */
    public static String getVideoResourcePath() {
        File video = new File(getResourceFile(), "video");
        if (!video.exists()) {
            video.mkdirs();
        }

        // An empty .nomedia file in a folder tells the Android media scanner to skip the videos in
        // it.
        File noMedia = new File(video, ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return video.toString();
    }

    private static File getResourceFile() {
        return new File(Account.getExternalStorageDir(), "resource");
    }
    
	private static final String VIDEOBEAUTIFY_PATH = "videoeffects";
	private static final String VIDEOBEAUTIFY_THEME_PATH = VIDEOBEAUTIFY_PATH + "/theme";
	private static final String VIDEOBEAUTIFY_FILTER_PATH = VIDEOBEAUTIFY_PATH + "/filter";
	private static final String VIDEOBEAUTIFY_SOUNDTRACK_PATH = VIDEOBEAUTIFY_PATH + "/soundtrack";
	private static final String VIDEOBEAUTIFY_DECORATOR_PATH = VIDEOBEAUTIFY_PATH + "/decorator";

    public static String getVideoBeautifyPath() {
		File videoeffects = new File(getResourceFile(), VIDEOBEAUTIFY_PATH);
        if (!videoeffects.exists()) {
            videoeffects.mkdirs();
        }
        return videoeffects.toString();
    }
    
	/**
	 * Makes sure the effects folder exists, then a theme folder nested beneath it; the filter,
	 * soundtrack and decorator getters follow the same two steps with their own constants.
	 */
	public static String getVideoBeautifyThemePath() {
		File videoeffects = new File(getResourceFile(), VIDEOBEAUTIFY_PATH);
        if (!videoeffects.exists()) {
            videoeffects.mkdirs();
        }
		
        File theme = new File(videoeffects, VIDEOBEAUTIFY_THEME_PATH);
        if (!theme.exists()) {
        	theme.mkdirs();
        }
        return theme.toString();
    }
	
	public static String getVideoBeautifyFilterPath() {
		File videoeffects = new File(getResourceFile(), VIDEOBEAUTIFY_PATH);
        if (!videoeffects.exists()) {
            videoeffects.mkdirs();
        }
		
        File filter = new File(videoeffects, VIDEOBEAUTIFY_FILTER_PATH);
        if (!filter.exists()) {
        	filter.mkdirs();
        }
        return filter.toString();
    }
	
	public static String getVideoBeautifySoundTrackPath() {
		File videoeffects = new File(getResourceFile(), VIDEOBEAUTIFY_PATH);
        if (!videoeffects.exists()) {
            videoeffects.mkdirs();
        }
		
        File filter = new File(videoeffects, VIDEOBEAUTIFY_SOUNDTRACK_PATH);
        if (!filter.exists()) {
        	filter.mkdirs();
        }
        return filter.toString();
    }
	
	public static String getVideoBeautifyDecoratorPath() {
		File videoeffects = new File(getResourceFile(), VIDEOBEAUTIFY_PATH);
        if (!videoeffects.exists()) {
            videoeffects.mkdirs();
        }
		
        File filter = new File(videoeffects, VIDEOBEAUTIFY_DECORATOR_PATH);
        if (!filter.exists()) {
        	filter.mkdirs();
        }
        return filter.toString();
    }
    
	/**
	 * Sends a broadcast with that action and a "pause" command extra; nothing is returned, and any
	 * receiver registered for the action may act on it.
	 */
	public static void pauseAudioPlayback(Context context) {
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		context.sendBroadcast(i);
	}
}
