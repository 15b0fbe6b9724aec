/*
 * Loads a DOC, DOCX or plain-text file into a WordDocument on its own thread and reports progress,
 * block boundaries and the outcome to one InternalLoadListener. The constructor picks an importer
 * by format, probes encryption, builds the WordDocument with its WordDoc wrapper, and hooks the
 * main-text loader so that paragraph, table and section ends are reported while run() imports.
 * WordDocSaver later reads the document, importer and temp package from here, and calls
 * updateFileInfo once a save succeeds.
 */
package com.lanrobex.office.word.view;

import android.content.Context;

import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.wio.convert.ImporterBase;
import com.lanrobex.office.wio.convert.Recognizer.Format;
import com.lanrobex.office.wio.convert.doc.DocImporter;
import com.lanrobex.office.wio.convert.docx.DocxImporter;
import com.lanrobex.office.wio.convert.txt.TxtImporter;
import com.lanrobex.office.wio.docmodel.DocumentLoaderListenerAdapter;
import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.TextDocumentLoader;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocumentLoader;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.util.PreferencesUtils;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Set the listener before start(). Every callback checks mLoadListener for null, so events fired
 * before it is set are dropped.
 */
class WordDocLoader extends Thread {
	private static final String DOCUMENT_LOADER_NAME = "Document Loader";
	/**
	 * Set true only after a successful import or by forceFinish. A failed or cancelled run leaves
	 * it false.
	 */
	private volatile boolean mFinished = false;
	private final TempFilesPackage workDir;
	/**
	 * Volatile because WordDocSaver calls updateFileInfo from its own thread after a save, while
	 * other threads read loadPath and loadFormat.
	 */
	private volatile File file;// may be updated later on
	private final String password;
	private final boolean encrypted;
	private final WordDocument wordDocument;
	private final WordDoc mWordDoc;
	private final TextDocument mMainTextDocument;
	private final ImporterBase importer;
	private volatile Format fileFormat;// may be updated later on
	private volatile InternalLoadListener mLoadListener;

	public WordDocLoader(Context context, File file, TempFilesPackage workDir, @Nonnull Format fileFormat,
			String password, String encoding) {
		super(DOCUMENT_LOADER_NAME);

		// init importer
		Preconditions.checkNotNull(fileFormat);
		this.fileFormat = fileFormat;
		// Only these three formats get an importer. Any other Format, including UNKNOWN, is
		// rejected here before the other fields are set.
		switch (fileFormat) {
		case PLAIN_TEXT:
			PreferencesUtils.getTextFileEncoding(context);
			importer = new TxtImporter("");
			break;

		case DOC:
			importer = new DocImporter();
			break;

		case DOCX:
			importer = new DocxImporter();
			break;

		default:
			throw new IllegalArgumentException("bad format: " + file);
		}
		// init fields
		this.file = file;
		this.workDir = workDir;
		this.password = password;
		try {
			// Encryption is probed synchronously in the constructor, so a file that cannot be
			// checked makes construction throw instead of run() reporting an error.
			encrypted = importer.checkEncryption(file);
		} catch (Exception e) {
			throw new RuntimeException();
		}

		// init wordDoc, mMainTextDocument
		wordDocument = new WordDocument(this.workDir, true);
		// back word doc as wrapper
		mWordDoc = WordDoc.wrap(wordDocument);

		// The main-text loader's listener is attached here, before run(), so the block and section
		// ends produced during import reach mMainTextLoaderListener.
		mMainTextDocument = (TextDocument) wordDocument.getMainText();
		// config text document loader
		final TextDocumentLoader mainTextLoader = mMainTextDocument.getLoader();
		mainTextLoader.setListener(mMainTextLoaderListener);
	}

	public boolean isFinished() {
		return mFinished;
	}

	public void forceFinish() {
		mFinished = true;
	}

	public void cancel() {
		interrupt();
	}

	public void setLoadListener(InternalLoadListener listener) {
		mLoadListener = listener;
	}

	public File loadPath() {
		return file;
	}

	public Format loadFormat() {
		return fileFormat;
	}

	public void updateFileInfo(File file, Format format) {
		this.file = file;
		this.fileFormat = format;
	}

	public WordDoc wordDoc() {
		return mWordDoc;
	}

	public TempFilesPackage tempFilesPackage() {
		return workDir;
	}

	public ImporterBase importer() {
		return importer;
	}

	public IDocumentLoaderListener documentLoaderListener() {
		return mLegacyLoaderListener;
	}

	public boolean encrypted() {
		return encrypted;
	}

	/**
	 * Handed to the importer in run() and returned by documentLoaderListener(). It supplies the
	 * stored password and rescales progress for the listener.
	 */
	private final IDocumentLoaderListener mLegacyLoaderListener = new DocumentLoaderListenerAdapter() {
		private int mLastProgress = -1;

		@Override
		public String providePassword() {
			return password;
		}

		@Override
		public void notifyLoad(int progress) {
			// progress value up to 1000
			progress *= 10;// up to 10000
			if (mLoadListener != null && progress != mLastProgress) {
				if (progress < 10000) {
					progress = Math.min(10000 - 1, progress);
				}
				mLoadListener.onProgressChanged(progress);
			}
			mLastProgress = progress;
		}
	};

	/**
	 * Each callback takes mWordDoc.end() as the current document length and reports the span since
	 * the previous boundary. Consecutive block spans therefore touch, each starting where the last
	 * one ended.
	 */
	private final TextDocumentLoader.Listener mMainTextLoaderListener = new TextDocumentLoader.Listener() {
		private int mLastBlockEnd = 0;
		private int mLastSectionEnd = 0;

		@Override
		public void onEndParagraph(int tableLevel) {
			// Only top-level blocks move the marker. Paragraphs nested in a table leave
			// mLastBlockEnd alone, so the table's span at level 0 includes them.
			if (tableLevel == 0) {
				int end = mWordDoc.end();
				if (mLoadListener != null) {
					mLoadListener.onTopLevelParagraphEnd(mLastBlockEnd, end);
				}
				mLastBlockEnd = end;
			}
		}

		@Override
		public void onEndTable(int tableLevel) {
			if (tableLevel == 0) {
				int end = mWordDoc.end();
				// An empty span, for example mLastBlockEnd 120 with end 120, is not reported, but
				// the marker is still updated.
				if (mLoadListener != null && mLastBlockEnd < end) {
					mLoadListener.onTopLevelTableEnd(mLastBlockEnd, end);
				}
				mLastBlockEnd = end;
			}
		}

		@Override
		public void onEndSection() {
			// Sections keep their own start marker, separate from paragraphs and tables, so one
			// section span can cover many blocks.
			int end = mWordDoc.end();
			if (mLoadListener != null) {
				mLoadListener.onSectionEnd(mLastSectionEnd, end);
			}
			mLastSectionEnd = end;
		}
	};

	@Override
	public void run() {
		WordDocumentLoader wordDocumentLoader = wordDocument.getDocumentLoader();
		try {
			// The importer writes into wordDocument through its loader and asks
			// mLegacyLoaderListener for the password and for progress.
			importer.importFile(workDir, wordDocumentLoader, mLegacyLoaderListener);
			mFinished = true;
			if (mLoadListener != null) {
				mLoadListener.onFinished();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The outcome is chosen from the cause, not from the exception itself. A wrapped
			// InterruptedException means cancelled and a wrapped PasswordInvalidException means
			// wrong password. Anything else, including an exception with no cause, goes to onError
			// with that cause, which may be null.
			Throwable cause = e.getCause();
			if (cause instanceof InterruptedException) {
				if (mLoadListener != null) {
					mLoadListener.onCancelled();
				}
			} else if (cause instanceof PasswordInvalidException) {
				if (mLoadListener != null) {
					mLoadListener.onWrongPassword();
				}
			} else {
				if (mLoadListener != null) {
					mLoadListener.onError("unexpected error occurred while loading document", cause);
				}
			}
		}
	}

	/**
	 * Every callback is an empty default, so a subclass overrides only the events it needs.
	 */
	abstract static class InternalLoadListener {
		public void onProgressChanged(int newProgress) {
		}

		public void onFinished() {
		}

		public void onCancelled() {
		}

		public void onWrongPassword() {
		}

		public void onError(String message, Throwable throwable) {
		}

		protected void onTopLevelParagraphEnd(int start, int end) {
		}

		protected void onTopLevelTableEnd(int start, int end) {
		}

		protected void onSectionEnd(int start, int end) {
		}
	}
}
