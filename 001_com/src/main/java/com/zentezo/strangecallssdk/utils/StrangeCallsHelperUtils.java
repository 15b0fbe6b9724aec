/*
 * Keeps one device identifier in shared preferences under DEVICE_ID, backed up to a file on
 * external storage. getUUID and getDeviceId both lead to getAndSaveDevice_id, which returns ""
 * when READ_PHONE_STATE is not granted. The preference value wins; a missing one is recovered from
 * the backup file, or replaced by a random UUID. saveDevice_id writes the result back to
 * preferences synchronously and to the file on a new thread. The same preference store also holds
 * the timestamp of the last call-log scan.
 */
package com.zentezo.strangecallssdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.UUID;

public class StrangeCallsHelperUtils {
	private static final String TAG = "Caiyun AOEHelperUtil";

	/** 每次获取手机唯一标识都将用来存储手机唯一标识 **/
	public static final String DEVICE_ID = "device_id";

	public static String AOIDATA = "AoiData";

	public static final int UUID_MAX_LENGTH = 40;

	public static final String UUID_BACKUP_PATH = Environment
			.getExternalStorageDirectory().toString() + "/data/";// 该路径为UUID的备份路径

	public static SharedPreferences getSharedPreferences(Context ctx,
			String name, int mode) {
		SharedPreferences settings = null;
		// The mode argument is ignored. Above API level 10 the store is opened with
		// MODE_MULTI_PROCESS, otherwise with MODE_PRIVATE.
		if (Build.VERSION.SDK_INT > 10)
			settings = ctx.getSharedPreferences(name,
					Context.MODE_MULTI_PROCESS);
		else
			settings = ctx.getSharedPreferences(name,
					Context.MODE_PRIVATE);
		return settings;
	}

	/**
	 * 获取SIM卡的适配UUID
	 */
	public static String getUUID(Context ctx) {
		return getAndSaveDevice_id(ctx);
	}

	public static String getDeviceId(Context ctx) {
		return getAndSaveDevice_id(ctx);
	}

	public static String getIMEI(Context ctx) {
		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		try {
			imei = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return imei;
	}

	/**
	 * 获取手机设备的唯一id
	 * 
	 * @param ctx
	 * 
	 * @return
	 */
	public static String getAndSaveDevice_id(Context ctx) {

		String tempstr = "";

		String permissions[] = { Manifest.permission.READ_PHONE_STATE };
		// The id depends on READ_PHONE_STATE because the backup file name is derived from the
		// IMEI.
		boolean isGranted = StrangeCallsPermissionManage.hasPermission(ctx,
				permissions[0], PackageManager.PERMISSION_GRANTED);
		if (!isGranted) {
			return tempstr;
		}

		SharedPreferences settings = getSharedPreferences(
				ctx, AOIDATA, Context.MODE_PRIVATE);
		tempstr = settings.getString(DEVICE_ID, "");
		File deviceIdBackupFile = getDevice_ID_SDFileObj(ctx);
		boolean save2sd = false;
		boolean save2shared = false;
		if (tempstr == null || tempstr.equals("")) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try {
					// A missing backup file is created empty and flagged for rewriting. An
					// existing one is read, and rejected when empty or longer than 40 characters;
					// a UUID string is 36 characters.
					if (!deviceIdBackupFile.exists()) {
						save2sd = true;
						deviceIdBackupFile.getParentFile().mkdirs();
						deviceIdBackupFile.createNewFile();
					} else {
						tempstr = getDevice_idFromSD(ctx);
						if (tempstr == null || tempstr.equals("")
								|| tempstr.length() > 40) {
							save2sd = true;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					save2sd = true;
				}
				// A fresh random UUID replaces the value only when the file had to be rewritten. A
				// valid file value is kept, and on this path it is copied only into preferences.
				if (save2sd) {
					UUID uuid = UUID.randomUUID();
					tempstr = uuid.toString();
				}
			} else {
				// Without mounted external storage a random UUID is stored in preferences only,
				// because save2sd stays false.
				UUID uuid = UUID.randomUUID();
				tempstr = uuid.toString();
			}
			save2shared = true;
			saveDevice_id(save2shared, save2sd, tempstr, deviceIdBackupFile,
					ctx);
		} else {
			// 已有保存的id时只同步备份到SD卡
			saveDevice_id(save2shared, true, tempstr, deviceIdBackupFile,
					ctx);
		}

		StrangeLog.e("su", "getAndSaveDevice_id---->" + tempstr);

		return tempstr;
	}

	public static File getDevice_ID_SDFileObj(Context ctx) {
		// The file name is a hash of the IMEI; when that hash comes back empty, the fixed name
		// "default" is used instead.
		String imeiStr = MD5STo16Byte.getMD5Str32(getIMEI(ctx));
		if (TextUtils.isEmpty(imeiStr)) {
			imeiStr = "default";
		}
		return new File(UUID_BACKUP_PATH + "com.chinamobile.contacts.im/test/"
				+ imeiStr);
	}

	public static String getDevice_idFromSD(Context ctx) {
		FileInputStream in = null;
		StringBuffer sb = new StringBuffer();
		String str = "";
		try {
			File deviceIdBackupFile = getDevice_ID_SDFileObj(ctx);
			in = new FileInputStream(deviceIdBackupFile);
			int byteread = 0;
			byte[] tempbytes = new byte[128];
			// Reads in 128-byte chunks and decodes each with the default charset. A missing file
			// or any read error returns "".
			while ((byteread = in.read(tempbytes)) != -1) {
				sb.append(new String(tempbytes, 0, byteread));
			}
			str = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return str;
	}

	private static void saveDevice_id(boolean save2shared,
			final boolean save2sd, final String tempstr,
			final File deviceIdBackupFile, Context ctx) {
		if (save2shared) {
			getSharedPreferences(ctx, AOIDATA, Context.MODE_PRIVATE).edit()
					.putString(DEVICE_ID, tempstr).commit();
		}
		if (save2sd) {
			// The file write runs on a new thread, so the method can return before the backup
			// exists. Concurrent calls may write in any order.
			new Thread() {
				@Override
				public void run() {
					FileOutputStream out = null;
					try {
						if (!deviceIdBackupFile.exists()) {
							deviceIdBackupFile.getParentFile().mkdirs();
							deviceIdBackupFile.createNewFile();
						}
						out = new FileOutputStream(deviceIdBackupFile);
						out.write(tempstr.getBytes());
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				};
			}.start();
		}
	}

	/**
	 * 生成一个随机字符串
	 * 
	 * @param count
	 * @return
	 */
	public static String generateString(int count) {
		StringBuffer sb = new StringBuffer();
		Random random = new Random();
		// Appends count signed random ints; each adds 1 to 11 characters, so the length varies,
		// and a count of zero gives "".
		for (int i = 0; i < count; ++i)
			sb.append(random.nextInt());
		return sb.toString();
	}

	/**
	 * 获取上次通话记录扫描的最大时间
	 * 
	 * **/
	public static long getLastCallLogRecord(Context ctx) {
		SharedPreferences settings = getSharedPreferences(
				ctx, AOIDATA, Context.MODE_PRIVATE);
		// Returns 0 when no scan time was ever saved.
		long lastRecord = settings.getLong("last_call_log_record", 0);
		return lastRecord;
	}

	/**
	 * 保存上次通话记录扫描的最大时间
	 * 
	 * **/
	public static void saveLastCallLogRecord(Context ctx, long lastCallLogTime) {
		SharedPreferences settings = getSharedPreferences(
				ctx, AOIDATA, Context.MODE_PRIVATE);
		settings.edit().putLong("last_call_log_record", lastCallLogTime)
				.commit();
	}
}
