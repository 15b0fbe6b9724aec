package com.lanrobex.office.env;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.lanrobex.build.DebugConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.StringTokenizer;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <p>
 * This class contains all the code to get available storage information. Both
 * internal and external storage.
 * </p>
 */
public final class StorageOptions {

	/**
	 * This class cannot be instantiated.
	 */
	private StorageOptions() {
	}

	/**
	 * @return <code>true</code> if the external storage is available and
	 * <code>false</code> otherwise
	 */
	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
	}

	/**
	 * @return the path of the external storage or <code>null</code> if no
	 * external storage is available.
	 */
	@Nullable
	public static File getExternalStoragePath() {
		return isExternalStorageAvailable() ? Environment
				.getExternalStorageDirectory() : null;
	}

	/**
	 * @return the default external storage plus the ready devices listed in
	 * <code>/proc/mounts</code>, see
	 * <code>getStorageDevices_proc_mounts()</code>
	 */
	public static List<File> getStorageDevices() {
		return getStorageDevices_proc_mounts();
	}

	/**
	 * This method looks in <code>/proc/mounts</code> for mounted devices.
	 * <p>
	 * Only entries whose device starts with <code>/dev/block/vold/</code> are
	 * taken.
	 * </p>
	 *
	 * @return An <code>ArrayList</code> with files in external storage as well
	 * as directories where external storage was fixed, e.g.
	 * <pre>/mnt/sdcard</pre>
	 * , <pre>/sdcard</pre>
	 * .
	 */
	private static List<File> getStorageDevices_proc_mounts() {
		ArrayList<File> files = new ArrayList<File>();
		addInternalStorageDevice(files);

		Scanner scanner = null;
		try {
			scanner = new Scanner(new File("/proc/mounts"));
			while (scanner.hasNext()) {
				String line = scanner.nextLine();
				StringTokenizer tokenizer = new StringTokenizer(line, " ");
				// Only lines with exactly six space-separated fields are parsed; any other line is
				// skipped silently.
				if (tokenizer.countTokens() == 6) {
					String device = tokenizer.nextToken();
					String path = tokenizer.nextToken();
					tokenizer.nextToken(); // Ignore file system type
					tokenizer.nextToken(); // Ignore mount options
					tokenizer.nextToken(); // Ignore dump frequency
					tokenizer.nextToken(); // Ignore fsck pass number

					// Only vold-managed block devices count; other mounts such as tmpfs or system
					// partitions are ignored.
					if (device.startsWith("/dev/block/vold/")) {
						File file = new File(path);
						if (isDeviceReady(file)) {
							// The default external storage is already in the list, so its mount
							// entry is not added twice.
							if (!files.contains(file)) {
								files.add(file);
							}
						}
					}
				}
			}
		} catch (FileNotFoundException e) {
			if (DebugConfig.LOG_WARN) {
				DebugConfig.w(e);
			}
		} finally {
			if (scanner != null) {
				scanner.close();
			}
		}
		files.trimToSize();

		return files;
	}

	/**
	 * This method looks in <code>/system/etc/vold.fstab</code> for the mount
	 * points of the <code>dev_mount</code> entries.
	 *
	 * @return An <code>ArrayList</code> with files in external storage as well
	 * as directories where external storage was fixed, e.g.
	 * <pre>/mnt/sdcard</pre>
	 * , <pre>/sdcard</pre>
	 * .
	 */
    private static List<File> getStorageDevices_vold_fstab() {
        // Same result shape as the /proc/mounts scan, but read from the vold.fstab config.
        ArrayList<File> files = new ArrayList<File>();
        addInternalStorageDevice(files);

        Scanner scanner = null;
        try {
            scanner = new Scanner(new File("/system/etc/vold.fstab"));
            while (scanner.hasNext()) {
                String line = scanner.nextLine();
                if (line.startsWith("dev_mount")) {
                    StringTokenizer tokenizer = new StringTokenizer(line, " ");
                    // too few tokens, skip
                    if (tokenizer.countTokens() <= 2) {
                        continue;
                    }
                    // ignore dev_mount
                    tokenizer.nextToken();
                    // ignore label
                    tokenizer.nextToken();
                    String mountPoint = tokenizer.nextToken();
                    // The mount point may carry a colon-separated suffix, e.g. "/mnt/sdcard:auto"
                    // gives "/mnt/sdcard".
                    int index = mountPoint.indexOf(':');
                    String path = (index == -1) ? mountPoint : mountPoint
                            .substring(0, index);

                    File file = new File(path);
                    if (isDeviceReady(file)) {
                        if (!files.contains(file)) {
                            files.add(file);
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            if (DebugConfig.LOG_WARN) {
                DebugConfig.w(e);
            }
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }

        files.trimToSize();

        return files;
    }

	/**
	 * @param file
	 * The file to check
	 * @return <code>true</code> if the given files exists, is a dir, readable
	 * and writable, or <code>false</code> otherwise.
	 */
	private static boolean isDeviceReady(File file) {
		// A mounted path that cannot be written is treated as not ready and left out.
		return file.exists() && file.isDirectory() && file.canRead()
				&& file.canWrite();
	}

	/**
	 * @param files
	 * The list where the default external storage should be added
	 */
	private static void addInternalStorageDevice(List<File> files) {
		// Despite the method name, this adds the default external storage path, and nothing when
		// it is not mounted.
		File externalStoragePath = getExternalStoragePath();
		if (externalStoragePath != null) {
			files.add(externalStoragePath);
		}
	}

	/**
	 * The base documents directory.
	 */
	private static final String STANDARD_DIRECTORY_DOCUMENTS = "Documents";

	/**
	 * The documents directory where the user data will be created.
	 */
	public static final String STANDARD_DIRECTORY_DATA = "OliveOffice";

	/**
	 * @return <code>Environment.DIRECTORY_DOCUMENTS</code> if API >= 19 or
	 * {@link StorageOptions#STANDARD_DIRECTORY_DOCUMENTS} otherwise.
	 */
	@Nonnull
	@SuppressLint("NewApi")
    public static String getDocumentsDirectory() {
		// API 19 provides the Documents directory constant; older levels use the same literal
		// name.
		return SystemEnvironment.requireSDK(19) ? Environment.DIRECTORY_DOCUMENTS
				: StorageOptions.STANDARD_DIRECTORY_DOCUMENTS;
	}

	/**
	 * Calculates the default external data directory by calling
	 * {@link StorageOptions#getExternalStoragePath()} and then adding to it
	 * {@link StorageOptions#getDocumentsDirectory()} and
	 * {@link StorageOptions#STANDARD_DIRECTORY_DATA} to it.
	 *
	 * @return the data directory if external storage is available or
	 * <code>null</code> otherwise
	 */
	@Nullable
	public static File getExternalDataDirectory() {
		File result = null;

		File externalStorage = getExternalStoragePath();
		if (externalStorage != null) {
			// Example: "/mnt/sdcard" gives "/mnt/sdcard/Documents/OliveOffice". The directory is
			// not created here.
			File documentsDirectory = new File(externalStorage,
					getDocumentsDirectory());
			result = new File(documentsDirectory,
					StorageOptions.STANDARD_DIRECTORY_DATA);
		}

		return result;
	}

	/**
	 * Calculates the default cache directory. The process is: <br/>
	 * <ul>
	 * <li>IF: <code>API Version >= 8</code> and
	 * <code>context.getExternalCacheDir() != null</code> and
	 * <code>cacheDir.exists()</code> THEN: <code>Return cache folder</code>.</li>
	 * <li>IF: <code>getExternalStoragePath() != null</code> THEN: <br/>
	 * <code>path =
	 * "{EXTERNAL_STORAGE}/Android/data/{PKG_NAME}/cache</code>" <br/>
	 * <code>cacheDir = new File(path)</code> <br/>
	 * IF: <code>cacheDir.mkdirs()</code> or <code>cache.isDirectory</code>, THEN
	 * Return cachedir</li>
	 * <li>Return <code>context.getCacheDir()</code></li>
	 * <ul>
	 *
	 * @param context The context to use to get the package name and the cache
	 * directories.
	 * @return The cache path, never <code>null</code>.
	 */
	@Nonnull
	@SuppressLint("NewApi")
    public static File getCacheDirDirectory(Context context) {
		File result = null;
		// An existing external cache dir is only accepted if it is already present on disk.
		if (SystemEnvironment.requireSDK(8)) {
			File cacheDir = context.getExternalCacheDir();
			if (cacheDir != null && cacheDir.exists()) {
				result = cacheDir;
			}
		}

		if (result == null) {
			File externalStoragePath = getExternalStoragePath();
			if (externalStoragePath != null) {
				String path = externalStoragePath.getAbsolutePath();
				String cachePath = path + "/Android/data/"
						+ context.getPackageName() + "/cache";
				File cacheDir = new File(cachePath);
				// mkdirs returns false when the directory already exists, so isDirectory covers
				// that case.
				if (cacheDir.mkdirs() || cacheDir.isDirectory()) {
					result = cacheDir;
				}
			}
		}

		if (result == null) {
			// Internal cache is the last fallback, so the result is never null.
			result = context.getCacheDir();
			Preconditions.checkNotNull(result);
		} // No external storage available

		return result;
	}
}
