/*
 * Wraps a File for a browsing list: listFiles returns the children that pass FILE_FILTER as new
 * entries sorted by name, and toString marks directories with a prefix.
 */
package com.lanrobex.office.word.test;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

/** A FileEntry object represents a file or directory entry. */

class FileEntry implements Comparable<FileEntry>{
	/**
	 * Keeps directories whose name doesn't start with a dot, and any file ending in .doc, .docx,
	 * .txt or .wps, ignoring case.
	 */
	static final FileFilter FILE_FILTER = new FileFilter() {
		@Override
		public boolean accept(File file) {
			String filename = file.getName().toLowerCase();
			return (file.isDirectory() && !filename.startsWith(".")) 
				|| (filename.endsWith(".doc")) || (filename.endsWith(".docx")) ||
				(filename.endsWith(".txt")) || (filename.endsWith(".wps"));
		}};
		
	File mFile;
	FileEntry(File file) {
		mFile = file;
	}
	
	@Override
	public String toString() {
		return (mFile.isDirectory() ? "[目录] " : "") + mFile.getName();
	}
	
	boolean isFile() {
		return !mFile.isDirectory();
	}

	File getFile() {
		return mFile;
	}

	FileEntry[] listFiles() {
		FileEntry[] entries;
		// A null result, from a non-directory or an I/O error, becomes an empty array.
		File[] files = mFile.listFiles(FILE_FILTER);
		if (files != null) {
			entries = new FileEntry[files.length];
			for (int i = 0; i < files.length; i++)
				entries[i] = new FileEntry(files[i]);
			Arrays.sort(entries);
			return entries;
		} else {
			return new FileEntry[0];
		}
	}

	/**
	 * Case-sensitive, so "Zeta" sorts before "alpha".
	 */
	@Override
	public int compareTo(FileEntry another) {
		return mFile.getName().compareTo(another.mFile.getName());
	}

}
