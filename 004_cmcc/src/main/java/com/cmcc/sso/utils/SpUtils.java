/*
 * Stores key/value settings in an XML file through XmlPull. Each save2Sp and get4Sp call first
 * runs initConfig. initConfig reuses the cached path in CONFIG while that file exists. Otherwise
 * it picks a path under external storage when an SD card is present, or under the app's files
 * directory when none is. All public methods are static synchronized, so they share one class lock
 * and their reads and writes do not interleave.
 */
package com.cmcc.sso.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.cmcc.sso.common.Config;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SpUtils {
	
	/**
	 * Path of the XML file, or null until the first call to initConfig.
	 */
	private static String CONFIG = null;
	
	private SpUtils(){};
	
	private static void copyOldSp(Context context)
	{
		LogUtil.debug("copying old sp files...");
		
		// Copies every entry of the old "config" SharedPreferences into the XML file as strings,
		// then clears those preferences, so a later migration finds nothing to copy.
		SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		
		Map<String, ?> values = sp.getAll();
		
		if(values != null && values.size() > 0)
		{
			Iterator<String> it = values.keySet().iterator();
			
			Map<String , String> write = new HashMap<String , String>();
			
			while(it.hasNext())
			{
				String key = it.next();
				
				String value = values.get(key).toString();
				
				LogUtil.debug("copying [key] " + key);
				
				write.put(key, value);
			}
			
			XmlPull.writeXml(CONFIG, write);
			
			sp.edit().clear().commit();
		}
	}
	
	private synchronized static void initConfig(Context context)
	{
		if(CONFIG != null)
		{
			File configFile = new File(CONFIG);
			
			if(configFile.exists())
			{
				return;
			}
			
			LogUtil.debug("config file not exists, try creating...");
		}
		
		boolean isExisted = FileUtil.existSDCard();
		
		File external = Environment.getExternalStorageDirectory();
		
		// Only the external-storage path triggers migration from the old preferences.
		if(isExisted == true)
		{
			CONFIG = Config.getSpPath(external.getPath());

			copyOldSp(context);
		}
		else
		{
			CONFIG = Config.getSpPath(context.getFilesDir().getPath());
		}
	}
	
	public synchronized static void save2Sp(Context context, String key, boolean value){
		initConfig(context);
		
		XmlPull.writeXml(CONFIG, key, value + "");
	}	
	
	public synchronized static void save2Sp(Context context, String key, String value)
	{
		initConfig(context);
		
		XmlPull.writeXml(CONFIG, key, value);
	}
	
	public synchronized static void save2Sp(Context context, String key, long value)
	{
		initConfig(context);
		
		XmlPull.writeXml(CONFIG, key, value + "");
	}
	
	public synchronized static boolean get4Sp(Context context, String key, boolean defValue)
	{
		boolean result = defValue;
		
		initConfig(context);
		
		String value = XmlPull.getValue(CONFIG, key);
		
		// An empty or missing stored value leaves defValue as the result.
		if(!TextUtils.isEmpty(value))
		{
			// Boolean.valueOf gives true only for "true" in any letter case; any other stored text
			// reads as false.
			result = Boolean.valueOf(value);
		}
		
		return result;
	}
	
	public synchronized static String get4Sp(Context context, String key, String defValue)
	{
		String result = defValue;
		
		initConfig(context);
		
		String value = XmlPull.getValue(CONFIG, key);
		
		if(!TextUtils.isEmpty(value))
		{
			result = value;
		}
		
		return result;
	}
	
	public synchronized static long get4Sp(Context context, String key, long defValue)
	{
		long result = defValue;
		
		initConfig(context);
		
		String value = XmlPull.getValue(CONFIG, key);
		
		if(!TextUtils.isEmpty(value))
		{
			// A stored value that is not a decimal long makes Long.valueOf throw
			// NumberFormatException to the caller.
			result = Long.valueOf(value);
		}
		
		return result;
	}
}
