/*
 * Resource entity for an embedded object that never returns its bytes from getResource, which
 * always throws. Callers reach the content through the temp file stored on it.
 */
package com.lanrobex.office.powerpoint.extract;

import java.io.File;

public class EmbeddingResourceEntity extends ResourceEntity<byte[]> {

	private static final long serialVersionUID = 8394008326748740225L;

	private File tempFile;

	public EmbeddingResourceEntity(ResourcePath rs) {
		super(rs);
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
