package com.lanrobex.office.wio.convert;

import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;

/**
 * Reads one file format into a document loader.
 */
public interface IImporter {

	/**
	 * Declared to throw any Exception, so callers must catch Exception, not only IOException.
	 */
	boolean checkEncryption(File in) throws Exception;

	void importFile(TempFilesPackage workDir, IDocumentLoader loader, IDocumentLoaderListener listener);

	/**
	 * Also declared to throw any Exception.
	 */
	void updateFile(File file, IDocumentLoaderListener listener) throws Exception;

	int getFileType();
}
