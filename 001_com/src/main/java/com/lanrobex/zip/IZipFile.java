package com.lanrobex.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * A zip package read by entry name: an OOXML document opened from a file or from a stream.
 */
public interface IZipFile {

	ZipEntry getEntry(String name);

	InputStream getInputStream(ZipEntry entry) throws IOException;

	Enumeration<? extends ZipEntry> entries();

	void close() throws IOException;

	/** Opens a zip file on disk; throws ZipException when the file is not a zip archive. */
	static IZipFile open(File file) throws IOException {
		// Entries are read from disk only when asked for; close() releases the file.
		final ZipFile zip = new ZipFile(file);
		return new IZipFile() {
			@Override
			public ZipEntry getEntry(String name) {
				return zip.getEntry(name);
			}

			@Override
			public InputStream getInputStream(ZipEntry entry) throws IOException {
				return zip.getInputStream(entry);
			}

			@Override
			public Enumeration<? extends ZipEntry> entries() {
				return zip.entries();
			}

			@Override
			public void close() throws IOException {
				zip.close();
			}
		};
	}

	/**
	 * Reads a whole zip archive from a stream into memory; throws ZipException when the stream
	 * holds no zip entry.
	 */
	static IZipFile open(InputStream in) throws IOException {
		// LinkedHashMap keeps the archive's entry order for entries().
		final Map<String, ZipEntry> entries = new LinkedHashMap<String, ZipEntry>();
		final Map<String, byte[]> data = new LinkedHashMap<String, byte[]>();
		// The whole stream is read into memory here; closing in is left to the caller.
		ZipInputStream zin = new ZipInputStream(in);
		byte[] buf = new byte[8192];
		ZipEntry entry;
		while ((entry = zin.getNextEntry()) != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int read;
			// Reads to the end of the current entry; getNextEntry then moves to the next.
			while ((read = zin.read(buf)) > 0) {
				out.write(buf, 0, read);
			}
			// A repeated name replaces the earlier entry and its data.
			entries.put(entry.getName(), entry);
			data.put(entry.getName(), out.toByteArray());
		}
		// ZipInputStream reports no entries for input that is not a zip, so an empty result, or an
		// empty archive, is refused here.
		if (entries.isEmpty()) {
			throw new ZipException("Not a zip archive");
		}
		return new IZipFile() {
			@Override
			public ZipEntry getEntry(String name) {
				return entries.get(name);
			}

			@Override
			public InputStream getInputStream(ZipEntry zipEntry) throws IOException {
				// Looked up by name only. After close() every lookup throws ZipException.
				byte[] bytes = data.get(zipEntry.getName());
				if (bytes == null) {
					throw new ZipException("No entry " + zipEntry.getName());
				}
				return new ByteArrayInputStream(bytes);
			}

			@Override
			public Enumeration<? extends ZipEntry> entries() {
				return Collections.enumeration(entries.values());
			}

			@Override
			public void close() {
				entries.clear();
				data.clear();
			}
		};
	}
}
