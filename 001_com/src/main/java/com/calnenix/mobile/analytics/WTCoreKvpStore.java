/*
 * Loads and saves string settings in one named SharedPreferences file that only this app can read.
 * An empty string counts the same as a missing key: contains returns false and get returns null
 * for both. getOrElse returns the stored value exactly as it is.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * A wrapper for the Android <code>SharedPreferences</code> class - 
 * a minimalist storage solution. Both keys and values are stored as <code>String</code>'s.
 * @see <a href="http://developer.android.com/reference/android/content/SharedPreferences.html">
 * 		Android SharedPreferences</a>
 */
class WTCoreKvpStore
{
	private SharedPreferences settings;
	
	protected WTCoreKvpStore(String key, Context context)
	{
		settings = context.getSharedPreferences(key, Context.MODE_PRIVATE);
	}
	
	protected void set(String key, String value) 
	{		
		SharedPreferences.Editor settingsEditor = settings.edit();
		settingsEditor.putString(key, value);
		// commit writes the change to disk before returning, so a read made right after this call
		// sees the value.
		settingsEditor.commit();
	}

	protected boolean contains(String key)
	{		
		// The empty-string default means a missing key and a key stored as "" both count as
		// absent.
		return !settings.getString(key, "").equals("");
	}

	protected String get(String key)
	{
		String s = settings.getString(key, "");
		
		if (s.equals(""))
		{
			s = null;
		}
		
		return s;
	}

	protected String getOrElse(String key, String orElse) 
	{
		// Unlike get, this returns a stored "" as it is; orElse is used only when the key is
		// missing.
		return settings.getString(key, orElse);
	}

	protected Map<String, String> getAll()
	{
		Map<String, String> stringValues = new HashMap<String, String>();
		
		for (Map.Entry<String, ?> setting : settings.getAll().entrySet())
		{
			// String.valueOf turns values stored with other types into text, and a null value into
			// "null".
			stringValues.put(setting.getKey(), String.valueOf(setting.getValue()));
		}
		
		return stringValues;
	}

	protected void delete()
	{
		settings.edit().clear().commit();
	}
}
