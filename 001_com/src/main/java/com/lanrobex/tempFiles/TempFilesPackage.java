package com.lanrobex.tempFiles;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.RandomAccessFile;

import junit.framework.Assert;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The class manages a directory and a temporary files within it.
 * <p>
 * Developer can create files in the directory that is returned by the <i>
 * getTempDir()</i> method and modify or read them through
 * {@link java.io.RandomAccessFile} objects.
 * </p>
 * 
 */
public class TempFilesPackage {

	/**
	 * Set once by kill and never cleared; every create or open call checks it first.
	 */
	private boolean killed;

	private File pathFile;
	private File generatedDir;
	private int generatedId;

	/**
	 * Deletes only plain files directly in dir; subdirectories and their contents are left alone.
	 */
	private static void clear(File dir) {
		File[] files = dir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return pathname.isFile();
			}
		});

		if (files != null) {
			for (File file : files) {
				deleteFile(file);
			}
		}
	}

	private static void deleteFile(File f) {
		f.delete();
		Assert.assertFalse(f.exists());
	}

	/**
	 * The generated files subdirectory is made up front so createTempFile() can hand out names
	 * inside it at once.
	 */
	TempFilesPackage(File pathFile) {
		this.pathFile = pathFile;
		generatedDir = new File(pathFile, "_office_gen");
		generatedDir.mkdirs();
	}

	/**
	 * The directory associated with this package All temporary files are
	 * created in this directory. The returned file is useless outside this
	 * package. Use it with caution.
	 * 
	 * @return Package Directory.
	 */
	public File getTempDir() {
		return pathFile;
	}

	/**
	 * Invalidate the package. Creating or opening temp files afterwards
	 * results in a <i>TempFilesManagerDeadException</i>
	 */
	public synchronized void kill() {
		killed = true;
	}

	/**
	 * Shared by every method that creates or opens files, so a killed package rejects them with an
	 * IOException.
	 */
	private void checkKilled() throws IOException {
		if (killed) {
			throw new TempFilesManagerDeadException("TempFilesManager is dead");
		}
	}

	/**
	 * Create a new temp file reference with a unique name in the generated files directory.
	 * @return A new temp file.
	 * @throws IOException The package is dead.
	 */
	@Nonnull
	public synchronized File createTempFile() throws IOException {
		// Names are the hex form of a counter that keeps rising across calls; names that already
		// exist are skipped. Only a name is returned, no file is created.
		checkKilled();
		File result;
		do {
			result = new File(generatedDir, Integer.toHexString(generatedId++));
		} while (result.exists());
		return result;
	}

	/**
	 * Create/open a temp file with the specified name in the directory
	 * returned by the <i>getTempDir()</i> method.
	 * 
	 * @param name
	 *            New file's name.
	 * @return A new/opened temp file.
	 * @throws IOException
	 *             TempFilesManager is dead or a filesystem exception occured.
	 */
	@Nonnull
	public synchronized RandomAccessFile createTempFile(String name) throws IOException {
		checkKilled();
		File f = new File(pathFile, name);
		// Mode "rw" creates the file if it is missing and keeps any existing content.
		return new RandomAccessFile(f, "rw");
	}

	/**
	 * Open an existing random access file by name.
	 * 
	 * @param name Relative path to sought file.
	 * @return Found file or null if the file wasn't found.
	 */
	@Nullable
	public synchronized RandomAccessFile openTempFile(String name) throws IOException {
		checkKilled();
		File f = new File(pathFile, name);
		// A missing file gives null instead of an exception.
		return f.exists() ? new RandomAccessFile(f, "rw") : null;
	}
	
	/**
	 * Get a reference for a specified file name.
	 * @param name Relative file path within the package
	 * @return A File instance with the relative path.
	 */
	@Nonnull
	public File getFile(String name) {
		// Works even after kill, since it neither opens nor creates anything.
		return new File(pathFile, name);
	}

	/**
	 * Delete the specified file from package
	 * @param name Relative file path within the package
	 */
	public void deleteFile(String name) {
		File f = new File(pathFile, name);
		deleteFile(f);
	}
	
	/**
	 * Delete all files from the package directory and the generated files directory.
	 */
	public void clear() {
		clear(generatedDir);
		clear(pathFile);
	}

	/**
	 * Delete all files, directories and itself. 
	 */
	public void remove() {
		// Files must be cleared first because a directory delete fails while it still has entries;
		// the generated directory goes before the package directory that contains it.
		clear();
		generatedDir.delete();
		pathFile.delete();
		if (pathFile.exists()) {
		}
	}

	@SuppressWarnings("unused")
	private static void fileRecursion(StringBuilder sb, File file) {
		sb.append(file.getAbsolutePath());
		sb.append('\n');
		if (file.isDirectory()) {
			for (File children : file.listFiles()) {
				fileRecursion(sb, children);
			}
		}
	}
}
