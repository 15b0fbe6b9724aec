/*
 * Bridges to the native library "cmcc"; loadLibrary must run before any native method is called.
 * The constructor copies four asset data files into the cache directory and passes their paths to
 * initLoc. It then deletes the copies, so the files exist only during that call. init creates the
 * shared instance once and ignores later calls.
 */
package com.chinamobile.precall.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Jni {
	private Context mContext;

	private static Jni instance = null;

	public Jni(Context mContext) {
		super();
		this.mContext = mContext;
		// The copies must exist before initLoc receives their paths, which is why copying comes
		// first and deleting comes last.
		copyFile("data.txt");
		copyFile("data1.txt");
		copyFile("data2.txt");
		copyFile("data3.txt");
		initLoc(mContext.getCacheDir() + "/data.txt",
				mContext.getCacheDir() + "/data1.txt",
				mContext.getCacheDir() + "/data2.txt",
				mContext.getCacheDir() + "/data3.txt");
		deleteFile("data.txt");
		deleteFile("data1.txt");
		deleteFile("data2.txt");
		deleteFile("data3.txt");
	}

	public static void init(Context context) {
		// Once the instance exists, later calls do nothing, including calls with a different
		// Context.
		if (instance == null) {
			instance = new Jni(context);
		}
	}

	public static void loadLibrary() {
		try {
			// A load failure is printed and not rethrown, so a missing library shows up later as
			// an UnsatisfiedLinkError on the first native call.
			System.loadLibrary("cmcc");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// 将assets中的文件复制到缓存目录
	private void copyFile(String filename) {
		File file = new File(mContext.getCacheDir() + "/" + filename);
		// A file already in the cache directory is kept rather than copied again.
		if (!file.exists()) {
			try {
				InputStream in = mContext.getAssets().open(filename);
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int len;
				// Copies 1 KB chunks until read returns -1, the end of the asset.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void deleteFile(String filename) {
		File file = new File(mContext.getCacheDir() + "/" + filename);
		if (file.exists()) {
			try {
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static native void initLoc(String data_path, String data1_path,
			String data2_path, String data3_path);

	public static native String findLoc(String masXmlString);

	public static native String getBaseInfo();

	public static native String getPInfo();

	public static native String getUInfo();

	public static native String getLoginDesinfo();

	public static native String getApkMd5();

	public static native String getFlowOrderSignVerifyKey();

	public static native String getLoginUrlInfo();

	public static native int indexOfName(String haystack, String needle);

	public static native int match(String haystack, String needle);

}
