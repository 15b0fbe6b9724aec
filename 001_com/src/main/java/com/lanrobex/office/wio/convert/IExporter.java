package com.lanrobex.office.wio.convert;

import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;
import java.io.IOException;

/**
 * Writes a word document to one file format.
 */
public interface IExporter {

	/**
	 * original is the importer that read the document; compatibleWith tells whether this exporter
	 * can write back to its format.
	 */
	void exportFile(File out, IWordDocument document, TempFilesPackage tmpFiles, IImporter original,
			IDocumentLoaderListener listener);

	void cancel();

	void progressCancel();

	int getFileType();

	/** Whether a document read by that importer can be written back in this format. */
	boolean compatibleWith(IImporter importer);

	/** Points the document's images at copies of their own once the file they came from changes. */
	void updateImageSources(File file) throws IOException;
}
