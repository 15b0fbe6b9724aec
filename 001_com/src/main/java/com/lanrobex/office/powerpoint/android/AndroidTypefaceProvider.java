/*
 * Supplies Android typefaces for font names, preferring fonts copied from internal resources into
 * the storage provider's private directory. On construction it compares the stored file version
 * with its own, 1. If the stored version is lower, it deletes the copied font files and records
 * the new version. Loading a built-in font reuses a readable copy on disk, or writes one from the
 * bundled resource first. It then registers the font under its lower-cased name. Lookups check
 * that map and otherwise ask the system for a family of that name.
 */
package com.lanrobex.office.powerpoint.android;

import android.annotation.SuppressLint;
import android.graphics.Typeface;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.FileStorageProvider;
import com.lanrobex.office.InternalTypefaceProvider;
import com.lanrobex.office.resource.InternalResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AndroidTypefaceProvider implements InternalTypefaceProvider {

	private FileStorageProvider storage;
	/**
	 * Keys are lower-cased typeface names, so lookups ignore case.
	 */
	private Map<String, Typeface> typefaces;

	public AndroidTypefaceProvider(FileStorageProvider storage) {
		this.storage = storage;
		typefaces = new HashMap<String, Typeface>(5);

		init();
	}

	private void init() {
		int lastVersionCode = storage.getInternalFileVersionCode();
		final int curVersionCode = 1;
		// A fresh install reads version 0, so 1 > 0 triggers the cleanup; after the version is
		// saved, later starts skip it.
		if (curVersionCode > lastVersionCode) {
			DebugConfig.i("Clean font file.");
			for (InternalTypeface typeface : InternalTypeface.values()) {
				File ttf = new File(storage.getInternalFileDir(),
						typeface.getResourceName());
				ttf.delete();
			}

			try {
				storage.setInternalFileVersionCode(curVersionCode); 
			} catch (Exception e) {
				// If saving the version fails, it is only logged, so the cleanup runs again on the
				// next start.
				DebugConfig.w(e);
			}
		}
	}

	@Override
	public Typeface getTypeface(String typeface) {
		// The name is lower-cased the same way as in loadTypeface, so names registered there are
		// found here.
		Typeface result = typefaces.get(typeface.toLowerCase());

		if (result == null) {
			// Names that were never loaded fall back to the platform's lookup by family name.
			result = Typeface.create(typeface, Typeface.NORMAL);
		}

		return result;
	}

	@Override
	public Typeface getInternalTypeface(InternalTypefaceProvider.InternalTypeface typeface) {
		return getTypeface(typeface.getTypefaceName());
	}

	@Override
	public void loadAllBuildInTypeface() {
		for (InternalTypeface typeface : InternalTypeface.values()) {
			loadBuildInTypeface(typeface);
		}
	}

	@Override
	public void loadBuildInTypeface(InternalTypeface typeface) {
		File ttf = new File(storage.getInternalFileDir(), typeface
				.getResourceName());
		if (ttf.exists()) {
			if (ttf.canRead()) {
				loadTypeface(typeface, ttf);
				return;
			} else {
				// An unreadable copy is removed so that it can be rewritten from the resource
				// below.
				ttf.delete();
			}
		}

		writeTypeface(typeface, ttf);
		loadTypeface(typeface, ttf);
	}

	private void writeTypeface(InternalTypeface typeface, File ttf) {
		InputStream is = InternalResource.loadInternalResource(typeface
				.getResourceName());
		// When the resource is missing, nothing is written, and the load that follows cannot find
		// the file.
		if (is != null) {
			try {
				OutputStream os = new FileOutputStream(ttf);
				byte[] buffer = new byte[1024];
				int readCount;
				while ((readCount = is.read(buffer)) != -1) {
					os.write(buffer, 0, readCount);
				}
				os.flush();
				os.close();
				return;
			} catch (Exception e) {
				DebugConfig.e("Unable to write ttf.", e);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					// Ignore
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private void loadTypeface(InternalTypeface typeface, File ttf) {
		try {
			Typeface result = Typeface.createFromFile(ttf);
			// Any exception from createFromFile is logged and the name stays unmapped, so
			// getTypeface uses the system fallback.
			typefaces.put(typeface.getTypefaceName()
					.toLowerCase(Locale.getDefault()), result);
		} catch (Exception e) {
			DebugConfig.e("Unable to load ttf.", e);
		}
	}

}
