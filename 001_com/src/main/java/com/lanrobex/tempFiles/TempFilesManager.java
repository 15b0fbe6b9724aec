/*
 * Creates directories for temporary files and wraps each in a TempFilesPackage.
 * createTempFilesPackage uses the given path as is. createUniqueTempFilesPackage builds a hidden,
 * numbered name from a hint path. When the hint lies on the SD card it first tries a dot-prefixed
 * directory under the SD root named after the app package, and otherwise, or when that attempt
 * fails, it uses the app-private "temp" directory.
 */
package com.lanrobex.tempFiles;

import android.content.Context;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.util.FileUtils;

import java.io.File;

import junit.framework.Assert;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public final class TempFilesManager {
	private TempFilesManager() {
	}

	public static TempFilesPackage createTempFilesPackage(String pathToPackage) {
		File f = new File(pathToPackage);
		f.mkdirs();
		// mkdirs returns false when the directory already exists, so success is judged by this
		// check instead, and the JUnit assertion throws if no directory is there.
		Assert.assertTrue(f.isDirectory() && f.exists());
		return new TempFilesPackage(f);
	}

	public static TempFilesPackage createUniqueTempFilesPackage(Context context, String hintPath) {
		File fPackage = null;
		File fHint = new File(hintPath);
		// For hint "/x/a.doc" on thread 12 the base name is ".a.doc.12.tmp", and the loops append
		// 0, 1 and so on until the name is unused.
		String name = new StringBuilder(String.valueOf('.'))
				.append(fHint.getName())
				.append('.')
				.append(Thread.currentThread().getId())
				.append(".tmp")
				.toString();
		boolean created = false;
		if (hintPath.startsWith(FileUtils.getSDCardRoot())) {
			File parent = getExternalTempRoot(context);
			int id = 0;
			do {
				fPackage = new File(parent, new StringBuilder(String.valueOf(name)).append(id).toString());
				id++;
			} while (fPackage.exists());

			try {
				created = fPackage.mkdirs();
			} catch (SecurityException e) {
				DebugConfig.postAndLogError(null, e);
			}
		}

		// Reached when the hint is outside the SD root, or when the external mkdirs returned false
		// or threw.
		if (!created) {
			File parent = getInternalTempRoot(context);
			int id = 0;
			do {
				fPackage = new File(parent, new StringBuilder(String.valueOf(name)).append(id).toString());
				id++;
			} while (fPackage.exists());

			// Unlike the external attempt, a failure here is not recovered.
			if (!fPackage.mkdirs()) {
				throw new RuntimeException("Unable to create temp package.");
			}
		}

		Assert.assertNotNull(fPackage);
		return new TempFilesPackage(fPackage);
	}

	@Nonnull
	public static File getExternalTempRoot(Context context) {
		return new File(new StringBuilder(String.valueOf(FileUtils.getSDCardRoot())).append('.').append(context.getPackageName()).toString());
	}

	@Nonnull
	public static File getInternalTempRoot(Context context) {
		return Preconditions.checkNotNull(context.getDir("temp", Context.MODE_PRIVATE), "Unable to get internal temporary dir.");
	}
}
