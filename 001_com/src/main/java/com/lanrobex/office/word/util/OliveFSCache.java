/*
 * Singleton that holds one file and its file system through a soft reference, so the collector may
 * reclaim the file system under memory pressure. set replaces any earlier entry, and get returns
 * the file system only for an equal File. get may still return null after the file system has been
 * reclaimed. Every method is synchronized on the instance.
 */
package com.lanrobex.office.word.util;

import com.lanrobex.office.compound.olivefs.filesystem.OliveFSFileSystem;

import java.io.File;
import java.lang.ref.SoftReference;

/** soft-reference cache of the last opened file system */
public class OliveFSCache {

	private static final OliveFSCache sInstance = new OliveFSCache();

	public static OliveFSCache getInstance() {
		return sInstance;
	}

	private OliveFSCache() {
	}

	private Entry mCachedEntry;

	public synchronized void clear() {
		if (mCachedEntry != null) {
			mCachedEntry = null;
			// A collection is requested only when an entry was actually dropped.
			System.gc();
		}
	}

	public synchronized void set(File file, OliveFSFileSystem ofs) {
		mCachedEntry = new Entry(file, ofs);
	}

	public synchronized OliveFSFileSystem get(File file) {
		// File.equals compares path names, so a different spelling of the same path counts as a
		// miss.
		if (mCachedEntry != null && mCachedEntry.mFile.equals(file)) {
			return mCachedEntry.mFS.get();
		} else {
			return null;
		}
	}

	private static class Entry {
		final File mFile;
		final SoftReference<OliveFSFileSystem> mFS;

		Entry(File file, OliveFSFileSystem fs) {
			super();
			mFile = file;
			mFS = new SoftReference<OliveFSFileSystem>(fs);
		}
	}
}
