/*
 * Produces a device identifier that survives clearing app data. It reads the ID from the "AoiData"
 * shared preferences, then from a backup file on external storage named after the IMEI, and
 * otherwise makes a random UUID. getAndSaveDevice_id drives the flow through
 * getDevice_ID_SDFileObj and getDevice_idFromSD. It passes two flags to saveDevice_id, which
 * writes only the stores that need updating. Preferences are committed on the calling thread,
 * while the backup file is written on a new background thread.
 */
package com.zentezo.yellowpage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 设备ID辅助工具类
 */
public class AOEHelperUtils {

	// 获取手机的IMEI
	public static String getIMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
	/**
	 * API 10以上返回getSharedPreferences(name, Context.MODE_MULTI_PROCESS + Context.MODE_PRIVATE)，
	 * 否则返回getSharedPreferences(name, Context.MODE_PRIVATE)；mode参数不使用
	 * @param context
	 * @param name
	 * @param mode
	 * @return
	 */
	public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
	    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
	    // Adding MODE_PRIVATE, which is 0, leaves the MODE_MULTI_PROCESS flag value unchanged, so
	    // the sum acts like a bitwise OR.
	    if (currentapiVersion > 10) {
	    	return context.getSharedPreferences(name,
	    			Context.MODE_MULTI_PROCESS + Context.MODE_PRIVATE);
	    } else {
	        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	    }
	}
	
	
	

	/**
	 * A UUID string is 36 characters, so 40 leaves slack; any longer value read from the backup
	 * file is discarded and replaced.
	 */
	public static final int UUID_MAX_LENGTH = 40;
	public static final String DEVICE_ID = "device_id";
	public static String AOIDATA = "AoiData";
    //备份uuid的sd文件路径  "data/"
	public static final String UUID_BACKUP_PATH = Environment.getExternalStorageDirectory().toString()+"/data"+"/";
	
	public static String getAndSaveDevice_id(Context context) {
		// isChangeXML means the preferences must be written. isChangeSDXXX means the backup file
		// must be written, and inside the external-storage branch it also forces a new UUID.
		boolean isChangeXML = false;
		boolean isChangeSDXXX = false;
		
		SharedPreferences preferences_AOIDATA_SP = getSharedPreferences(context, AOIDATA,Context.MODE_PRIVATE);
		String device_id = preferences_AOIDATA_SP.getString(DEVICE_ID, "");
		
		// Built before branching so both the read path and the later write use the same IMEI-based
		// path.
		File file_sd_backup = getDevice_ID_SDFileObj(context);
		
		
		// When preferences already hold an ID, it is kept and rewritten to the backup file on
		// every call, and preferences are left untouched.
		if (device_id != null && !device_id.equals("")) {// 有获取到ID直接备份到SD卡
			isChangeSDXXX = true;
			
		} else {// 没有获取到ID, 从SD卡读取或新生成
			isChangeXML = true;// 需要写入SharedPreferences

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {// sd卡可用

				try {
					if (!file_sd_backup.exists()) {
						file_sd_backup.getParentFile().mkdirs();
						file_sd_backup.createNewFile();

						isChangeSDXXX = true;// 新生成
					} else {
						device_id = getDevice_idFromSD(context);// 从SD卡读出
						// A readable file holding, for example, a 36-character UUID passes this
						// check. The flag then stays false, so only preferences get the recovered
						// ID.
						if (device_id == null || device_id.equals("") || device_id.length()>UUID_MAX_LENGTH){
							isChangeSDXXX = true;// uuid不能大于UUID长度
						}
					}
				} catch (Exception e) {
					isChangeSDXXX = true;// 文件读取出错，新生成UUID
					e.printStackTrace();
				}

				if(isChangeSDXXX ){
					device_id = UUID.randomUUID().toString();
				}
			} else {// sd卡不可用
				// With no mounted storage both flags leave the file alone, so the new UUID lives
				// only in preferences.
				device_id = UUID.randomUUID().toString();
			}
			
		}
		// Returns without waiting for the background file write, so the file may not exist yet
		// when the caller gets the ID.
		saveDevice_id(isChangeXML, isChangeSDXXX, device_id, file_sd_backup, context);
		
		return device_id;
	}


	
	public static File getDevice_ID_SDFileObj(Context context){
		//备份文件名称
		File file_sd_select_backup=new File(UUID_BACKUP_PATH+"com.zentezo.yellowpage"+"/"+getIMEI(context));
		return file_sd_select_backup;
	}
	
	/** 从SD卡里获取之前存好的UUID
	 * @Title: getDevice_idFromSD
	 */
	public static String getDevice_idFromSD(Context context) {
		// Stays empty if opening or reading fails, because it is only assigned after the read loop
		// finishes.
		String readedStr="";
		FileInputStream bais = null;
		try{
			StringBuffer sb = new StringBuffer();
		try {
			File file_sd_select_backup=getDevice_ID_SDFileObj(context);
			
			bais = new FileInputStream(file_sd_select_backup);
			
			byte[] b=new byte[128];
			int i;
			// Reads 128-byte chunks until read returns -1; a 36-byte UUID fits in one chunk.
			while((i=bais.read(b))!=-1){  
				sb.append(new String(b,0,i));  
				
			} 
			
			readedStr =sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		}finally{
			// Closes the stream in finally so it is released even when the read throws.
			if (bais!=null) {
				try {
					bais.close();
				} catch (Exception e) {
					e.printStackTrace();
				};
			}
		}
		return readedStr;
	}
	
/** 保存DEVICE_ID
 * @Title: saveDevice_id
 */
	private static void saveDevice_id(
			boolean isChangeXML, boolean isChangeSDXXX ,
			final String device_id,final File backupFile, Context context) {
		if (isChangeXML) {
			SharedPreferences preferences_AOIDATA_SP = getSharedPreferences(
					context, AOIDATA,
					Context.MODE_PRIVATE);

			preferences_AOIDATA_SP.edit().putString(DEVICE_ID, device_id).commit();
		}

		if (isChangeSDXXX) {
			// The anonymous thread captures the final device_id and backupFile, keeping storage
			// I/O off the caller's thread.
			new Thread() {
				public void run() {
					FileOutputStream stream = null;
					try {
						if (!backupFile.exists()) {
							backupFile.getParentFile().mkdirs();
							backupFile.createNewFile();
						}
						// FileOutputStream(File) truncates existing content, so the new ID
						// replaces any longer old value.
						stream = new FileOutputStream(backupFile);
						stream.write(device_id.getBytes());
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						if (stream!=null) {
							try {
								stream.close();
							} catch (IOException e) {
								e.printStackTrace();
							};
						}
					}
				}
			}.start();

		}

	}

}
