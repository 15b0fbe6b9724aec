/*
 * Wraps one private SharedPreferences file chosen by name, turning every key of type T into its
 * toString() text. Two keys with the same text therefore share one entry, and a null key throws.
 * Each put writes a single value and commits it synchronously; each getter falls back to the given
 * default or to a per-type one. Listener registration is passed straight through to the underlying
 * preferences.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * SharedPreferences 存入，取得设置
 */
public class RcsSharedPreferences<T> {

    private SharedPreferences mSharedPreference;

    public RcsSharedPreferences(Context context, String Name) {
        LogF.d("devlog", "context=" + context);
        this.mSharedPreference = context.getSharedPreferences(Name, Context.MODE_PRIVATE);
    }

    /**
     * Removes every entry in this named file, not just keys written through this wrapper, and
     * commits at once.
     */
    public void Clear() {
        mSharedPreference.edit().clear().commit();
    }

    public Boolean getBoolean(T key, Boolean defValue) {
        return mSharedPreference.getBoolean(key.toString(), defValue);
    }

    /**
     * A missing boolean defaults to true, unlike the 0 or '' defaults of the other one-argument
     * getters.
     */
    public Boolean getBoolean(T key) {
        return getBoolean(key, true);
    }

    public float getFloat(T key, float defValue) {
        return mSharedPreference.getFloat(key.toString(), defValue);
    }

    public float getFloat(T key) {
        return getFloat(key, 0);
    }

    public int getInt(T key, int defValue) {
        return mSharedPreference.getInt(key.toString(), defValue);
    }

    public int getInt(T key) {
        return getInt(key, 0);
    }

    public long getLong(T key, long defValue) {
        return mSharedPreference.getLong(key.toString(), defValue);
    }

    public long getLong(T key) {
        return getLong(key, 0);
    }

    public String getString(T key, String defValue) {
        return mSharedPreference.getString(key.toString(), defValue);
    }

    public String getString(T key) {
        return getString(key, "");
    }

    /**
     * The parameter named defValue is the value that gets stored; a null Boolean throws when it is
     * unboxed.
     */
    public void putBoolean(T key, Boolean defValue) {
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putBoolean(key.toString(), defValue);
        editor.commit();
    }

    /**
     * A null Float throws here, because putFloat needs a primitive float.
     */
    public void putFloat(T key, Float defValue) {
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putFloat(key.toString(), defValue);
        editor.commit();
    }

    public void putInt(T key, int defValue) {
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putInt(key.toString(), defValue);
        editor.commit();
    }

    public void putLong(T key, long defValue) {
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putLong(key.toString(), defValue);
        editor.commit();
    }

    public void putString(T key, String defValue) {
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.putString(key.toString(), defValue);
        editor.commit();
    }

    public void registerOnSharedPreferenceChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mSharedPreference.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mSharedPreference.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Checks presence by the key's toString() text, the same text the getters and putters use.
     */
    public boolean contains(T key) {
        return mSharedPreference.contains(key.toString());
    }

	
}
