/*
 * Static file and path helpers tied to Android external storage: path and URI comparison,
 * storage-root strings, file moving, file-name checking and an app-private directory path.
 */
package com.lanrobex.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	private static final String TAG = "Utils";

	private static final String savePath = Environment
			.getExternalStorageDirectory() + "/Document/";

	public static boolean equals(Uri uri1, Uri uri2) {
		boolean result;
		if (uri1 == uri2) {
			result = true;
		} else if (uri1 == null || uri2 == null) {
			result = false;
		} else {
			// Two file URIs compare by path, so the SD-card case rule applies to them; other URIs
			// use Uri.equals.
			if (isFile(uri1) && isFile(uri2)) {
				result = equals(uri1.getPath(), uri2.getPath());
			} else {
				result = uri1.equals(uri2);
			}
		}
		return result;
	}

	public static boolean equals(String path1, String path2) {
		boolean result;
		if (path1 == path2) {
			result = true;
		} else if (path1 == null || path2 == null) {
			result = false;
		} else {
			String root = FileUtils.getSDCardRoot();
			boolean sdCardPaths = path1.startsWith(root)
					&& path2.startsWith(root);
			// Paths that are both under the SD root compare ignoring case, and any other pair must
			// match exactly.
			if (!sdCardPaths) {
				result = path1.equals(path2);
			} else {
				result = path1.equalsIgnoreCase(path2);
			}
		}

		return result;
	}

	public static String getSDCardRoot() {
		String path = Environment.getExternalStorageDirectory().getPath();
		// The trailing slash makes startsWith checks against this root match only whole directory
		// names.
		if (path.charAt(path.length() - 1) != '/') {
			path = new StringBuilder(String.valueOf(path)).append('/')
					.toString();
		}
		return path;
	}

	public static String getSDCardRootWithoutSlash() {
		String sdcardPath = Environment.getExternalStorageDirectory()
				.getPath();
		
		if(sdcardPath.endsWith("/")) {
			sdcardPath = "" + sdcardPath.substring(0, sdcardPath.length()-1);
		}
		
		return sdcardPath;
	}

	public static boolean isFile(Uri uri) {
		return uri != null && "file".equalsIgnoreCase(uri.getScheme());
	}

	public static boolean isReadOnly(Uri uri) {
		// A missing file also cannot be written, so it counts as read-only.
		return !new File(uri.getPath()).canWrite();
	}

	public static void move(File from, File to) throws IOException {
		// A missing source is first created empty, so the move still leaves a file at the
		// destination.
		if (!from.exists()) {
			from.getParentFile().mkdirs();
			from.createNewFile();
		}

		// renameTo can fail, for example across file systems. In that case the bytes are copied in
		// 8196-byte chunks and the source is left in place.
		if (!from.renameTo(to)) {
			FileInputStream fis = new FileInputStream(from);
			FileOutputStream fos = new FileOutputStream(to);
			byte[] buffer = new byte[8196];
			while (true) {
				int read = fis.read(buffer);
				if (read < 0) {
					break;
				}
				fos.write(buffer, 0, read);
			}

			fis.close();
			fos.close();
		}
	}

	/**
	 * @功能 检查文件名是否合法
	 */
	public static boolean checkFileName(String name) {
		Log.v(TAG, "name--->" + name);
		// Rejects a null or empty name, or any name containing one of these nine characters.
		String[] fb = { "/", "\\", "*", "?", ":", "\"", "|", "<", ">" };
		if (name == null || "".equals(name))
			return false;
		for (int i = 0; i < fb.length; i++) {
			if (name.contains(fb[i])) {
				return false;
			}
		}
		return true;
	}

	public static void saveFileToLocal(String fileName, InputStream inputStream) {
		File temp = new File(savePath + "fileName");
		if (temp.exists()) {
		}
	}

	public static String getInternalTempRoot(Context context) {
		// getDir returns the app-private "custom" directory, and any trailing slash is dropped
		// from the returned path.
		File dir = context.getDir("custom", Context.MODE_PRIVATE);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		String uri = dir.getAbsolutePath();
		if (uri.endsWith("/")) {
			uri = uri.substring(0, uri.lastIndexOf("/"));
		}
		return uri;
	}
}
