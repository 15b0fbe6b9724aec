/*
 * Saves the document held by a WordDocLoader to a target file on its own thread, as DOC, DOCX or
 * text. run() exports into a temp file in the loader's temp package, backs up any existing target,
 * and copies the temp file over the target. It then repoints the importer and the loader's path
 * and format at the saved file. Progress and the outcome go to an optional InternalSaveListener.
 */
package com.lanrobex.office.word.view;

import android.content.Context;

import com.lanrobex.office.wio.convert.ExporterBase;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.Recognizer.Format;
import com.lanrobex.office.wio.convert.doc.DocExporter;
import com.lanrobex.office.wio.convert.docx.DocxExporter;
import com.lanrobex.office.wio.convert.txt.TxtExporter;
import com.lanrobex.office.wio.docmodel.DocumentLoaderListenerAdapter;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.util.FUtils;
import com.lanrobex.office.word.util.PreferencesUtils;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;

class WordDocSaver extends Thread {
	private static final boolean DEBUG = false;
	/**
	 * Fixed names inside the loader's temp package. The temp export is deleted when run() ends,
	 * and so is the backup if one was made.
	 */
	private static final String TEMP_SAVE_FILE_NAME = "save.tmp";
	private static final String TEMP_BACKUP_FILE_NAME = "backup.tmp";

	private volatile boolean mFinished = false;
	/** not null */
	private final File mSavePath;
	private final Format mSaveFormat;
	private final WordDocLoader mDocLoader;
	private final ExporterBase mExporter;
	private InternalSaveListener mSaveListener;

	public WordDocSaver(Context context, File savePath, Format saveFormat, WordDocLoader docLoader) {
		super("saver");

		// Checked in the constructor, so a bad request fails on the caller's thread instead of
		// inside run().
		if (savePath == null) {
			throw new NullPointerException("null save path");
		} else if (saveFormat == null || saveFormat == Format.UNKNOWN) {
			throw new IllegalArgumentException("bad format: " + saveFormat);
		}

		mSavePath = savePath;
		mDocLoader = docLoader;

		// Any format that passed the checks above other than DOC or DOCX, such as PLAIN_TEXT, is
		// written as text in the charset taken from preferences.
		if (saveFormat == Format.DOC) {
			mExporter = new DocExporter();
		} else if (saveFormat == Format.DOCX) {
			mExporter = new DocxExporter();
		} else {
			String charset = PreferencesUtils.getTextFileEncoding(context);
			mExporter = new TxtExporter(charset);
		}
		mSaveFormat = saveFormat;
	}

	@Override
	public synchronized void start() {
		super.start();
	}

	public void cancel() {
		interrupt();
	}

	public boolean isFinished() {
		return mFinished;
	}

	public void setSaveListener(InternalSaveListener listener) {
		mSaveListener = listener;
	}

	@Override
	public void run() {
		final WordDoc wordDoc = mDocLoader.wordDoc();
		final WordDocument wordDocument = wordDoc.wordDocument();
		final ImporterBase importer = mDocLoader.importer();
		final TempFilesPackage tempFilesPackage = mDocLoader.tempFilesPackage();

		File tmpFile = tempFilesPackage.getFile(TEMP_SAVE_FILE_NAME);
		try {
			// step 1: export to temp file
			mExporter.exportFile(tmpFile, wordDocument, tempFilesPackage, importer,
					new DocumentLoaderListenerAdapter() {
						private int mLastProgress = -1;

						@Override
						public void notifyLoad(int progress) {
							// progress value up to 1000
							progress *= 10;// up to 10000
							// Same scaling as the loader: the exporter's 1000 becomes 10000, and a
							// repeat of the last value is not reported.
							if (mSaveListener != null && progress != mLastProgress) {
								if (progress < 10000) {
									progress = Math.min(10000 - 1, progress);
								}
								mSaveListener.onProgressChanged(progress);
							}
							mLastProgress = progress;
						}
					});
			// check
			if (Thread.currentThread().isInterrupted()) {
				throw new RuntimeException(new InterruptedException("operation cancelled"));
			}
			// step 2: replace target file
			File backupFile = null;
			try {
				// The backup is made only when the target exists. Otherwise backupFile stays null
				// and the restore below is skipped.
				if (mSavePath.exists()) {
					File backup = tempFilesPackage.getFile(TEMP_BACKUP_FILE_NAME);
					FUtils.copy(mSavePath, backup);// make back up
					backupFile = backup;
				}
				FUtils.copy(tmpFile, mSavePath);

				// update image sources
				mExporter.updateImageSources(mSavePath);

				// change importer if possible
				if (importer != null) {
					// When the exporter is compatible with the importer, the importer is repointed
					// at the saved file with the loader's password and progress listener.
					// Otherwise the document drops its importer.
					if (mExporter.compatibleWith(importer)) {
						// give next save a chance
						importer.updateFile(mSavePath, mDocLoader.documentLoaderListener());
					} else {
						wordDocument.setImporter(null);
					}
				}
				// update load info
				mDocLoader.updateFileInfo(mSavePath, mSaveFormat);

				if (mSaveListener != null) {
					mSaveListener.onFinished();
				}
			} catch (Exception e) {
				// try to undo the replacing process
				if (backupFile != null) {
					try {
						FUtils.copy(backupFile, mSavePath);
					} catch (Exception e2) {
						// restoring is best effort
					}
				}
				if (mSaveListener != null) {
					mSaveListener.onError("error occurred during saving", e);
				}
			} finally {
				tmpFile.delete();
				if (backupFile != null) {
					backupFile.delete();
				}
				mFinished = true;
			}
		} catch (Exception e) {
			// Reached for export failures and for the cancel check. The listener gets the cause,
			// which is null when the exception wrapped nothing.
			Throwable cause = e.getCause();
			if (cause instanceof InterruptedException) {
				if (mSaveListener != null) {
					mSaveListener.onCancelled();
				}
			} else if (mSaveListener != null) {
				mSaveListener.onError("unexpected error occurred during saving", cause);
			}
		} finally {
			tmpFile.delete();
			// Unlike the loader, finished is set whether the save succeeded, failed or was
			// cancelled.
			mFinished = true;
		}
	}

	/**
	 * Every callback is an empty default, so a subclass overrides only the events it needs.
	 */
	abstract static class InternalSaveListener {
		public void onProgressChanged(int progress) {
		}

		public void onFinished() {
		}

		public void onCancelled() {
		}

		public void onError(String message, Throwable throwable) {
		}
	}
}
