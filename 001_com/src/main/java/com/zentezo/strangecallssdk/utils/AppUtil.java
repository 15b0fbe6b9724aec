/*
 * Static helpers for a device-identity and environment toolkit. Most readers return an empty
 * string when the runtime permission check in StrangeCallsPermissionManage fails, so callers must
 * expect "" rather than an exception. getUUID keeps one identifier mirrored in two files, one
 * under the app cache directory and one on external storage. It reads the cache copy first and
 * falls back to the external copy. Only when both are blank does it build a UUID from hashes of
 * telephony ids and ANDROID_ID. getAndSaveDevice_id delegates to StrangeCallsHelperUtils, which
 * keeps a separate id in shared preferences.
 */
package com.zentezo.strangecallssdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.data.contact.util.PureStrangeCallsManager;
import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.zentezo.strangecallssdk.db.LocalStrangerDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class AppUtil {
	public static String AOIDATA = "AoiData";
	/** 每次获取手机唯一标识都将用来存储手机唯一标识 **/
	public static final String DEVICE_ID = "device_id";
	public static final int UUID_MAX_LENGTH = 40;
	/**
	 * Built once, at class load, from the external storage directory; the backup file name used by
	 * getDevice_ID_SDFileObj is appended to it.
	 */
	public static final String UUID_BACKUP_PATH = Environment
			.getExternalStorageDirectory().toString() + "/data/";// 该路径为UUID的备份路径
	
	
	public static String getPackageName(Context context) {
		// 标识手机软件
		String packageNames = "";
		// On NameNotFoundException the stack trace is printed and the initial empty string is
		// returned.
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// get the apk packageName
			packageNames = packageInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageNames;
	}

	/**
	 * 获取手机设备唯一ID
	 * 
	 * **/
	public static String getIMEI(Context context) {
		String imei = "";
		// Without READ_PHONE_STATE the method returns "" and never touches TelephonyManager; a
		// SecurityException thrown later is also reduced to "".
		boolean hasPermission = StrangeCallsPermissionManage.checkHasPermission(
				context, Manifest.permission.READ_PHONE_STATE);
		if (hasPermission) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				imei = telephonyManager.getDeviceId();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		return imei;
	}

	/**
	 * 获取手机SIM卡唯一ID
	 * 
	 * **/
	public static String getIMSI(Context context) {
		// 标识手机上所使用的SIM卡
		String imsi = "";
		boolean hasPermission = StrangeCallsPermissionManage.checkHasPermission(
				context, Manifest.permission.READ_PHONE_STATE);
		// Unlike getIMEI, there is no try/catch here, so a SecurityException from getSubscriberId
		// reaches the caller.
		if (hasPermission) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = telephonyManager.getSubscriberId();
		}
		return imsi;
	}

	/**
	 * 获取手机模式
	 * 
	 * **/
	public static String getModel() {
		String model = Build.MODEL;
		return model;
	}

	/**
	 * 获取手机品牌
	 * 
	 * **/
	public static String getBrand() {
		String brand = Build.BRAND;
		return brand;
	}

	/**
	 * 获取手机wifi网卡的唯一ID
	 * 
	 * **/
	public static String getLocalMacAddress(Context context) {
		// 获得手机中Wifi mac地址
		// 注意：使用WIFI必须开启，否则无法获取mac
		String add = "";
		boolean hasPermission = StrangeCallsPermissionManage.checkHasPermission(
				context, Manifest.permission.ACCESS_WIFI_STATE);
		// Needs ACCESS_WIFI_STATE; the result is whatever WifiInfo reports for the current
		// connection.
		if (hasPermission) {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			add = info.getMacAddress();
		}

		return add;
	}

	/**
	 * 获取Android版本号
	 * 
	 * **/

	public static String getVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取手机UUID信息
	 * 
	 * 先读取缓存目录和SD卡中保存的UUID，为空时重新生成并保存
	 * */
	public static String getUUID(Context context) {
		 // The permission checked here is READ_PHONE_STATE, which the branch below needs to read
		 // telephony identifiers.
		 String uniqueId = "";
		boolean hasPermission = StrangeCallsPermissionManage.checkHasPermission(
				context, Manifest.permission.READ_PHONE_STATE);
		String cacheDir = context.getCacheDir().getAbsolutePath();
		// The cache copy is checked first; the external copy is read only when the cache file
		// yields null or zero bytes.
		byte[] uuids = FileUtil.getByteFromFile(cacheDir
				+ "/NOSTRANGER/UUID");
		if (uuids == null || uuids.length <= 0) {
			uuids = FileUtil.getByteFromFile(FileUtil.SDCARD
					+ "/NOSTRANGER/UUID");
		}
		// A stored value counts only if it is non-blank after trimming, but the untrimmed bytes
		// are returned. Writing them back through saveUUID re-creates whichever of the two copies
		// was missing.
		if (uuids != null && uuids.length > 0 && !TextUtils.isEmpty(new String(uuids).trim())) {
			saveUUID(context, uuids);
			uniqueId =  new String(uuids);
		} else {
			String tmDevice = "";
			String tmSerial = "";
			if (hasPermission) {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				try {
					// String concatenation turns a null id into the text "null", so hashCode below
					// always has a non-null string to work on.
					tmDevice = "" + tm.getDeviceId();
					tmSerial = "" + tm.getSimSerialNumber();
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
			String androidId = ""
					+ Settings.Secure.getString(context.getContentResolver(),
							Settings.Secure.ANDROID_ID);
			// The high 64 bits are androidId's hash sign-extended to long. The low 64 bits put
			// tmDevice's hash in the upper half, ORed with tmSerial's hash. A negative tmSerial
			// hash sign-extends and sets all 32 upper bits to one.
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
			uniqueId = deviceUuid.toString();
			saveUUID(context, uniqueId.getBytes());
		}

		return uniqueId;
	}

	/**
	 * Writes the same bytes to the external copy first, then to the cache copy; getUUID reads them
	 * back in the opposite order.
	 */
	public static void saveUUID(Context contexts, byte[] buffer) {
		String cacheDir = contexts.getCacheDir().getAbsolutePath();
		FileUtil.saveByteToFile(buffer, FileUtil.SDCARD + "/NOSTRANGER/UUID");
		FileUtil.saveByteToFile(buffer, cacheDir + "/NOSTRANGER/UUID");
	}

	/**
	 * 获取SharedPreferences
	 * 
	 * @param ctx
	 * @param name
	 * @param mode
	 * @return
	 */
	public static SharedPreferences getSharedPreferences(Context ctx,
			String name, int mode) {
		SharedPreferences settings = null;
		// The mode parameter is not consulted. Above API level 10 the store is opened with
		// MODE_MULTI_PROCESS, and otherwise with MODE_PRIVATE.
		if (Build.VERSION.SDK_INT > 10) {
			settings = ctx.getSharedPreferences(name,
					Context.MODE_MULTI_PROCESS);
		} else {
			settings = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
		}
		return settings;
	}

	/**
	 * 获取手机设备的唯一id
	 * 
	 * @param ctx
	 * 
	 * @return
	 */
	public static String getAndSaveDevice_id(Context ctx) {
		// The result comes from the preference-backed id in StrangeCallsHelperUtils, not from the
		// UUID files that getUUID maintains here.
		return StrangeCallsHelperUtils.getUUID(ctx);

	}

	/**
	 * The preference write uses commit, so it finishes before the method returns. The file write
	 * is handed to PureStrangeCallsManager.mExecutor, so it may complete later.
	 */
	private static void saveDevice_id(boolean save2shared,
			final boolean save2sd, final String tempstr,
			final File deviceIdBackupFile, Context ctx) {
		StrangeLog.d("aspire", "saveDevice_id = save2shared" + save2shared);
		if (save2shared) {
			StrangeLog.d("aspire", "saveDevice_id = device_id" + tempstr);
			getSharedPreferences(ctx, AOIDATA, Context.MODE_PRIVATE).edit()
					.putString(DEVICE_ID, tempstr).commit();
		}
		if (save2sd) {
			PureStrangeCallsManager.mExecutor.execute(new Runnable() {

				@Override
				public void run() {
					FileOutputStream out = null;
					try {
						// Parent directories and the file are created on first use.
						// FileOutputStream then truncates any existing content before writing.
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
				}
			});
		}
	}

	public static File getDevice_ID_SDFileObj(Context ctx) {
		// The file name is the raw result of getIMEI, which is "" when READ_PHONE_STATE is
		// missing.
		return new File(UUID_BACKUP_PATH + "com.zentezo.strangecallssdk/" + getIMEI(ctx));
	}

	public static String getDevice_idFromSD(Context ctx) {
		FileInputStream in = null;
		StringBuffer sb = new StringBuffer();
		String str = "";
		try {
			File deviceIdBackupFile = getDevice_ID_SDFileObj(ctx);
			in = new FileInputStream(deviceIdBackupFile);
			int byteread = 0;
			// Each 128-byte chunk is decoded on its own with the default charset; any failure,
			// including a missing file, yields "".
			byte[] tempbytes = new byte[128];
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
					e.printStackTrace();
				}
			}
		}
		return str;
	}

	/**
	 * 对参数进行SHA1加密，方法调用示例：AppUtil.sha1(qid+appkey+timestamp)
	 * 
	 * @param data
	 *            需要进行加密处理的字符创
	 * @return 加密好的字符串
	 * @throws NoSuchAlgorithmException
	 */
	public static String sha1(String data) throws NoSuchAlgorithmException {
		// 指定sha1算法
		MessageDigest digest = MessageDigest.getInstance("SHA1");
		// getBytes uses the platform default charset, so the digest for non-ASCII input depends on
		// that charset.
		digest.update(data.getBytes());
		// 获取字节数组
		byte messageDigest[] = digest.digest();
		// Create Hex String
		StringBuffer hexString = new StringBuffer();
		// 字节数组转换为 十六进制 数
		for (int i = 0; i < messageDigest.length; i++) {
			int shaHex = 0;
			// Java bytes are signed: byte -1 becomes 255 and prints "ff". Values below 16 get a
			// leading zero, so 10 prints "0a". The 20 SHA-1 bytes therefore always produce 40 hex
			// characters.
			shaHex = messageDigest[i];
			if (shaHex < 0) {
				shaHex += 256;
			}
			if (shaHex < 16) {
				hexString.append("0");
			}
			hexString.append(Integer.toHexString(shaHex));
		}
		return hexString.toString();
	}

	//存储到数据库
	public static boolean unloadLocalData(Context context,List<MarkNumber> numbers){
		boolean result=false;
		// A null or empty list returns false without opening the database; otherwise the result is
		// batchSaveData's answer.
		if(numbers!=null&&numbers.size()>0){
			LocalStrangerDatabase localstrangerdatabase=LocalStrangerDatabase.getInstance(context);
			result=localstrangerdatabase.batchSaveData(numbers);
		}
		return result;
	}
	 /**
     * 获取系统当前时间
     * @return
     */
	 @SuppressLint("SimpleDateFormat")
	    public static String getNowTime()
	    {
	        // The pattern uses a 24-hour clock and the default time zone of the device.
	        SimpleDateFormat formatter =new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
	        Date curDate=new Date(System.currentTimeMillis());//获取当前时间
	        String str=formatter.format(curDate);
	        return str;
	    }
}
