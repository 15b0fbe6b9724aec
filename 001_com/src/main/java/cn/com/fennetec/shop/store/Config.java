package cn.com.fennetec.shop.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地信息管理对象
 */
public class Config {
	/**
	 * Must be set by init before any other method runs; every read and write goes through it.
	 */
	private static Context sContext;
    /**
     * 初始化SharedPreferences
     * @param con
     */
	public static void init(Context con) {
		sContext = con;
	}
	
	private static SharedPreferences getPreferences(String name) {
		// MODE_PRIVATE keeps each named file readable only by this app; a new fileName creates a
		// new file.
		return sContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * 在一个名字空间里写入String的key/value数据
	 * @param fileName
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean addCacheString(String fileName, String key, String value){
		SharedPreferences.Editor ed= Config.getPreferences(fileName).edit();
		ed.putString(key, value);
		// commit writes to disk before returning and gives false if the write failed.
		return ed.commit();
	}
	
	/**
	 * 从一个名字空间里读取 String 的key值
	 * @param fileName
	 * @param key
	 * @return
	 */
	public static String getCacheString(String fileName, String key) {
		// Returns null when the key was never written or was removed.
		return Config.getPreferences(fileName).getString(key, null);
	}

	/**
	 * 从一个名字空间里删除String的key/value数据
	 * @param fileName
	 * @param key
	 * @return
	 */
	public static boolean removeCacheString(String fileName, String key) {
		SharedPreferences.Editor ed= Config.getPreferences(fileName).edit();
		ed.remove(key);
		return ed.commit();
	}
}
