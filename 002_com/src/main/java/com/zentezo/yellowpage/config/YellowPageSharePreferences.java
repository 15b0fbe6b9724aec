/*
 * Wraps a single private SharedPreferences file with one typed getter and setter per stored key,
 * shared through a lazily created singleton. The first getInstance call opens the file, using
 * App.getAppContext() when the given context is null. Every setter opens its own editor and
 * commits immediately. Doubles are stored as strings and parsed back on read, while ints, longs
 * and booleans use the native typed methods.
 */
package com.zentezo.yellowpage.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zentezo.yellowpage.main.App;

public class YellowPageSharePreferences {
	/**
	 * Name of the preference file; renaming it would leave earlier saved values unreadable.
	 */
	private static final String spName = "aspire_yellowpage";
	// 单例对象
	private static YellowPageSharePreferences yPageSharePreferences;
	/**
	 * Static and opened only once; later constructions reuse it regardless of the context they are
	 * given.
	 */
	private static SharedPreferences sp;
	/**
	 * Only the first call's context matters; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static YellowPageSharePreferences getInstance(Context context) {
		if (yPageSharePreferences == null) {
			yPageSharePreferences = new YellowPageSharePreferences(context);
		}
		return yPageSharePreferences;
	}

	private YellowPageSharePreferences(Context context) {
		Context contextTemp;
		if (context == null) {
			contextTemp = App.getAppContext();
		} else {
			contextTemp = context;
		}
		if (sp == null) {
			sp = contextTemp.getSharedPreferences(spName,
					Context.MODE_PRIVATE);
		}
	}

	/**
	 * 将当前选择的channel保存到sp中
	 * 
	 * @param channel
	 *            要保存的channel
	 */
	public void channelSave2SPs(String channel) {
		// commit() writes synchronously before returning, so each save costs a disk write on the
		// calling thread.
		Editor spEd = sp.edit();
		spEd.putString("channel", channel);
		spEd.commit();
	}

	/**
	 * 从sp中获取channel
	 * 
	 * @return 从sp中获取的channel
	 */
	public String channelGetfromSPs() {
		// Returns an empty string when no channel has been saved.
		return sp.getString("channel", "");
	}

	/**
	 * 将当前选择的historys保存到sp中
	 * 
	 * @param histroy
	 *            要保存的historys
	 */
	public void historySave2SPs(String histroy) {
		Editor spEd = sp.edit();
		spEd.putString("history", histroy);
		spEd.commit();
	}

	/**
	 * 从sp中获取historys
	 * 
	 * @return 从sp中获取的historys
	 */
	public String historyGetfromSPs() {
		return sp.getString("history", "");
	}

	/**
	 * 将当前选择的citys保存到sp中
	 * 
	 * @param city
	 *            要保存的city
	 */
	public void citySave2SPs(String city) {
		Editor spEd = sp.edit();
		spEd.putString("city", city);
		spEd.commit();
	}

	/**
	 * 保存地理位置所在城市
	 * 
	 * @param loccity
	 *            要保存的 loccity
	 */
	public void loccitySave2SPs(String loccity) {
		Editor spEd = sp.edit();
		spEd.putString("loc_city", loccity);
		spEd.commit();
	}

	/**
	 * 从sp中获取citys
	 * 
	 * @return 从sp中获取的citys
	 */
	public String cityGetfromSPs() {
		// The default city matches the default province returned by provinceGetfromSPs, so unset
		// values stay a consistent pair.
		return sp.getString("city", "广州");
	}

	public String loccityGetfromSPs() {
		return sp.getString("loc_city", "");
	}

	public String locprovinceGetfromSPs() {
		// Reads the location-derived province under "loc_province", a separate key from the chosen
		// province under "province".
		return sp.getString("loc_province", "");
	}

	/**
	 * 将当前选择的provinces保存到sp中
	 * 
	 * @param province
	 *            要保存的province
	 */
	public void provinceSave2SPs(String province) {
		Editor spEd = sp.edit();
		spEd.putString("province", province);
		spEd.commit();
	}

	/**
	 * 保存地理位置所在省份
	 * 
	 * @param locProvince
	 *            要保存的 locProvince
	 */
	public void locprovinceSave2SPs(String locProvince) {
		Editor spEd = sp.edit();
		spEd.putString("loc_province", locProvince);
		spEd.commit();
	}

	/**
	 * 从sp中获取provinces
	 * 
	 * @return 从sp中获取的provinces
	 */
	public String provinceGetfromSPs() {
		return sp.getString("province", "广东省");
	}

	/**
	 * 获取是否第一次打开黄页的标志
	 */
	public boolean isFirstOpenYPGetfromSPs() {
		// Defaults to true, so a fresh install reports a first open until false is saved.
		return sp.getBoolean("isFirstOpenYP", true);
	}

	/**
	 * 保存是否第一次打开黄页的标志
	 * 
	 * @param isFirstOpenYP
	 */
	public void isFirstOpenYPSave2SPs(boolean isFirstOpenYP) {
		Editor spEd = sp.edit();
		spEd.putBoolean("isFirstOpenYP", isFirstOpenYP);
		spEd.commit();
	}
	/**
	 * 获取是否已经注册标志
	 */
	public boolean hasRegisterDeviceFromSPs() {
		// Kept separate from "hasRegisterDevice2YP"; each flag defaults to false and is set only
		// through its own setter.
		return sp.getBoolean("hasRegisterDevice", false);
	}

	public void hasRegisterDeviceSave2SPs(boolean hasRegisterDevice) {
		Editor spEd = sp.edit();
		spEd.putBoolean("hasRegisterDevice", hasRegisterDevice);
		spEd.commit();
	}
	public boolean hasRegisterDevice2YPFromSPs() {
		return sp.getBoolean("hasRegisterDevice2YP", false);
	}

	public void hasRegisterDevice2YPSave2SPs(boolean hasRegisterDevice2YP) {
		Editor spEd = sp.edit();
		spEd.putBoolean("hasRegisterDevice2YP", hasRegisterDevice2YP);
		spEd.commit();
	}
	/**
	 * 获取保存的经度
	 */
	public double lonGetFromSPs() {
		// SharedPreferences has no double type, so the value is kept as text; the default "0"
		// parses to 0.0.
		String sp_lon = sp.getString("longitude", "0");
		return Double.parseDouble(sp_lon);
	}

	/**
	 * 将经度保存到sp中
	 * 
	 * @param lon
	 *            要保存的lon
	 */
	public void lonSave2SPs(double lon) {
		Editor spEd = sp.edit();
		// String concatenation uses Double.toString, e.g. 113.26 becomes "113.26", which
		// parseDouble reads back to the same double.
		String tmp = "" + lon;
		spEd.putString("longitude", tmp);
		spEd.commit();
	}

	/**
	 * 获取保存的纬度
	 */
	public double latGetFromSPs() {
		String sp_lat = sp.getString("latitude", "0");
		return Double.parseDouble(sp_lat);
	}

	/**
	 * 将纬度保存到sp
	 * 
	 * @param lat
	 *            要保存的lat
	 */
	public void latSave2SPs(double lat) {
		Editor spEd = sp.edit();
		String tmp = "" + lat;
		spEd.putString("latitude", tmp);
		spEd.commit();
	}
	/**
	 * 获取保存的高度值
	 */
	public int heightGetFromSPs() {
		// Height and width both default to 720 when nothing has been stored.
		return sp.getInt("height", 720);
	}

	/**
	 * 将当前高度值保存到sp
	 * 
	 * @param height
	 *            要保存的height
	 */
	public void heightSave2SPs(int height) {
		Editor spEd = sp.edit();
		spEd.putInt("height", height);
		spEd.commit();
	}
	/**
	 * 获取保存的宽度值
	 */
	public int widthGetFromSPs() {
		return sp.getInt("width", 720);
	}

	/**
	 * 将当前宽度值保存到sp
	 * 
	 * @param width
	 *            要保存的width
	 */
	public void widthSave2SPs(int width) {
		Editor spEd = sp.edit();
		spEd.putInt("width", width);
		spEd.commit();
	}
	/**
	 * 将当前使用app时间的标记值保存到sp中
	 * 
	 * @param lon
	 *            要保存的标记值
	 */
	public void usingLogsDaysSave2SPs(long lon) {
		Editor spEd = sp.edit();
		spEd.putLong("usinglogsdays", lon);
		spEd.commit();
	}

	/**
	 * 从sp中取出使用app时间的标记值
	 */
	public long usingLogsDaysFromSPs() {
		// Returns 0 when the marker has never been saved.
		return sp.getLong("usinglogsdays", 0);
	}
	/**
	 * 将数据最后更新时间的标记值保存到sp中
	 * 
	 * @param time
	 *          要保存的数据更新时间
	 */
	public void lastUpdateDataTimeSave2SP(long time) {
		Editor editor = sp.edit();
		editor.putLong("lastUpdateDataTime", time);
		editor.commit();
	}

	/**
	 * 查询数据最后更新时间
	 */
	public long lastUpdateDataTimeFromSPs() {
		// Like the other time keys below, this reads 0 when no time has been stored.
		return sp.getLong("lastUpdateDataTime", 0);
	}
	/**
	 * 将首页数据，上次加载的时间保存到sp中
	 * @param time
	 *            要保存的首页数据上次加载的时间
	 */
	public void indexDataLastTimeSave2SP(long time) {
		Editor editor = sp.edit();
		editor.putLong("indexDataLastTime", time);
		editor.commit();
	}

	/**
	 * 得到首页数据，上次加载的时间
	 */
	public long indexDataLastTimeFromSPs() {
		return sp.getLong("indexDataLastTime", 0);
	}
	/**
	 * 将busLive上次加载的时间保存到sp中
	 * @param time
	 *            要保存的busLive上次加载的时间
	 */
	public void busLiveLastTimeSave2SP(long time) {
		Editor editor = sp.edit();
		editor.putLong("busLiveLastTime", time);
		editor.commit();
	}

	/**
	 * 得到busLive上次加载的时间
	 */
	public long busLiveLastTimeFromSPs() {
		return sp.getLong("busLiveLastTime", 0);
	}
}
