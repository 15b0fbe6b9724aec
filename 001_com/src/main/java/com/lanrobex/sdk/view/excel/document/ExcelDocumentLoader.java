package com.lanrobex.sdk.view.excel.document;

import com.lanrobex.office.compound.exception.EncryptedDocumentException;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.view.excel.loader.ExcelLoader;
import com.lanrobex.sdk.view.excel.util.TempFilesPackage;
import com.lanrobex.sdk.view.poi.hssf.record.crypto.Biff8EncryptionKey;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.io.FileInputStream;
import java.io.RandomAccessFile;

/**
 * Loads an xls workbook on its own thread and reports progress, errors and the result through the
 * two listeners.
 */
public class ExcelDocumentLoader extends Thread {

	protected TempFilesPackage tempFiles;

	protected String filePath;
	protected String password;
	protected RandomAccessFile fileToLoad;

	protected LoadListener listener;
	protected ExcelLoader.IOnLoadSuccessListener loadSuccessListener;

	public ExcelDocumentLoader(String filePath, String passwd, LoadListener listener,
			ExcelLoader.IOnLoadSuccessListener l, TempFilesPackage layoutFiles) {
		this.filePath = filePath;
		this.password = passwd;
		this.listener = listener;
		this.loadSuccessListener = l;
		this.tempFiles = layoutFiles;
	}

	/**
	 * This constructor leaves filePath null, and run then reads from the given open file.
	 */
	public ExcelDocumentLoader(RandomAccessFile file, String passwd, LoadListener listener,
			ExcelLoader.IOnLoadSuccessListener l, TempFilesPackage layoutFiles) {
		this.fileToLoad = file;
		this.password = passwd;
		this.listener = listener;
		this.loadSuccessListener = l;
		this.tempFiles = layoutFiles;
	}

	public void setProgress(int progress) {
		listener.onProgressChanged(progress);
	}

	@Override
	public void run() {
		try {
			// note: before invoke, must check whether the workbook is XLSX or
			// xls.
			// and this function can only parse xls.
			FileInputStream aFis = filePath != null ? new FileInputStream(filePath)
					: new FileInputStream(fileToLoad.getFD());
			// The password is set as a global Biff8 key before parsing so the decryptor can read
			// it.
			if (password != null) {
				Biff8EncryptionKey.setCurrentUserPassword(password);
			}
			HSSFWorkbook wb = new HSSFWorkbook(aFis, tempFiles, listener);

			// An interrupt during parsing turns the result into a failure even when the workbook
			// was built.
			if (Thread.currentThread().isInterrupted()) {
				loadSuccessListener.onLoadFail();

				// if interrupted, trigger GC.
				System.gc();
			} else {
				if (wb != null) {
					loadSuccessListener.onLoadSuccess(wb);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

			// An encrypted file opened without a password reports onError; only a given, wrong
			// password reports onWrongPassword.
			if (e instanceof EncryptedDocumentException) {
				if (password != null) {
					listener.onWrongPassword();
				} else {
					listener.onError("ExcelDocumentLoader load xls failed!!", e);
				}
			} else {
				listener.onError("ExcelDocumentLoader load xls failed!!", e);
			}
		}
	}

}
