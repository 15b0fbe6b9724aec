/*
 * Builds and creates folders under RCS on external storage, creates .amr audio files and reads the
 * emoji asset list.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    public static final String TAG = "FileUtils";

	
	// 公用文件夹
	public static String DIR_PUBLLIC_ROOT = Environment.getExternalStorageDirectory() + "/RCS";
	// 音频存储文件夹
	public static String DIR_MESSAGE_AUDIO = File.separator + "audio";
	
	
	/**
	 * get emoji file from assets directory
	 */
	public static List<String> getEmojiFile(Context context) {
		// Returns the lines of the emoji asset, decoded as UTF-8 with one entry per line, or null
		// if opening or reading fails.
		List<String> emojList = null;
		try {
			emojList = new ArrayList<String>();
			InputStream in = context.getResources().getAssets()
					.open("emoji");
			BufferedReader rd = new BufferedReader(new InputStreamReader(in,
					"UTF-8"));
			String line;
			while ((line = rd.readLine()) != null) {
				emojList.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
			emojList = null;
		}
		return emojList;
	}


	/**
	 * 创建文件夹
	 * 
	 * @param path
	 *            文件路径
	 */
	public static String createDir(String path) {
		// Returns the absolute path when the folder exists or mkdirs creates it, and null when
		// creation fails.
		File mFile = new File(path);
		if (!mFile.exists()) {
			if (mFile.mkdirs()) {
				return mFile.getAbsolutePath();
			} else {
				return null;
			}
		}
		return mFile.getAbsolutePath();
	}


	/**
	 * 创建语音文件存储文件夹
	 */
	public static String createAudioDir(String msgbody) {
		// For msgbody "123" the path is the RCS root followed by "/123/audio".
		String path = DIR_PUBLLIC_ROOT + File.separator + msgbody
				+ DIR_MESSAGE_AUDIO;
		return createDir(path);
	}

	/**
	 * 创建amr语音文件，创建失败时返回null
	 */
	public static File createAudioFile(String dir, String id)
			throws IOException {
		// An existing file is returned as is; null comes back only when createNewFile reports it
		// did not create the file.
		File mFile = new File(dir + File.separator + id + ".amr");
		if (!mFile.exists()) {
			if (mFile.createNewFile()) {
			} else {
				mFile = null;
			}
		}
		return mFile;
	}	


}
