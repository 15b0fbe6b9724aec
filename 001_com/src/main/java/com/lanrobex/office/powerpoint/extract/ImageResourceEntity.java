/*
 * Resource entity for an image whose bytes are never returned by getResource, which always throws.
 * The data is reached through its temp file.
 */
package com.lanrobex.office.powerpoint.extract;

import java.io.File;

public class ImageResourceEntity extends ResourceEntity<byte[]> {
	private static final long serialVersionUID = 1L;

	private File tempFile;

	public ImageResourceEntity(ResourcePath rp) {
		super(rp);
	}

	@Override
	public byte[] getResource() {
		throw new UnsupportedOperationException();
	}

	public void setTempFile(File file) {
		tempFile = file;
	}

	public File getTempFile() {
		return tempFile;
	}
}
