/*
 * Stores files in a private per-app directory and keeps an integer version number for them in a
 * small text file there. The version is read lazily and cached in memory. Writing it updates both
 * the file and the cache, so later reads skip the disk. Other code, such as the typeface provider,
 * compares this number with its own to decide when stored files are stale.
 */
package com.lanrobex.office.powerpoint.android;

import android.content.Context;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.FileStorageProvider;
import com.lanrobex.office.env.StorageOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class AndroidFileStorageProvider implements FileStorageProvider {
	private static final String VERSION_FILE = "version.ini";

	private Context context;
	/**
	 * Null means the version file has not been read yet; it is filled on the first
	 * getInternalFileVersionCode call.
	 */
	private Integer versionCache;

	public AndroidFileStorageProvider(Context context) {
		this.context = context;
		versionCache = null;
	}

	@Override
	public File getTempFileDir() {

		return StorageOptions.getCacheDirDirectory(context);
	}

	@Override
	public File getInternalFileDir() {
		final File root = context.getDir("OliveOffice", Context.MODE_PRIVATE);
		// A subfolder named after the package is created under the private directory if missing,
		// so every caller gets an existing directory.
		final File target = new File(root,
				context.getApplicationInfo().packageName);
		if (target.exists() == false) {
			target.mkdirs();
		}
		return target;
	}

	@Override
	public int getInternalFileVersionCode() {
		if (versionCache == null) {
			final File versionFile = new File(getInternalFileDir(), VERSION_FILE);
			if (versionFile.exists()) {
				try {
					BufferedReader fileReader = new BufferedReader(
							new FileReader(versionFile));
					// An empty file makes readLine return null, so parseInt throws and the catch
					// below falls back to 0.
					versionCache = Integer.parseInt(fileReader.readLine());
					fileReader.close();
				} catch (Exception e) {
					DebugConfig.w(e);
					versionCache = 0;
				}
			} else {
				versionCache = 0;
			}
		}

		return versionCache;
	}

	@Override
	public void setInternalFileVersionCode(int versionCode) {
		// The cache is cleared first, so if the write fails the next read goes back to the file.
		versionCache = null;
		final File versionFile = new File(getInternalFileDir(), VERSION_FILE);

		try {
			FileOutputStream fos = new FileOutputStream(versionFile);
			fos.write(String.valueOf(versionCode).getBytes());
			fos.flush();
			fos.close();
			versionCache = versionCode;
		} catch (IOException e) {
			// The failure is rethrown unchecked, so callers must catch RuntimeException.
			throw new RuntimeException("IOException", e);
		}

	}

}
