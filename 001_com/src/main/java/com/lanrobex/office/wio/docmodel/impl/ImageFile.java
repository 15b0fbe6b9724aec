package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.wio.docmodel.ImageSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image held in a file of its own.
 */
public class ImageFile implements ImageSource {

	private static final long serialVersionUID = 1L;

	/**
	 * The file is only read when getStream is called, not when this object is built.
	 */
	private final File file;
	private final String mimeType;

	public ImageFile(File file, String mimeType) {
		this.file = file;
		this.mimeType = mimeType;
	}

	public File getFile() {
		return file;
	}

	@Override
	public String getMimeType() {
		return mimeType;
	}

	@Override
	public InputStream getStream() throws IOException {
		// Each call opens a new stream, which the caller must close. A missing file throws
		// FileNotFoundException.
		return new FileInputStream(file);
	}
}
