package com.cmcc.sso.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and saves whole files in the app's files directory or on the external storage.
 */
public class BaseFileUtil {

	/** True when no external storage is mounted; files then go to the phone only. */
	protected static boolean isRemovedSDCard = !Environment.MEDIA_MOUNTED.equals(Environment
			.getExternalStorageState());

	/**
	 * Reads to the end and always closes in, even on failure, so the caller must not use the
	 * stream afterwards.
	 */
	protected static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			CommonUtil.closeItem(in);
		}
		return out.toByteArray();
	}

	protected static byte[] readFileFromPhone(String fileName, Context context) throws IOException {
		File file = new File(context.getFilesDir(), fileName);
		// Null means the file is absent. An existing empty file gives an empty array instead.
		return file.exists() ? readStream(new FileInputStream(file)) : null;
	}

	protected static byte[] getFileFromSDCard(String fileName) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), fileName);
		return file.exists() ? readStream(new FileInputStream(file)) : null;
	}

	/**
	 * fileMode goes to openFileOutput as given. Without MODE_APPEND the old content is replaced.
	 */
	protected static void saveToPhone(String fileName, byte[] content, Context context, int fileMode)
			throws IOException {
		FileOutputStream out = context.openFileOutput(fileName, fileMode);
		try {
			out.write(content);
		} finally {
			CommonUtil.closeItem(out);
		}
	}

	/**
	 * Unlike saveToPhone, failure comes back as false rather than an exception. isRemovedSDCard is
	 * not checked here.
	 */
	protected static boolean saveToSDCard(String fileName, byte[] content) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), fileName));
			out.write(content);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			CommonUtil.closeItem(out);
		}
	}
}
