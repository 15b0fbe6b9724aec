package com.zentezo.strangecallssdk.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Reads and writes whole small files (the SDK's device id). */
public class FileUtil {

	/**
	 * Read once when the class loads; a later change of the storage path is not seen.
	 */
	public static final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();

	/** The file's bytes, or null when it can't be read. */
	public static byte[] getByteFromFile(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			int n;
			// read may return fewer bytes than asked, so this loops until the array is full or the
			// stream ends.
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			return data;
		} catch (IOException e) {
			return null;
		}
	}

	/** Writes the bytes to the path, making its folders; false when it can't. */
	public static boolean saveByteToFile(byte[] data, String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Overwrites any existing file. A null array throws NullPointerException, which is not
			// caught here.
			out.write(data);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
