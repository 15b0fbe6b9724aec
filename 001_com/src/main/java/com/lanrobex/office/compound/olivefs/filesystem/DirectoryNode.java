package com.lanrobex.office.compound.olivefs.filesystem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A storage of a compound file held in memory: its streams and storages, in the order they were
 * read or created.
 */
public class DirectoryNode implements Entry {

	private final String name;
	private final List<Entry> entries = new ArrayList<Entry>();

	/**
	 * Package-private, so storages are only made from this package, normally through
	 * createDirectory.
	 */
	DirectoryNode(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isDirectoryEntry() {
		return true;
	}

	@Override
	public boolean isDocumentEntry() {
		return false;
	}

	public Iterator<Entry> getEntries() {
		return entries.iterator();
	}

	public DirectoryNode createDirectory(String name) {
		DirectoryNode directory = new DirectoryNode(name);
		// A duplicate name is added as a second entry; entries keep their insertion order.
		entries.add(directory);
		return directory;
	}

	/** A new stream holding what the given stream reads to its end. */
	public DocumentNode createDocument(String name, InputStream stream) throws IOException {
		DocumentNode document = new DocumentNode(name);
		// The stream is read to its end but not closed; the caller closes it.
		document.updateNode(name, stream);
		entries.add(document);
		return document;
	}

	public InputStream createDocumentInputStream(DocumentNode document) {
		// A later updateNode replaces the array, so a stream opened before keeps the old content.
		return new ByteArrayInputStream(document.getData());
	}
}
