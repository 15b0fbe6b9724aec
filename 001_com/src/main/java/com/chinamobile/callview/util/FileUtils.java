/*
 * Keeps a line-oriented log of JSON records in PrecallSDK/shareData.log under the external storage
 * root. writeToFile appends one entry plus CRLF per call, readFileByLines parses each line back
 * into a JSONObject, and delFile removes the file. Errors are printed and swallowed, so callers
 * never see exceptions.
 */
package com.chinamobile.callview.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {

	/**
	 * Returns an empty list when the file is missing or unreadable; lines that are not valid JSON
	 * are skipped, so the list can be shorter than the line count.
	 */
	public static List<JSONObject> readFileByLines() {
		BufferedReader reader = null;
		List<JSONObject> cpLisJsonObjects = new ArrayList<JSONObject>();
		String fileString1 = Environment.getExternalStorageDirectory()+"/PrecallSDK/shareData.log";
		File srcFile = new File(fileString1);
		try {
			reader = new BufferedReader(new FileReader(srcFile));
			String tempString = null;
			int line = 0;
			while ((tempString = reader.readLine()) != null) {
				try {
					JSONObject jsonObject = new JSONObject(tempString);
					cpLisJsonObjects.add(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				line++;
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This close covers the exception path; closing an already closed reader has no
			// effect.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}
		return cpLisJsonObjects;
	}

	public static void writeToFile(String content) {
		// Without mounted external storage the content is dropped silently.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		FileOutputStream fout = null;
		if (fout == null) {
			String dicPathString= Environment.getExternalStorageDirectory()+"/PrecallSDK/";
			File dic = new File(dicPathString);
			try {
				dic.mkdirs();
				String fileNameString = Environment.getExternalStorageDirectory()+"/PrecallSDK/shareData.log";
				File file=new File(fileNameString);
				if (!file.exists()) {
					file.createNewFile();
				}else{
					//大于3M删除
					if (file.length()>3*1024*1024) {
						file.delete();
						file.createNewFile();
					}
				}
				fout = new FileOutputStream(file, true);    
			} catch (SecurityException e){
				e.printStackTrace();
			}catch (Throwable e) {
				e.printStackTrace();
			}
		}
		if (fout!=null) {
			try {
				// getBytes uses the platform default charset.
				fout.write(content.toString().getBytes());
				fout.write("\r\n".getBytes());
				fout.flush();
				fout.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void delFile() {
		String fileString1 = Environment.getExternalStorageDirectory()+"/PrecallSDK/shareData.log";
		File srcFile = new File(fileString1);
		if (srcFile != null) {
			if (srcFile.exists()) {
				srcFile.delete();
			}
		}
	}

}
