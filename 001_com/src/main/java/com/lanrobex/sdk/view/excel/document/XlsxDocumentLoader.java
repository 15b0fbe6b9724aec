/*
 * Loads an xlsx workbook on its own thread and reports the resulting HSSFWorkbook. When a password
 * is set, run first verifies it, then decrypts the source into a fixed-name file in the temp
 * directory and points filePath at that copy. The file at filePath is then passed to XlsxParser. A
 * wrong password goes to onWrongPassword, and a failure to decrypt, init or parse goes to onError;
 * each of these ends the run. srcFilePath keeps the original path because filePath is overwritten
 * with the decrypted copy's path.
 */
package com.lanrobex.sdk.view.excel.document;

import com.lanrobex.office.crypto.ooxml.OOXMLSimpleDecrypter;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.view.excel.loader.ExcelLoader;
import com.lanrobex.sdk.view.excel.util.TempFilesPackage;
import com.lanrobex.sdk.view.excel.xlsx.reader.XlsxParser;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.io.File;

/**
 * The thread to be executed to load the document in regard.
 * 
 */
public class XlsxDocumentLoader extends ExcelDocumentLoader {

	private File decryptedFile;
	protected String srcFilePath;

	public XlsxDocumentLoader(String filePath, String passwd,
			LoadListener listener, ExcelLoader.IOnLoadSuccessListener l,
			TempFilesPackage layoutFiles) {
		super(filePath, passwd, listener, l, layoutFiles);
		srcFilePath = filePath;
	}

	/**
	 * Reports loading progress to the listener.
	 */
	@Override
	public void setProgress(int progress) {
		listener.onProgressChanged(progress);
	}

	@Override
	public void run() {
		try {
			if (password != null) {
				boolean correctPasswd = OOXMLSimpleDecrypter.verifyPassword(
						srcFilePath, password);
				if (!correctPasswd) {
					listener.onWrongPassword();
					return;
				}
				decryptedFile = new File(tempFiles.getTempDir()
						.getAbsolutePath()
						+ "/"
						+ "_decrypted_temp" + ".xlsx");
				OOXMLSimpleDecrypter.decrypt(new File(srcFilePath), decryptedFile,
						password);
				filePath = decryptedFile.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError("XlsxDocumentLoader Decrypted failed!", e);
			return;
		}

		XlsxParser xlsxReader = null;
		try {
			xlsxReader = new XlsxParser();
			xlsxReader.setLoader(this);
			xlsxReader.setLoaderListener(listener);

			// A false init result carries no exception, so a bare Throwable is passed to onError.
			if (!xlsxReader.init(filePath, tempFiles)) {
				Throwable e = new Throwable();
				listener.onError("XlsxDocumentLoader init xlsx file failed!", e);
				return;
			}
			xlsxReader.parse();
		} catch (Throwable e) {
			// Catching Throwable also covers errors such as OutOfMemoryError raised while parsing;
			// gc is requested before the failure is reported.
			System.gc();
			listener.onError("XlsxDocumentLoader parse xlsx file failed!", e);
			return;
		}

		// This runs only after a parse that did not fail, so onLoadSuccess never follows onError
		// with an incomplete workbook.
		if (xlsxReader != null) {
			HSSFWorkbook workbook = xlsxReader.getWorkbook();
			// An interrupt during parsing leads to onLoadFail instead of success, even though the
			// workbook was built.
			if (Thread.currentThread().isInterrupted()) {
				loadSuccessListener.onLoadFail();
			} else {
				loadSuccessListener.onLoadSuccess(workbook);

				System.gc();
			}
		}
	}

}
