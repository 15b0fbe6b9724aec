package com.lanrobex.office.compound.olivefs.filesystem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** A stream of a compound file held in memory. */
public class DocumentNode implements Entry {

	private String name;
	/**
	 * Starts empty, so a node always has data, even before updateNode.
	 */
	private byte[] data = new byte[0];

	DocumentNode(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isDirectoryEntry() {
		return false;
	}

	@Override
	public boolean isDocumentEntry() {
		return true;
	}

	public int getSize() {
		return data.length;
	}

	/**
	 * Package-private, and it returns the array itself, so changes to it change the node.
	 */
	byte[] getData() {
		return data;
	}

	/** Names the stream and takes what the given stream reads to its end as its content. */
	public void updateNode(String name, InputStream stream) throws IOException {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = stream.read(buffer)) != -1) {
			content.write(buffer, 0, n);
		}
		// Name and data change only after the whole stream is read, so a failing read leaves the
		// node as it was.
		this.name = name;
		this.data = content.toByteArray();
	}
}
