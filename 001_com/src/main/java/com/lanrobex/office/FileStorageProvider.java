package com.lanrobex.office;

import java.io.File;

/**
 * Where the document engine keeps its files: a folder for temporary files, and a folder for its
 * own files (fonts it unpacks) with the version of the files there.
 */
public interface FileStorageProvider {

	File getTempFileDir();

	File getInternalFileDir();

	int getInternalFileVersionCode();

	/**
	 * Records the version of the files now in the internal folder.
	 */
	void setInternalFileVersionCode(int versionCode);
}
