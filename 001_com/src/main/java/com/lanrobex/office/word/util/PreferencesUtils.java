/*
 * Reads and writes a few app settings, all in the default shared preferences: a one-time
 * update-alert flag, the screen orientation, the text file encoding and the web search engine.
 * applyScreenOrientation reads the orientation setting and applies it. If the stored value is one
 * it does not recognize, it also resets that value.
 */
package com.lanrobex.office.word.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;

import java.nio.charset.Charset;

public class PreferencesUtils {

	/** 是否提示过更新信息 */
	public static boolean isUpdateInformationAlerted(Context context) {
		SharedPreferences pref = getPreferences(context);
		// Stays false until markUpdateInformationAlerted stores true under the same key.
		boolean alerted = pref.getBoolean("pref_key_word_update_alert_version_86", false);
		return alerted;
	}

	/** 标记已提示过更新信息 */
	public static void markUpdateInformationAlerted(Context context) {
		SharedPreferences pref = getPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("pref_key_word_update_alert_version_86", true);
		// commit writes to disk synchronously on the calling thread.
		editor.commit();
	}

	public static String getScreenOrientation(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		String value = pref.getString("pref_key_word_screen_orientation", "sensor");
		return value;
	}

	/** Apply screen orientation */
	public static void applyScreenOrientation(Activity activity) {
		String orientation = getScreenOrientation(activity);
		// "portrait" and "landscape" lock the orientation. Any other value, including the default
		// "sensor", maps to SCREEN_ORIENTATION_UNSPECIFIED and leaves the choice to the system.
		if ("portrait".equals(orientation)) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		} else if ("landscape".equals(orientation)) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

			// An unrecognized stored value is replaced with "sensor", so later reads get the
			// default.
			if (!"sensor".equals(orientation)) {
				SharedPreferences prefs = getPreferences(activity);
				SharedPreferences.Editor prefsEditor = prefs.edit();
				prefsEditor.putString("pref_key_word_screen_orientation", "sensor");
				prefsEditor.commit();
			}
		}
	}

	/** get encoding setting to read pure text, default is the platform default charset */
	public static String getTextFileEncoding(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		String utf8 = Charset.defaultCharset().name();
		// A stored value is returned unchanged, with no check that it names a supported charset.
		String value = pref.getString("pref_key_word_text_file_encoding", utf8);
		return value;
	}

	public static String getWebSearchEngine(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// If nothing is stored, a fixed default engine key is returned.
		String value = pref.getString("pref_key_websearch_engine", "baidu");
		return value;
	}

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
