/*
 * Mirrors one directory node as an element whose children are built in the constructor,
 * recursively, so creating a Storage reads every entry beneath it. Directory entries become
 * Storage and document entries become Stream objects, each linked back to this storage as parent.
 */
package com.lanrobex.office.compound.access;

import com.lanrobex.office.compound.exception.DuplicateElemNameException;
import com.lanrobex.office.compound.olivefs.filesystem.DirectoryNode;
import com.lanrobex.office.compound.olivefs.filesystem.DocumentNode;
import com.lanrobex.office.compound.olivefs.filesystem.Entry;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public class Storage extends Element {

	private DirectoryNode node;

	public Storage(DirectoryNode node, Element parent) throws IOException {
		this.parent = parent;
		this.node = node;
		this.name = node.getName();
		buildChildren();
	}

	@Override
	public void close() {
		// The node is cleared first; super.close then recurses into every child.
		node = null;
		super.close();
	}

	/**
	 * Children are appended in the order the directory node's iterator returns its entries.
	 */
	private void buildChildren() throws IOException {

		Iterator<Entry> entries = node.getEntries();

		Element elem = null;
		while (entries.hasNext()) {
			Entry entry = entries.next();

			if (entry.isDirectoryEntry()) {
				elem = new Storage((DirectoryNode) entry, this);
			} else if (entry.isDocumentEntry()) {
				elem = new Stream((DocumentNode) entry, this);
			}

			addChild(elem);
		}
	}

	@Override
	public boolean isStorage() {
		return true;
	}

	@Override
	public boolean isStream() {
		return false;
	}

	@Override
	public List<Element> getChildren() {
		return children;
	}

	/**
	 * Linear scan rejects a second child whose name is equal under String.equals, so names
	 * differing only in case are kept apart; the exception propagates out of the constructor that
	 * is building the tree.
	 */
	private void addChild(Element elem) {
		String elemName = elem.getName();

		for (int i = 0; i != children.size(); i++) {
			if (elemName.equals(children.get(i).getName())) {
				throw new DuplicateElemNameException(
						"The name is already exists in this storage!");
			}
		}

		children.add(elem);
	}

	public DirectoryNode getDirectoryNode() {
		return node;
	}

	/**
	 * Creates the directory in the underlying node and wraps it; the result points to this storage
	 * as parent but is not added to this storage's children list.
	 */
	public Storage createStorage(String name) throws IOException {
		DirectoryNode newNode = node.createDirectory(name);
		return new Storage(newNode, this);
	}

	public Stream createStream(String name, InputStream inputStream) throws IOException {
		DocumentNode newNode = node.createDocument(name, inputStream);
		return new Stream(newNode, this);
	}

}
