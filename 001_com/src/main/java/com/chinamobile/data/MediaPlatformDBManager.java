/*
 * Keeps a local SQLite cache of media-platform entries (MpModel) in one table, reached through a
 * single shared manager whose writable database handle every method uses. insertMediaPlatform
 * replaces all stored rows for each port in the incoming list inside one transaction, and
 * updateMediaPlatform rewrites rows already stored under each entry's port. The getters read only
 * rows whose status is ONLINEING, build an MpModel from each, and prefix the name of app entries
 * with 打开 or 下载 depending on whether the package has a launch intent on the device.
 * getMediaPlatformByMap fills a caller's port-to-time map from stored modify times and returns it
 * as JSON. The nested helper creates the table and, on any version change up or down, drops it and
 * resets the update time saved through PrefUtil to 0.
 */
package com.chinamobile.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.chinamobile.mp.MpModel;
import com.chinamobile.util.PrefUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton wrapper around one open database. Several rows may share a port, since the table has
 * no unique constraint on it, and the readers group or order them by row.
 */
public class MediaPlatformDBManager {

	private Context mContext;
	private SQLiteDatabase mDb;
	/**
	 * Created on the first getInstance call and returned unchanged by every later call.
	 */
	private static MediaPlatformDBManager mInstance;
	/**
	 * Must match the table name written literally in MediaPlatformDbHelper.onCreate; renaming one
	 * without the other makes every query here fail.
	 */
	private static final String DATABASE_TABLE = "mediaplatformTable";
	public static final String KEY_ID = "plugin_id";
	public static final String KEY_NUMBER = "number";
	public static final String KEY_NAME = "name";
	public static final String KEY_CLASS_NAME = "class_name";
	public static final String KEY_PORT_NAME = "port_name";
	public static final String KEY_LINE = "line";
	public static final String KEY_ROW = "row";
	public static final String KEY_URL = "url";
	public static final String KEY_TYPE = "type";
	public static final String KEY_URL_TYPE = "url_type";
	public static final String KEY_TITLE = "title";
	public static final String KEY_STATUS = "status";
	public static final String KEY_LAST_PAGE = "last_page";
	public static final String KEY_LOGO = "logo";
	public static final String KEY_PACKAGE_NAME = "packageName";
	public static final String KEY_DOWNLOAD_LINK = "downLoadLink";
	public static final String KEY_AD_PARAMS = "adParams";
	public static final String KEY_PORT = "port";
	public static final String KEY_MODIFY_TIME = "modifyTime";

	/**
	 * Status value every read method filters on; rows stored with any other status, such as
	 * ONLINEED, stay in the table but are never returned by those methods.
	 */
	public static final String ONLINEING = "1";
	public static final String ONLINEED = "2";	
	public static final int STATUS_CODE_FAIL = 0;
	public static final int STATUS_CODE_SUCCEED = 1;
	public static final int STATUS_CODE_EXIST = 2;

	public static final String DATABASE_NAME = "mediaplatform.db";
	/**
	 * Any change to this number makes the helper drop the table on next open, discarding every
	 * cached row.
	 */
	public static final int DATABASE_VERSION = 6;

	/**
	 * Opens the database once, so every later call reuses the same handle instead of reopening it.
	 */
	private MediaPlatformDBManager(Context context) {
		mContext = context;
		mDb = new MediaPlatformDbHelper(mContext).getWritableDatabase();
	}

	/**
	 * Passes the application context, so the long-lived instance does not hold on to the caller's
	 * Activity or Service.
	 */
	public static MediaPlatformDBManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new MediaPlatformDBManager(context
					.getApplicationContext());

		}
		return mInstance;
	}

	/**
	 * Deletes come in a separate loop before the inserts because one port can carry several
	 * entries: with entries A and B both on port p, a single combined loop would insert A and then
	 * delete it while clearing p for B. Synchronized so two callers cannot interleave their delete
	 * and insert phases on the shared handle.
	 */
	public synchronized void insertMediaPlatform(ArrayList<MpModel> list) {
		try {
			mDb.beginTransaction();
			for (MpModel mp : list) {
				// Removes every stored row for this port, including rows no longer present in the
				// incoming list.
				mDb.delete(DATABASE_TABLE, KEY_PORT + "= ?",
						new String[] { mp.getPort() });
			}
			for (MpModel mp : list) {
				ContentValues values = new ContentValues();
				values.put(KEY_PORT, mp.getPort());
				values.put(KEY_NAME, mp.getName());
				values.put(KEY_URL, mp.getUrl());
				values.put(KEY_TYPE, mp.getType());
				values.put(KEY_ROW, mp.getRow());
				values.put(KEY_LINE, mp.getLine());
				values.put(KEY_NUMBER, mp.getNumber());
				values.put(KEY_PORT_NAME, mp.getPortName());
				values.put(KEY_CLASS_NAME, mp.getClassName());
				values.put(KEY_URL_TYPE, mp.getUrlType());
				values.put(KEY_TITLE, mp.getTitle());
				values.put(KEY_LAST_PAGE, mp.getLastPage());
				values.put(KEY_STATUS, mp.getStatus());
				values.put(KEY_LOGO, mp.getLogo());
				values.put(KEY_PACKAGE_NAME, mp.getPackageName());
				values.put(KEY_DOWNLOAD_LINK, mp.getDownLoadLink());
				values.put(KEY_AD_PARAMS, mp.getAdParams());
				values.put(KEY_MODIFY_TIME, mp.getModifyTime());
				// Each entry becomes a new row with a fresh _id; nothing here stops the list
				// itself from holding duplicates.
				mDb.insert(DATABASE_TABLE, null, values);
			}
			// Reached only after every delete and insert ran, so a failure part way leaves the
			// previous rows untouched.
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			// The exception is printed and not rethrown, so the caller cannot tell a rolled-back
			// save from a successful one.
			e.printStackTrace();
		} finally {
			// Commits if the transaction was marked successful, otherwise rolls back all deletes
			// and inserts of this call.
			mDb.endTransaction();
		}
	}
	/**
	 * Runs without a transaction, so entries already processed stay written if a later update
	 * fails. Every row stored under an entry's port receives that entry's values, and a port with
	 * no rows is not inserted. If two entries share a port, the later one overwrites all of that
	 * port's rows.
	 */
	public void updateMediaPlatform(ArrayList<MpModel> list){
		for (MpModel mp : list) {
			ContentValues values = new ContentValues();
			values.put(KEY_NAME, mp.getName());
			values.put(KEY_URL, mp.getUrl());
			values.put(KEY_TYPE, mp.getType());
			values.put(KEY_ROW, mp.getRow());
			values.put(KEY_LINE, mp.getLine());
			values.put(KEY_NUMBER, mp.getNumber());
			values.put(KEY_PORT_NAME, mp.getPortName());
			values.put(KEY_CLASS_NAME, mp.getClassName());
			values.put(KEY_URL_TYPE, mp.getUrlType());
			values.put(KEY_TITLE, mp.getTitle());
			values.put(KEY_LAST_PAGE, mp.getLastPage());
			values.put(KEY_STATUS, mp.getStatus());
			values.put(KEY_LOGO, mp.getLogo());
			values.put(KEY_PACKAGE_NAME, mp.getPackageName());
			values.put(KEY_DOWNLOAD_LINK, mp.getDownLoadLink());
			values.put(KEY_AD_PARAMS, mp.getAdParams());
			values.put(KEY_MODIFY_TIME, mp.getModifyTime());
			mDb.update(DATABASE_TABLE, values, KEY_PORT + "=?",
					new String[] { mp.getPort() });
		}
		
	}

	/**
	 * Returns the online rows for this port name, but only those of the first port in sort order.
	 * For example, rows on ports b, a and a give the order a, a, b, so the two a rows are returned
	 * and reading stops at b. Returns an empty list when nothing matches or the query fails.
	 */
	public ArrayList<MpModel> getMediaPlatformListByName(String portname) {
		ArrayList<MpModel> listMain = new ArrayList<MpModel>();
		Cursor c = null;
		String portStr = null;
		try {
			mDb.beginTransaction();
			c = mDb.query(DATABASE_TABLE, new String[] { KEY_NAME, KEY_TYPE,
					KEY_URL, KEY_ROW, KEY_LINE, KEY_NUMBER, KEY_PORT_NAME,
					KEY_CLASS_NAME, KEY_URL_TYPE, KEY_TITLE, KEY_LAST_PAGE,
					KEY_STATUS, KEY_LOGO, KEY_PACKAGE_NAME, KEY_DOWNLOAD_LINK,
					KEY_AD_PARAMS, KEY_PORT, KEY_MODIFY_TIME }, KEY_PORT_NAME
					+ " = ? and " + KEY_STATUS + " = ?", new String[] {
					portname, ONLINEING }, null, null, KEY_PORT);

			// Rows arrive sorted by port, so once the port changes no later row can belong to the
			// first port.
			while (c.moveToNext()) {
				String port = c.getString(c.getColumnIndex(KEY_PORT));
				if (portStr == null) {
					portStr = port;
				} else {
					if (!port.equals(portStr))
						break;
				}
				String name = c.getString(c.getColumnIndex(KEY_NAME));
				String type = c.getString(c.getColumnIndex(KEY_TYPE));
				String url = c.getString(c.getColumnIndex(KEY_URL));
				int row = c.getInt(c.getColumnIndex(KEY_ROW));
				int line = c.getInt(c.getColumnIndex(KEY_LINE));
				// Rows whose row and line are both Integer.MIN_VALUE are left out of the result.
				if(row==Integer.MIN_VALUE&&row==line){
					continue;
				}
				String number = c.getString(c.getColumnIndex(KEY_NUMBER));
				String portname_local = c.getString(c
						.getColumnIndex(KEY_PORT_NAME));
				String className = c
						.getString(c.getColumnIndex(KEY_CLASS_NAME));
				String url_type = c.getString(c.getColumnIndex(KEY_URL_TYPE));
				String title = c.getString(c.getColumnIndex(KEY_TITLE));
				String last_page = c.getString(c.getColumnIndex(KEY_LAST_PAGE));
				String status = c.getString(c.getColumnIndex(KEY_STATUS));
				String logo = c.getString(c.getColumnIndex(KEY_LOGO));
				String packageName = c.getString(c
						.getColumnIndex(KEY_PACKAGE_NAME));
				String downLoadLink = c.getString(c
						.getColumnIndex(KEY_DOWNLOAD_LINK));
				String adParams = c.getString(c.getColumnIndex(KEY_AD_PARAMS));
				String modifyTime = c
						.getString(c.getColumnIndex(KEY_MODIFY_TIME));
				MpModel mp = new MpModel();
				mp.setPort(port);
				mp.setName(name);
				mp.setUrl(url);
				mp.setLine(line);
				mp.setRow(row);
				mp.setType(type);
				mp.setNumber(number);
				mp.setPortName(portname_local);
				mp.setClassName(className);
				mp.setUrlType(url_type);
				mp.setTitle(title);
				mp.setLastPage(last_page);
				mp.setStatus(status);
				mp.setLogo(logo);
				mp.setPackageName(packageName);
				mp.setDownLoadLink(downLoadLink);
				mp.setAdParams(adParams);
				mp.setModifyTime(modifyTime);
				// For app entries the name gets 打开 prepended when the package manager returns a
				// launch intent for the package, and 下载 when it does not or no package name is
				// stored. For example, name X with an installed, launchable package becomes 打开X.
				if(mp.isApp()){
					if(!TextUtils.isEmpty(mp.getPackageName())){
						Intent in=mContext .getPackageManager().getLaunchIntentForPackage(mp.getPackageName());
						if(in!=null){
							mp.setName("打开"+mp.getName());
						}else{
							mp.setName("下载"+mp.getName());
						}
					}else{
						mp.setName("下载"+mp.getName());
					}
				}
				listMain.add(mp);
			}
			// Marks the read-only transaction successful so endTransaction commits instead of
			// rolling back.
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mDb.endTransaction();
			if (c != null)
				c.close();
		}
		// Never null; after an exception it holds whatever rows were built before the failure.
		return listMain;
	}
	
	/**
	 * Lists every online row for one port ordered by row, skipping the same Integer.MIN_VALUE
	 * marker rows as getMediaPlatformListByName and applying the same 打开 or 下载 name prefix.
	 */
	public ArrayList<MpModel> getMediaPlatformListByPort(String port){
		ArrayList<MpModel> listMain = new ArrayList<MpModel>();
		Cursor c = null;
		try {
			mDb.beginTransaction();
			c = mDb.query(DATABASE_TABLE, new String[] { KEY_NAME, KEY_TYPE,
					KEY_URL, KEY_ROW, KEY_LINE, KEY_NUMBER, KEY_PORT_NAME,
					KEY_CLASS_NAME, KEY_URL_TYPE, KEY_TITLE, KEY_LAST_PAGE,
					KEY_STATUS, KEY_LOGO, KEY_PACKAGE_NAME, KEY_DOWNLOAD_LINK,
					KEY_AD_PARAMS, KEY_MODIFY_TIME }, KEY_PORT
					+ " = ? and " + KEY_STATUS + " = ?", new String[] {
					port, ONLINEING }, null, null, KEY_ROW);

			while (c.moveToNext()) {
				String name = c.getString(c.getColumnIndex(KEY_NAME));
				String type = c.getString(c.getColumnIndex(KEY_TYPE));
				String url = c.getString(c.getColumnIndex(KEY_URL));
				int row = c.getInt(c.getColumnIndex(KEY_ROW));
				int line = c.getInt(c.getColumnIndex(KEY_LINE));
				if(row==Integer.MIN_VALUE&&row==line){
					continue;
				}
				String number = c.getString(c.getColumnIndex(KEY_NUMBER));
				String portname_local = c.getString(c
						.getColumnIndex(KEY_PORT_NAME));
				String className = c
						.getString(c.getColumnIndex(KEY_CLASS_NAME));
				String url_type = c.getString(c.getColumnIndex(KEY_URL_TYPE));
				String title = c.getString(c.getColumnIndex(KEY_TITLE));
				String last_page = c.getString(c.getColumnIndex(KEY_LAST_PAGE));
				String status = c.getString(c.getColumnIndex(KEY_STATUS));
				String logo = c.getString(c.getColumnIndex(KEY_LOGO));
				String packageName = c.getString(c
						.getColumnIndex(KEY_PACKAGE_NAME));
				String downLoadLink = c.getString(c
						.getColumnIndex(KEY_DOWNLOAD_LINK));
				String adParams = c.getString(c.getColumnIndex(KEY_AD_PARAMS));
				String modifyTime = c
						.getString(c.getColumnIndex(KEY_MODIFY_TIME));
				MpModel mp = new MpModel();
				// The port column is not in the projection; the argument is used instead and
				// equals the stored value because the query filters on it.
				mp.setPort(port);
				mp.setName(name);
				mp.setUrl(url);
				mp.setLine(line);
				mp.setRow(row);
				mp.setType(type);
				mp.setNumber(number);
				mp.setPortName(portname_local);
				mp.setClassName(className);
				mp.setUrlType(url_type);
				mp.setTitle(title);
				mp.setLastPage(last_page);
				mp.setStatus(status);
				mp.setLogo(logo);
				mp.setPackageName(packageName);
				mp.setDownLoadLink(downLoadLink);
				mp.setAdParams(adParams);
				mp.setModifyTime(modifyTime);
				if(mp.isApp()){
					if(!TextUtils.isEmpty(mp.getPackageName())){
						Intent in=mContext .getPackageManager().getLaunchIntentForPackage(mp.getPackageName());
						if(in!=null){
							mp.setName("打开"+mp.getName());
						}else{
							mp.setName("下载"+mp.getName());
						}
					}else{
						mp.setName("下载"+mp.getName());
					}
				}
				listMain.add(mp);
			}
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mDb.endTransaction();
			if (c != null)
				c.close();
		}
		return listMain;
	}
	
	/**
	 * Updates the caller's map in place and returns it as JSON. Only ports already present as keys
	 * are refreshed; other stored ports are ignored, and keys with no stored row keep the caller's
	 * value. For example, map {p1: 0, p9: 0} with p1 stored at 123 gives {"p1":123,"p9":0}. No
	 * status filter applies here.
	 */
	public JSONObject getMediaPlatformByMap(Map<String,Long> map){
		JSONObject json=new JSONObject();
		Cursor c = null;
		try {
			// Grouping by port yields one row per port, so a port with several rows contributes
			// one modify time taken from one of its rows.
			c = mDb.query(DATABASE_TABLE, new String[] { KEY_MODIFY_TIME,KEY_PORT
					}, null,
					null, KEY_PORT, null, KEY_ROW);

			while (c.moveToNext()) {
				String port = c.getString(c.getColumnIndex(KEY_PORT));
				if(map.containsKey(port)){
					long modifyTime = c
							.getLong(c.getColumnIndex(KEY_MODIFY_TIME));
					// modifyTime is stored as TEXT and read here as a long.
					map.put(port, modifyTime);
				}
			}
			
			Set<Entry<String, Long>> entrySet = map.entrySet();
			for(Entry<String, Long> entry:entrySet){
				json.put(entry.getKey(),entry.getValue());
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {	
			if (c != null)
				c.close();
		}
		return json;
	}

	/**
	 * Returns the single online row for this port name with the smallest row value across all its
	 * ports, or null when none matches or an exception occurs. Unlike the list readers, it does
	 * not skip rows whose row and line are both Integer.MIN_VALUE.
	 */
	public MpModel getMediaPlatformByPortName(String portname) {
		MpModel mp = null;

		Cursor c = null;
		try {

			c = mDb.query(DATABASE_TABLE, new String[] { KEY_NAME, KEY_TYPE,
					KEY_URL, KEY_ROW, KEY_LINE, KEY_NUMBER, KEY_PORT_NAME,
					KEY_CLASS_NAME, KEY_URL_TYPE, KEY_TITLE, KEY_LAST_PAGE,
					KEY_STATUS, KEY_LOGO, KEY_PORT, KEY_PACKAGE_NAME,
					KEY_DOWNLOAD_LINK, KEY_AD_PARAMS, KEY_MODIFY_TIME }, KEY_PORT_NAME
					+ " = ? and " + KEY_STATUS + " = ?", new String[] {
					portname, ONLINEING }, null, null, KEY_ROW, "1");

			if (c.moveToNext()) {
				String name = c.getString(c.getColumnIndex(KEY_NAME));
				String type = c.getString(c.getColumnIndex(KEY_TYPE));
				String url = c.getString(c.getColumnIndex(KEY_URL));
				int row = c.getInt(c.getColumnIndex(KEY_ROW));
				int line = c.getInt(c.getColumnIndex(KEY_LINE));
				String number = c.getString(c.getColumnIndex(KEY_NUMBER));
				String portname_local = c.getString(c
						.getColumnIndex(KEY_PORT_NAME));
				String className = c
						.getString(c.getColumnIndex(KEY_CLASS_NAME));
				String url_type = c.getString(c.getColumnIndex(KEY_URL_TYPE));
				String title = c.getString(c.getColumnIndex(KEY_TITLE));
				String last_page = c.getString(c.getColumnIndex(KEY_LAST_PAGE));
				String status = c.getString(c.getColumnIndex(KEY_STATUS));
				String logo = c.getString(c.getColumnIndex(KEY_LOGO));
				String packageName = c.getString(c
						.getColumnIndex(KEY_PACKAGE_NAME));
				String downLoadLink = c.getString(c
						.getColumnIndex(KEY_DOWNLOAD_LINK));
				String adParams = c.getString(c.getColumnIndex(KEY_AD_PARAMS));
				String modifyTime = c
						.getString(c.getColumnIndex(KEY_MODIFY_TIME));
				String port = c.getString(c.getColumnIndex(KEY_PORT));
				mp = new MpModel();
				mp.setPort(port);
				mp.setName(name);
				mp.setUrl(url);
				mp.setLine(line);
				mp.setRow(row);
				mp.setType(type);
				mp.setNumber(number);
				mp.setPortName(portname_local);
				mp.setClassName(className);
				mp.setUrlType(url_type);
				mp.setTitle(title);
				mp.setLastPage(last_page);
				mp.setStatus(status);
				mp.setLogo(logo);
				mp.setPackageName(packageName);
				mp.setDownLoadLink(downLoadLink);
				mp.setAdParams(adParams);
				mp.setModifyTime(modifyTime);
				if(mp.isApp()){
					if(!TextUtils.isEmpty(mp.getPackageName())){
						Intent in=mContext .getPackageManager().getLaunchIntentForPackage(mp.getPackageName());
						if(in!=null){
							mp.setName("打开"+mp.getName());
						}else{
							mp.setName("下载"+mp.getName());
						}
					}else{
						mp.setName("下载"+mp.getName());
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return mp;
	}
	/**
	 * Like getMediaPlatformByPortName but matched on port; the port column is not selected, so the
	 * argument is copied into the model.
	 */
	public MpModel getMediaPlatformByPort(String port) {
		MpModel mp = null;

		Cursor c = null;
		try {

			c = mDb.query(DATABASE_TABLE, new String[] { KEY_NAME, KEY_TYPE,
					KEY_URL, KEY_ROW, KEY_LINE, KEY_NUMBER, KEY_PORT_NAME,
					KEY_CLASS_NAME, KEY_URL_TYPE, KEY_TITLE, KEY_LAST_PAGE,
					KEY_STATUS, KEY_LOGO,  KEY_PACKAGE_NAME,
					KEY_DOWNLOAD_LINK, KEY_AD_PARAMS, KEY_MODIFY_TIME }, KEY_PORT
					+ " = ? and " + KEY_STATUS + " = ?", new String[] {
					port,ONLINEING }, null, null, KEY_ROW, "1");

			if (c.moveToNext()) {
				String name = c.getString(c.getColumnIndex(KEY_NAME));
				String type = c.getString(c.getColumnIndex(KEY_TYPE));
				String url = c.getString(c.getColumnIndex(KEY_URL));
				int row = c.getInt(c.getColumnIndex(KEY_ROW));
				int line = c.getInt(c.getColumnIndex(KEY_LINE));
				String number = c.getString(c.getColumnIndex(KEY_NUMBER));
				String portname_local = c.getString(c
						.getColumnIndex(KEY_PORT_NAME));
				String className = c
						.getString(c.getColumnIndex(KEY_CLASS_NAME));
				String url_type = c.getString(c.getColumnIndex(KEY_URL_TYPE));
				String title = c.getString(c.getColumnIndex(KEY_TITLE));
				String last_page = c.getString(c.getColumnIndex(KEY_LAST_PAGE));
				String status = c.getString(c.getColumnIndex(KEY_STATUS));
				String logo = c.getString(c.getColumnIndex(KEY_LOGO));
				String packageName = c.getString(c
						.getColumnIndex(KEY_PACKAGE_NAME));
				String downLoadLink = c.getString(c
						.getColumnIndex(KEY_DOWNLOAD_LINK));
				String adParams = c.getString(c.getColumnIndex(KEY_AD_PARAMS));
				String modifyTime = c
						.getString(c.getColumnIndex(KEY_MODIFY_TIME));

				mp = new MpModel();
				mp.setPort(port);
				mp.setName(name);
				mp.setUrl(url);
				mp.setLine(line);
				mp.setRow(row);
				mp.setType(type);
				mp.setNumber(number);
				mp.setPortName(portname_local);
				mp.setClassName(className);
				mp.setUrlType(url_type);
				mp.setTitle(title);
				mp.setLastPage(last_page);
				mp.setStatus(status);
				mp.setLogo(logo);
				mp.setPackageName(packageName);
				mp.setDownLoadLink(downLoadLink);
				mp.setAdParams(adParams);
				mp.setModifyTime(modifyTime);
				if(mp.isApp()){
					if(!TextUtils.isEmpty(mp.getPackageName())){
						Intent in=mContext .getPackageManager().getLaunchIntentForPackage(mp.getPackageName());
						if(in!=null){
							mp.setName("打开"+mp.getName());
						}else{
							mp.setName("下载"+mp.getName());
						}
					}else{
						mp.setName("下载"+mp.getName());
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return mp;
	}

	/**
	 * Non-static inner helper; it keeps its own context because the upgrade and downgrade paths
	 * pass it to PrefUtil.
	 */
	public class MediaPlatformDbHelper extends SQLiteOpenHelper {

		private Context context;

		public MediaPlatformDbHelper(Context context) {

			// A null cursor factory selects the default cursor; the version argument decides
			// whether onUpgrade or onDowngrade runs on open.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// Only _id is constrained; port may repeat, which the insert logic and the row-ordered
			// readers depend on. row and line are INTEGER so ordering by row is numeric.
			StringBuilder builder = new StringBuilder();
			builder
					.append("CREATE TABLE IF NOT EXISTS [mediaplatformTable] (");
			builder
					.append("[_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
			builder.append("[port] TEXT,");
			builder.append("[name] TEXT,");
			builder.append("[type] TEXT,");
			builder.append("[row] INTEGER,");
			builder.append("[line] INTEGER,");
			builder.append("[url] TEXT,");
			builder.append("[number] TEXT,");
			builder.append("[port_name] TEXT,");
			builder.append("[class_name] TEXT,");
			builder.append("[url_type] TEXT,");
			builder.append("[title] TEXT,");
			builder.append("[status] TEXT,");
			builder.append("[last_page] TEXT,");
			builder.append("[logo] TEXT,");
			builder.append("[packageName] TEXT,");
			builder.append("[downLoadLink] TEXT,");
			builder.append("[adParams] TEXT,");
			builder.append("[modifyTime] TEXT)");
			db.execSQL(builder.toString());
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Every version increase discards all cached rows and recreates an empty table instead
			// of migrating data.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			// Resets the update time saved through PrefUtil to 0 alongside dropping the rows.
			PrefUtil.saveUpdateTime(context, 0L);
			onCreate(db);
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Overridden because the default SQLiteOpenHelper.onDowngrade throws; here a lower
			// version is handled like an upgrade, by clearing and recreating the table.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			PrefUtil.saveUpdateTime(context, 0L);
			onCreate(db);
		}

		@Override
		public void onOpen(SQLiteDatabase db) {

			super.onOpen(db);
		}
	}
}
