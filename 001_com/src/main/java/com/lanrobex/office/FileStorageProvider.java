package com.lanrobex.office;

import java.io.File;

/**
 * Where the document engine keeps its files: a directory for temporary files, and one for the
 * files it unpacks once (fonts), with the version code of the unpacked set.
 */
public interface FileStorageProvider {

	File getTempFileDir();

	File getInternalFileDir();

	int getInternalFileVersionCode();

	void setInternalFileVersionCode(int versionCode);
}
