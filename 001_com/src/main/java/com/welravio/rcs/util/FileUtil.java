package com.welravio.rcs.util;

import java.io.File;
import java.io.IOException;

/**
 * The older client's file helpers: the app's folders and file operations of the running program
 * ({@link com.ixvono.common.utils.FileUtil}) and the older client's own folders (temp, client certificate)
 * and file paths.
 */
public class FileUtil extends com.ixvono.common.utils.FileUtil {

	/** Makes the app's folders under root (the app's folder on external storage). */
	public static void initSDKDirs(android.content.Context context, String root) {
		initSDKDirs(context, root, null);
	}

	private static String sub(String name) {
		String path = new File(getSaveDir()).getParent() + "/" + name;
		createDir(path);
		return path;
	}

	public static String getTempDir() {
		return sub("temp");
	}

	/** Folder of the client certificate and key for the server's TLS. */
	public static String getClientDir() {
		return sub("client");
	}

	/** The file's size in bytes (0 when it doesn't exist). */
	public static long getFileSize(File file) {
		return getFileSize(file.getPath());
	}

	public static String createPhotoPath(String fileName) {
		return getPhotoDir() + syncFileName(fileName);
	}

	public static String createThumbnailPath(String fileName) {
		return getThumbnailDir() + syncFileName(fileName);
	}

	public static String createDownloadFilePath(String fileName) {
		return getDownloadDir() + "/" + syncFileName(fileName);
	}

	/** Creates the file and its missing folders; false where it can't be created. */
	public static boolean createNewFileAndParentDir(File file) {
		createParentDir(file);
		try {
			return file.exists() || file.createNewFile();
		} catch (IOException e) {
			return false;
		}
	}
}
