package com.example.native_friend_apk_service.common;

import android.os.Environment;

import java.io.File;

/** The friends screens' folders on the phone's storage (made when missing). */
public class PathUtil {
	public static final String PORTRAIT_DIR = "portrait";

	public static File getDirectory(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "RCS/friends/" + name);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir;
	}
}
