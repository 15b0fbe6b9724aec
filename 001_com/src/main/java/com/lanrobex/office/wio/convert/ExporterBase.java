/*
 * Drives one export of a word document to a file: exportFile stores the target, document,
 * listener, source importer and temp files, then run calls the subclass's doExport and tells the
 * listener it finished. Cancellation rests on the volatile _canceled flag, which cancel sets from
 * another thread; checkForCancel and isCancelled poll it together with the thread's interrupt
 * status. run turns every failure into a RuntimeException, while testWrite reports failures to the
 * listener and then calls cleanup.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.wio.docmodel.IDocumentLoaderListener;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.File;

/**
 * Common behaviour of document exporters.
 */
public abstract class ExporterBase implements IExporter
{
    protected TempFilesPackage _tempFiles;
    protected File _out;
    protected IWordDocument _wordDocument;
    protected IImporter _original;
	IDocumentLoaderListener _listener;
	/**
	 * Volatile so that a cancel from another thread is seen by the exporting thread.
	 */
	volatile boolean _canceled;

	public IWordDocument getWordDocument() {
		return _wordDocument;
	}

	public ExporterBase() {
	}

	@Override
	public void cancel() {
		_canceled = true;
	}

	public void checkForCancel() throws ExportCanceledException {
		// Cancellation is detected through thread interruption or the _canceled flag.
		if (_canceled || Thread.currentThread().isInterrupted()) {
			Exception ex = new InterruptedException( "operation cancelled");
			throw new RuntimeException(ex);
		}
	}

	/**
     * Clean up variables.
     */
	public void cleanup() {
		_out = null;
		_wordDocument = null;
		_original = null;
	}

	/**
	 * Real export work.
	 */
	protected abstract void doExport() throws Exception;

	public void setThreadName(String string) {
		mThreadName = string;
	}

	private String mThreadName;

	@Override
    public void exportFile(File out, IWordDocument document, TempFilesPackage tmpFiles,
			IImporter original, IDocumentLoaderListener listener) {

		// Runs only on a fresh instance with a non-null document; otherwise the call returns
		// without exporting. cleanup leaves _listener set, so after an export that had a listener,
		// a second call is ignored.
		if (_out == null && _wordDocument == null && _listener == null && _original == null && document != null)
		{
			_out = out;
			_wordDocument = document;
			_listener = listener;
			_original = original;
			_tempFiles = tmpFiles;
			run();
		}
	}

    public boolean isCancelled() {
        return _canceled || Thread.currentThread().isInterrupted();
    }

    public void progress( int percent) {
    	if (_listener != null)
			_listener.notifyLoad(percent);
    }

    @Override
	public void progressCancel() {
    	if (_listener != null)
			_listener.encryptDialog2Cancel();
	}

    public void run() {
		try {
			doExport();
			if (_listener != null)
				_listener.finished();
		} catch (Exception throwable) {
			Throwable cause = throwable.getCause();
            // An ExportCanceledException and a wrapped InterruptedException both surface as a
            // RuntimeException whose cause is an InterruptedException; run itself never calls
            // cleanup.
            if (throwable instanceof ExportCanceledException) {
                Exception ex = new InterruptedException( "operation cancelled");
                throw new RuntimeException(ex);
            }
			else if( cause instanceof InterruptedException)
			{
				// this was a cancel interrupt
				Exception ex = (InterruptedException) cause;
                throw new RuntimeException(ex);
			} else {
				throw new RuntimeException(throwable);
			}
		}

	}

	public void testWrite() {
		try {
			doExport();
			if (_listener != null)
				_listener.finished();
		} catch (Exception throwable) {
			if (_listener != null) {
            if (throwable instanceof ExportCanceledException) {
                    _listener.canceled();
            } else {
					_listener.finishedWithError(throwable);
				}
			}
		}
		cleanup();
	}

}
