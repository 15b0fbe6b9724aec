/*
 * Copies SQLite files bundled in assets into the app's database directory and opens them, caching
 * one open handle per name in a singleton. getDatabase returns a cached handle if there is one.
 * Otherwise it copies the asset when a SharedPreferences flag is unset or the file is missing,
 * then opens and caches it. The close methods drop handles from the cache, so a later getDatabase
 * reopens the existing copy.
 */
package com.chinamobile.cmic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.chinamobile.cmic.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/** 用于管理assets目录下提供的Sqlite文件 */
public class AssetsDatabaseManager {
	// 日志标签
	private static final String TAG = "AssetsDatabase";
	/**
	 * Fallback directory template, used only when Context.getDatabasePath throws; the package name
	 * fills the %s.
	 */
	private static final String DATABASE_PATH = "/data/data/%s/databases";
	// 单例,volatile防止指令重排序导致拿到未初始化完成的实例
	private static volatile AssetsDatabaseManager sInstance = null;
	// 创建一个map用来存放打开的数据库sqlite文件
	private Map<String, SQLiteDatabase> mDatabaseMap = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager() {

	}

	/**
	 * The outer check skips locking once the instance exists; the inner check stops two threads
	 * that both saw null from each creating an instance.
	 */
	public static AssetsDatabaseManager getInstance() {
		if (sInstance == null) {
			synchronized (AssetsDatabaseManager.class) {
				if (sInstance == null) {
					sInstance = new AssetsDatabaseManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 获取数据库sqlite文件,首次使用时从assets复制到数据库目录
	 *
	 * @param context
	 *            Context
	 * @param databaseName
	 *            assets中的数据库文件名
	 * @return 打开的数据库,失败时为null
	 */
	public SQLiteDatabase getDatabase(Context context, String databaseName) {
		SQLiteDatabase db = mDatabaseMap.get(databaseName);
		if (db != null) {
			Log.i(TAG, String.format("Return a database copy of %s", databaseName));
		} else if (context == null) {
			db = null;

		} else {
			Log.i(TAG, String.format("Create database %s", databaseName));
			String databasePath = getDatabasePath(context);
			String databaseFile = getDatabaseFilePath(context, databaseName);
			Logger.e("83行-getDatabase(): " + databasePath+"\n"+databaseFile);
			// sqlite数据库文件的完整路径
			File dir = new File(databaseFile);
			// Preferences file named by the class's toString, holding one copied-flag per database
			// name.
			SharedPreferences sp = context.getSharedPreferences(
					AssetsDatabaseManager.class.toString(), Context.MODE_PRIVATE);
			// 记录是否已复制过数据库文件,未复制或文件不存在时重新复制
			if (!sp.getBoolean(databaseName, false) || !dir.exists()) {
				// 创建数据库目录
				File dbp = new File(databasePath);
				if (!dbp.exists()) {
					if (!dbp.mkdirs()) {
						Log.i(TAG, "Create \"" + databasePath + "\" fail!");
						return null;
					}
				}
				// The flag is set only after a complete copy; on failure it stays false, so the
				// next call copies again.
				if (copyAssetsToFilesystem(context, databaseName, databaseFile)) {
					sp.edit().putBoolean(databaseName, true).apply();
					Logger.e("103行-getDatabase(): 拷贝数据库成功");
				} else {
					Log.i(TAG, String.format("Copy %s to %s fail!", databaseName,
							databaseFile));
					return null;
				}
			}

			// Opens the copied file without locale collator setup; no create flag is passed, so
			// the file must already exist.
			db = SQLiteDatabase.openDatabase(databaseFile, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			if (db != null) {
				mDatabaseMap.put(databaseName, db);
			}
		}
		return db;
	}

	//获取数据库路径
	private String getDatabasePath(Context xcontext) {
		String file_path = "";
		try {
			// 借助占位名取得数据库目录,再去掉占位名
			File database = xcontext.getDatabasePath("123");
			file_path = database.getAbsolutePath().replace(
					"123", "");

		} catch (Exception e) {
			e.printStackTrace();
			return String.format(DATABASE_PATH, xcontext.getApplicationInfo().packageName);
		}
		return file_path;
	}

	private String getDatabaseFilePath(Context context, String databaseName) {
		return getDatabasePath(context) + "/" + databaseName;
	}

	/**
	 * 将assets文件复制到文件系统中
	 *
	 * @param context
	 *            Context
	 * @param assetsFileName
	 *            assets文件名
	 * @param destinationFile
	 *            目标文件
	 * @return the boolean
	 */
	private boolean copyAssetsToFilesystem(Context context,
			String assetsFileName, String destinationFile) {
		Log.i(TAG, "Copy " + assetsFileName + " to " + destinationFile);
		InputStream istream = null;
		OutputStream ostream = null;
		try {
			AssetManager am = context.getAssets();
			istream = am.open(assetsFileName);
			ostream = new FileOutputStream(destinationFile);
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop.
			while ((length = istream.read(buffer)) > 0) {
				ostream.write(buffer, 0, length);
			}
			istream.close();
			ostream.close();
			return true;
		} catch (Exception e) {
			// On failure, whichever streams were opened are closed and false is returned; a partly
			// written destination file may remain.
			e.printStackTrace();
			try {
				if (istream != null) {
					istream.close();
				}
				if (ostream != null) {
					ostream.close();
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Returns false when nothing is cached under this name.
	 */
	public boolean closeDatabase(String databaseName) {
		if (mDatabaseMap.get(databaseName) != null) {
			mDatabaseMap.get(databaseName).close();
			mDatabaseMap.remove(databaseName);
			return true;
		}
		return false;
	}

	/**
	 * Static, so it needs no instance; it does nothing if getInstance was never called.
	 */
	public static void closeAllDatabase() {
		Log.i(TAG, "closeAllDatabase");
		if (sInstance != null) {
			for (Map.Entry<String, SQLiteDatabase> entry : sInstance.mDatabaseMap
					.entrySet()) {
				SQLiteDatabase value = entry.getValue();
				if (value != null) {
					value.close();
				}
			}
			sInstance.mDatabaseMap.clear();
		}
	}

}
