/*
 * Supplies named SharedPreferences handles and a helper that saves an editor, choosing the save
 * call by platform level. Callers fetch a handle by file name, edit it, then either pass the
 * editor to preferencesCommit or commit it themselves.
 */
package com.chinamobile.rcs.contacts.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.chinamobile.rcs.contacts.App;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches one SharedPreferences per file name; below API 11 later lookups skip the Context call.
 * The map is not synchronized.
 */
public class CloudSharedPreferences {
	private static final Map<String, SharedPreferences> sharedPreferencesMap = new HashMap<String, SharedPreferences>();
	
	@SuppressLint("NewApi")
	public static void preferencesCommit(SharedPreferences.Editor editor) {		
		// apply writes to disk in the background and returns nothing; commit blocks and returns a
		// success flag, which is dropped here.
		if(android.os.Build.VERSION.SDK_INT >= 9) {
			editor.apply();
		} else {
			editor.commit();
		}
	}
	
	public static SharedPreferences getSharedPreferences(Context context, String name) {
		if(context == null) {
			// A null context falls back to the application context, so callers may pass null.
			context = App.getApplication().getApplicationContext();
		}
		
		SharedPreferences sp = sharedPreferencesMap.get(name);
		// Above API 10 the cached entry is ignored and a fresh handle is fetched on every call, so
		// the map only saves work on older platforms.
		if(sp == null || android.os.Build.VERSION.SDK_INT > 10) {
			if(android.os.Build.VERSION.SDK_INT > 10) {
				sp = context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
			} else {
				sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			}
			
			sharedPreferencesMap.put(name, sp);
		}
		
		return sp;
	}
	
	public static void cleareSPCache(String name) {
		// Stores null rather than removing the key; the next lookup sees null and fetches again,
		// the same as a cache miss.
		sharedPreferencesMap.put(name, null);
	}
}
