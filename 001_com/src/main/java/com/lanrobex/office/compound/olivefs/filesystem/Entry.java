package com.lanrobex.office.compound.olivefs.filesystem;

/**
 * An entry of a compound file's directory: a storage ({@link DirectoryNode}) or a stream
 * ({@link DocumentNode}).
 */
public interface Entry {

	String getName();

	boolean isDirectoryEntry();

	/**
	 * Writers test isDirectoryEntry and treat any other entry as a DocumentNode.
	 */
	boolean isDocumentEntry();
}
