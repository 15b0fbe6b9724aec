/*
 * Chooses a fixed-name cache folder under the app's external cache when external storage is
 * mounted, and otherwise under its internal cache directory.
 */
package core.helper.net;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class CacheUtils {

	private static final String DEFAULT_CACHE_DIR = "thinkmail";

	public static File getExternalCacheDir(Context cxt) {
		File cacheDir = null;
		if (isExternalStorageAvailable()) {
			cacheDir = new File(cxt.getExternalCacheDir(), DEFAULT_CACHE_DIR);
			cacheDir.mkdirs();
		} else {
			cacheDir = new File(cxt.getCacheDir(), DEFAULT_CACHE_DIR);
		}
		return cacheDir;
	}

	public static boolean hasExternalCacheDir() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	/**
	 * Only the fully mounted state counts; read-only or removed media make the internal directory
	 * be used.
	 */
	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}
}
